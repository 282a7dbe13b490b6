// Stand-in for Minecraft's HurtByTargetGoal: targets the last living entity that hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;

public class HurtByTargetGoal extends TargetGoal {
	public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
		super(mob);
	}

	@Override
	public boolean canUse() {
		return mob.getLastHurtByMob() != mob.getTarget() && isValidTarget(mob.getLastHurtByMob());
	}

	@Override
	public void start() {
		mob.setTarget(mob.getLastHurtByMob());
	}
}
