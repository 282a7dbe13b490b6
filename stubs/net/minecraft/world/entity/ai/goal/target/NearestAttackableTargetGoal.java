// Stand-in for Minecraft's NearestAttackableTargetGoal: targets the nearest living entity of a class within FOLLOW_RANGE.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
	private final Class<T> targetType;
	private LivingEntity found;

	/**
	 * Ignores mustSee and mustReach; Minecraft's goal uses them to require sight and reachability.
	 */
	public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee, boolean mustReach) {
		super(mob);
		this.targetType = targetType;
	}

	@Override
	public boolean canUse() {
		found = mob.level().getEntitiesOfClass(targetType).stream().filter(this::isValidTarget).min(Comparator.comparingDouble(mob::distanceTo)).orElse(null);
		return found != null;
	}

	@Override
	public void start() {
		mob.setTarget(found);
	}
}
