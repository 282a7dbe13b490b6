package net.zennerio.blockfactorysbosses.procedures;

import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.zennerio.blockfactorysbosses.entity.UnderworldKnightEntity;

public class UnderworldKnightEntityIsHurtProcedure {
	/**
	 * Returns whether full damage applies. While the armor is up, each hit wears it down, and the
	 * hit that brings armor_cooldown to 0 breaks it.
	 */
	public static boolean execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		if (!(entity instanceof UnderworldKnightEntity knight) || world.isClientSide())
			return false;
		SynchedEntityData data = knight.getEntityData();
		if (data.get(UnderworldKnightEntity.DATA_armor_animtime) == 0 && data.get(UnderworldKnightEntity.DATA_armor_cooldown) > 0) {
			data.set(UnderworldKnightEntity.DATA_armor_cooldown, data.get(UnderworldKnightEntity.DATA_armor_cooldown) - 1);
			if (data.get(UnderworldKnightEntity.DATA_armor_cooldown) == 0)
				data.set(UnderworldKnightEntity.DATA_armor_animtime, 20);
			return true;
		}
		if (data.get(UnderworldKnightEntity.DATA_hit_animtime) > 0)
			return false;
		data.set(UnderworldKnightEntity.DATA_hit_animtime, 10);
		return true;
	}
}
