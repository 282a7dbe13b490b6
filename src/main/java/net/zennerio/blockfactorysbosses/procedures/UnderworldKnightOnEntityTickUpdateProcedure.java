/*
 * Runs the Underworld Knight's server-side fight each tick through its synced data. Phase 0 starts
 * a 236-tick spawn that freezes everything else while it counts down; afterwards battle time
 * grows, five timers count toward 0, half health starts a one-time 100-tick undead cinematic, and
 * melee swings start and land. The move condition and hurt procedures read these same timers to
 * hold the knight still and decide damage.
 */
package net.zennerio.blockfactorysbosses.procedures;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.zennerio.blockfactorysbosses.entity.UnderworldKnightEntity;

public class UnderworldKnightOnEntityTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof UnderworldKnightEntity knight) || world.isClientSide())
			return;
		SynchedEntityData data = knight.getEntityData();
		knight.setInvisible(false);
		// Phase 0 is a knight that has just appeared: its spawn animation starts
		if (data.get(UnderworldKnightEntity.DATA_boss_phase) == 0) {
			data.set(UnderworldKnightEntity.DATA_boss_phase, 1);
			data.set(UnderworldKnightEntity.DATA_spawn_animtime, 236);
			// Returning here leaves the spawn timer at 236 at the end of this first tick.
			return;
		}
		if (data.get(UnderworldKnightEntity.DATA_spawn_animtime) > 0) {
			data.set(UnderworldKnightEntity.DATA_spawn_animtime, data.get(UnderworldKnightEntity.DATA_spawn_animtime) - 1);
			// Battle time and every other timer stay frozen for the whole spawn.
			return;
		}
		data.set(UnderworldKnightEntity.DATA_battle_time, data.get(UnderworldKnightEntity.DATA_battle_time) + 1);
		// Each timer stops at 0, so every zero check below means that action is over.
		for (EntityDataAccessor<Integer> timer : List.of(UnderworldKnightEntity.DATA_hit_animtime, UnderworldKnightEntity.DATA_attack_cooldown, UnderworldKnightEntity.DATA_attack_animtime,
				UnderworldKnightEntity.DATA_armor_animtime, UnderworldKnightEntity.DATA_undead_cinematic)) {
			if (data.get(timer) > 0)
				data.set(timer, data.get(timer) - 1);
		}
		// At half health the undead cinematic plays, once
		if (data.get(UnderworldKnightEntity.DATA_boss_phase) == 1 && knight.getHealth() <= knight.getMaxHealth() / 2) {
			// Phase 2 makes this fire once even if health stays low; set after the countdown, the
			// cinematic reads 100 at tick end and 91 nine ticks later.
			data.set(UnderworldKnightEntity.DATA_boss_phase, 2);
			data.set(UnderworldKnightEntity.DATA_undead_cinematic, 100);
		}
		LivingEntity target = knight.getTarget();
		boolean targetInReach = target != null && target.isAlive() && knight.distanceTo(target) <= 3;
		// The swing lands halfway through the attack animation
		if (data.get(UnderworldKnightEntity.DATA_attack_animtime) == 10 && targetInReach)
			knight.doHurtTarget(target);
		// Checked after the impact test, so a swing started here cannot land this tick; its
		// 40-tick cooldown is twice the 20-tick animation, so swings start at least 40 ticks
		// apart.
		if (targetInReach && data.get(UnderworldKnightEntity.DATA_attack_animtime) == 0 && data.get(UnderworldKnightEntity.DATA_undead_cinematic) == 0
				&& data.get(UnderworldKnightEntity.DATA_attack_cooldown) == 0) {
			data.set(UnderworldKnightEntity.DATA_attack_animtime, 20);
			data.set(UnderworldKnightEntity.DATA_attack_cooldown, 40);
		}
	}
}
