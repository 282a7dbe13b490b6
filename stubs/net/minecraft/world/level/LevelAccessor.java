// Stand-in for Minecraft's LevelAccessor: what the procedures read of a level.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.world.entity.player.Player;

public interface LevelAccessor {
	boolean isClientSide();

	List<Player> players();
}
