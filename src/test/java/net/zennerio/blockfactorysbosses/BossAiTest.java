/*
 * Checks the bosses' AI in a ticking level: the Yeti fires a projectile only at a close player and
 * aims it straight at them, and a boss turns toward a target at its side by at most 10 degrees a
 * tick.
 */
package net.zennerio.blockfactorysbosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.zennerio.blockfactorysbosses.entity.NullPrEntity;
import net.zennerio.blockfactorysbosses.entity.YetiEntity;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModEntities;
import org.junit.jupiter.api.Test;

class BossAiTest {
	@Test
	void yetiShootsAtAPlayerWithinFiveBlocksOnly() throws Exception {
		Level level = new Level(false);
		YetiEntity yeti = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);
		yeti.getEntityData().set(YetiEntity.DATA_spawn_animtime, 0);
		Player player = Bosses.player(level, "Steve", 0, 10);
		for (int i = 0; i < 25; i++) {
			// The player is put back at 10 blocks on every tick, so the yeti cannot close the gap.
			player.setPos(yeti.getX(), 0, yeti.getZ() + 10);
			level.tick();
		}
		assertTrue(level.getEntitiesOfClass(NullPrEntity.class).isEmpty());
		player.setPos(yeti.getX(), 0, yeti.getZ() + 3);
		Bosses.tickUntil(level, () -> !level.getEntitiesOfClass(NullPrEntity.class).isEmpty());
		NullPrEntity shot = level.getEntitiesOfClass(NullPrEntity.class).get(0);
		assertSame(yeti, shot.getOwner());
		Vec3 motion = shot.getDeltaMovement().normalize();
		Vec3 toPlayer = new Vec3(player.getX() - shot.getX(), player.getY() - shot.getY(), player.getZ() - shot.getZ()).normalize();
		// The dot product of two unit vectors is 1 only when they point the same way.
		assertEquals(1, motion.x * toPlayer.x + motion.y * toPlayer.y + motion.z * toPlayer.z, 1e-6);
	}

	@Test
	void bossTurnsTowardATargetAtItsSideByTenDegreesATick() throws Exception {
		Level level = new Level(false);
		YetiEntity yeti = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);
		Bosses.player(level, "Steve", 10, 0);
		level.tick();
		// Yaw 0 faces +z and a target along +x lies at -90, so one tick of turning capped at 10
		// degrees leaves -10.
		assertEquals(-10, yeti.getYRot(), 1e-4);
	}
}
