import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.zennerio.blockfactorysbosses.BlockFactorysBossesMod;
import net.zennerio.blockfactorysbosses.entity.UnderworldKnightEntity;
import net.zennerio.blockfactorysbosses.entity.YetiEntity;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModEntities;

/**
 * Does the host's part: loads the mod through the stand-in loader, makes a level with a player,
 * summons both bosses a few blocks from the player, ticks the level and prints what happens.
 */
public class BossFightExample {
	public static void main(String[] args) throws Exception {
		ModLoader.load(BlockFactorysBossesMod.class);
		Level level = new Level(false);
		Player player = new Player(level, "Steve");
		level.addFreshEntity(player);
		YetiEntity yeti = BlockFactorysBossesModEntities.YETI.get().create(level);
		yeti.setPos(0, 0, 6);
		level.addFreshEntity(yeti);
		UnderworldKnightEntity knight = BlockFactorysBossesModEntities.UNDERWORLD_KNIGHT.get().create(level);
		knight.setPos(3, 0, -2);
		level.addFreshEntity(knight);
		for (int tick = 1; tick <= 300; tick++) {
			level.tick();
			if (tick % 50 == 0) {
				System.out.println("tick " + tick + ": player health " + player.getHealth());
				System.out.println("  Yeti " + state(yeti));
				System.out.println("  Underworld Knight " + state(knight));
			}
		}
	}

	private static String state(LivingEntity boss) {
		CompoundTag tag = new CompoundTag();
		boss.addAdditionalSaveData(tag);
		return tag.toString();
	}
}
