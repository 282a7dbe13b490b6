// Stand-in for Minecraft's TargetGoal: keeps a living target within FOLLOW_RANGE, and drops it when it stops.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
	protected final Mob mob;

	protected TargetGoal(Mob mob) {
		this.mob = mob;
		setFlags(EnumSet.of(Flag.TARGET));
	}

	protected boolean isValidTarget(LivingEntity target) {
		return target != null && target != mob && target.isAlive() && mob.distanceTo(target) <= mob.getAttributeValue(Attributes.FOLLOW_RANGE);
	}

	/**
	 * Unlike Minecraft, this skips team and invulnerable-player checks, keeping only life and
	 * range.
	 */
	@Override
	public boolean canContinueToUse() {
		return isValidTarget(mob.getTarget());
	}

	@Override
	public void stop() {
		mob.setTarget(null);
	}
}
