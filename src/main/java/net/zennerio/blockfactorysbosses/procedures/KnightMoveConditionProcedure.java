package net.zennerio.blockfactorysbosses.procedures;

import net.minecraft.world.entity.Entity;
import net.zennerio.blockfactorysbosses.entity.UnderworldKnightEntity;

public class KnightMoveConditionProcedure {
	/**
	 * The knight strolls only while no spawn, undead cinematic or attack runs.
	 */
	public static boolean execute(Entity entity) {
		return entity instanceof UnderworldKnightEntity knight && knight.getEntityData().get(UnderworldKnightEntity.DATA_spawn_animtime) == 0
				&& knight.getEntityData().get(UnderworldKnightEntity.DATA_undead_cinematic) == 0 && knight.getEntityData().get(UnderworldKnightEntity.DATA_attack_animtime) == 0;
	}
}
