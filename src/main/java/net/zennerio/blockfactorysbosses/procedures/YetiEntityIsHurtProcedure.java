package net.zennerio.blockfactorysbosses.procedures;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.zennerio.blockfactorysbosses.entity.YetiEntity;

public class YetiEntityIsHurtProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		// Starts the hit animation; while it is above 13, hurt() refuses damage
		if (entity instanceof YetiEntity yeti && !world.isClientSide())
			yeti.getEntityData().set(YetiEntity.DATA_hit_animtime, 20);
	}
}
