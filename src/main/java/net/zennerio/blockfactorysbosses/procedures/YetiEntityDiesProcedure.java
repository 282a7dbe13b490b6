/*
 * Tells every player in the level, in chat, that a Yeti died; server side only, and other entities
 * are ignored.
 */
package net.zennerio.blockfactorysbosses.procedures;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.zennerio.blockfactorysbosses.entity.YetiEntity;

public class YetiEntityDiesProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
		if (!(entity instanceof YetiEntity) || world.isClientSide())
			return;
		// The killer's display name is appended only when a source entity exists.
		String message = "The Yeti has been defeated" + (sourceentity == null ? "" : " by " + sourceentity.getName().getString());
		for (Player player : world.players())
			player.displayClientMessage(Component.literal(message), false);
	}
}
