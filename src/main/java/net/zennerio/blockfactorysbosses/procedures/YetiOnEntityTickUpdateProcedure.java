/*
 * Drives the Yeti's server-side fight each tick through its synced timers: a spawn countdown that
 * freezes everything, then battle time and nine timers counting toward 0, fixed impact ticks that
 * hurt the target if close enough, and the choice of at most one new move when no animation runs.
 * Each move sets an animation timer and a cooldown, and its impact fires when the animation timer
 * reaches a set value.
 */
package net.zennerio.blockfactorysbosses.procedures;

import java.util.List;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.zennerio.blockfactorysbosses.entity.YetiEntity;

public class YetiOnEntityTickUpdateProcedure {
	public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
		if (!(entity instanceof YetiEntity yeti) || world.isClientSide())
			return;
		SynchedEntityData data = yeti.getEntityData();
		yeti.setInvisible(false);
		// Nothing else runs until the spawn animation is over
		if (data.get(YetiEntity.DATA_spawn_animtime) > 0) {
			data.set(YetiEntity.DATA_spawn_animtime, data.get(YetiEntity.DATA_spawn_animtime) - 1);
			// Returning keeps battle time, all cooldowns and move choice on hold until the timer
			// is 0.
			return;
		}
		data.set(YetiEntity.DATA_battle_time, data.get(YetiEntity.DATA_battle_time) + 1);
		for (EntityDataAccessor<Integer> timer : List.of(YetiEntity.DATA_hit_animtime, YetiEntity.DATA_attack_cooldown, YetiEntity.DATA_attack_animtime, YetiEntity.DATA_throw_cooldown,
				YetiEntity.DATA_throw_animtime, YetiEntity.DATA_leap_cooldown, YetiEntity.DATA_leap_animtime, YetiEntity.DATA_groundsmash_cooldown, YetiEntity.DATA_groundsmash_animtime)) {
			if (data.get(timer) > 0)
				data.set(timer, data.get(timer) - 1);
		}
		// Impacts: the swing, the thrown ice, the leap's landing and the ground smash, after which
		// the roar follows
		LivingEntity target = yeti.getTarget();
		// Impact points in each countdown: attack starts at 20 and hits at 10, throw 30 at 15,
		// leap 40 at 23 and ground smash 130 at 119, so 10, 15, 17 and 11 ticks after each start.
		if (data.get(YetiEntity.DATA_attack_animtime) == 10)
			hitWithin(yeti, target, 4);
		if (data.get(YetiEntity.DATA_throw_animtime) == 15)
			hitWithin(yeti, target, 16);
		if (data.get(YetiEntity.DATA_leap_animtime) == 23)
			hitWithin(yeti, target, 4);
		if (data.get(YetiEntity.DATA_groundsmash_animtime) == 119)
			hitWithin(yeti, target, 8);
		// A new move starts only when none runs
		if (target == null || !target.isAlive() || data.get(YetiEntity.DATA_attack_animtime) > 0 || data.get(YetiEntity.DATA_throw_animtime) > 0
				|| data.get(YetiEntity.DATA_leap_animtime) > 0 || data.get(YetiEntity.DATA_groundsmash_animtime) > 0)
			return;
		double distance = yeti.distanceTo(target);
		// Half health outranks distance: with 250 max health, 125 or less starts the smash
		// whenever its 600-tick cooldown is over, even at melee range.
		if (yeti.getHealth() <= yeti.getMaxHealth() / 2 && data.get(YetiEntity.DATA_groundsmash_cooldown) == 0) {
			data.set(YetiEntity.DATA_groundsmash_animtime, 130);
			data.set(YetiEntity.DATA_groundsmash_cooldown, 600);
		} else if (distance <= 4 && data.get(YetiEntity.DATA_attack_cooldown) == 0) {
			data.set(YetiEntity.DATA_attack_animtime, 20);
			data.set(YetiEntity.DATA_attack_cooldown, 40);
		} else if (distance > 8 && data.get(YetiEntity.DATA_throw_cooldown) == 0) {
			data.set(YetiEntity.DATA_throw_animtime, 30);
			data.set(YetiEntity.DATA_throw_cooldown, 100);
		} else if (distance > 4 && data.get(YetiEntity.DATA_leap_cooldown) == 0) {
			data.set(YetiEntity.DATA_leap_animtime, 40);
			data.set(YetiEntity.DATA_leap_cooldown, 100);
			// Horizontal unit vector to the target; a target 6 blocks along +z gives motion (0,
			// 0.6, 1).
			Vec3 direction = new Vec3(target.getX() - yeti.getX(), 0, target.getZ() - yeti.getZ()).normalize();
			yeti.setDeltaMovement(new Vec3(direction.x, 0.6, direction.z));
		}
	}

	private static void hitWithin(YetiEntity yeti, LivingEntity target, double reach) {
		// Reach is measured on the impact tick, so a target that moved away by then takes nothing.
		if (target != null && yeti.distanceTo(target) <= reach)
			yeti.doHurtTarget(target);
	}
}
