package net.zennerio.blockfactorysbosses.entity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.MoveControl;

/**
 * Turns the boss toward where it walks by at most 10 degrees a tick, instead of vanilla's 90.
 */
public class SlowRotMoveControl extends MoveControl {
	public SlowRotMoveControl(Mob mob) {
		super(mob);
	}

	@Override
	protected float rotlerp(float sourceAngle, float targetAngle, float maximumChange) {
		return super.rotlerp(sourceAngle, targetAngle, Math.min(maximumChange, 10));
	}
}
