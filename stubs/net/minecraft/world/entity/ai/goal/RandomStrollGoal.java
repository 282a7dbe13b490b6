// Stand-in for Minecraft's RandomStrollGoal: always willing to walk to a random spot up to 10 blocks away.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.PathfinderMob;

/**
 * canUse always holds here; Minecraft starts a stroll only by random chance and needs a found
 * position.
 */
public class RandomStrollGoal extends Goal {
	protected final PathfinderMob mob;
	private final double speedModifier;
	private double wantedX, wantedZ;

	public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
		this.mob = mob;
		this.speedModifier = speedModifier;
		setFlags(EnumSet.of(Flag.MOVE));
	}

	@Override
	public boolean canUse() {
		return true;
	}

	@Override
	public boolean canContinueToUse() {
		return Math.hypot(wantedX - mob.getX(), wantedZ - mob.getZ()) > 1;
	}

	@Override
	public void start() {
		wantedX = mob.getX() + mob.getRandom().nextInt(21) - 10;
		wantedZ = mob.getZ() + mob.getRandom().nextInt(21) - 10;
	}

	@Override
	public void tick() {
		mob.getMoveControl().setWantedPosition(wantedX, mob.getY(), wantedZ, speedModifier);
	}
}
