// Stand-in for Minecraft's RangedAttackGoal: every interval ticks, shoots a living target within the radius.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

/**
 * Ignores speedModifier and never moves the mob or checks sight here; Minecraft walks toward the
 * target and spaces shots by distance.
 */
public class RangedAttackGoal extends Goal {
	private final Mob mob;
	private final RangedAttackMob rangedAttackMob;
	private final int interval;
	private final float radius;
	private int ticks;

	public RangedAttackGoal(RangedAttackMob rangedAttackMob, double speedModifier, int interval, float radius) {
		if (!(rangedAttackMob instanceof Mob mob))
			throw new IllegalArgumentException("RangedAttackGoal requires a Mob that implements RangedAttackMob");
		this.mob = mob;
		this.rangedAttackMob = rangedAttackMob;
		this.interval = interval;
		this.radius = radius;
		setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = mob.getTarget();
		return target != null && target.isAlive();
	}

	@Override
	public void stop() {
		ticks = 0;
	}

	@Override
	public void tick() {
		LivingEntity target = mob.getTarget();
		double distance = mob.distanceTo(target);
		if (++ticks % interval == 0 && distance <= radius)
			rangedAttackMob.performRangedAttack(target, (float) (distance / radius));
	}
}
