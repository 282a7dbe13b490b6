// Stand-in for Minecraft's MeleeAttackGoal: chases a living target and hits it where canPerformAttack allows.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;

	public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
	}

	@Override
	public boolean canUse() {
		LivingEntity target = mob.getTarget();
		return target != null && target.isAlive();
	}

	// Walks up to a body's width from the target, then hits it if it may.
	@Override
	public void tick() {
		LivingEntity target = mob.getTarget();
		if (mob.distanceTo(target) > 1)
			mob.getMoveControl().setWantedPosition(target.getX(), target.getY(), target.getZ(), speedModifier);
		if (canPerformAttack(target))
			mob.doHurtTarget(target);
	}

	protected boolean canPerformAttack(LivingEntity target) {
		return mob.distanceTo(target) <= 2;
	}
}
