// Stand-in for Minecraft's MoveControl: turns a mob toward the position it wants and walks it there.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl {
	protected final Mob mob;
	private double wantedX, wantedZ, speedModifier;
	private boolean hasWanted;

	public MoveControl(Mob mob) {
		this.mob = mob;
	}

	public void setWantedPosition(double x, double y, double z, double speedModifier) {
		this.wantedX = x;
		this.wantedZ = z;
		this.speedModifier = speedModifier;
		this.hasWanted = true;
	}

	public void tick() {
		double dx = wantedX - mob.getX(), dz = wantedZ - mob.getZ();
		if (!hasWanted || dx * dx + dz * dz < 2.5E-7) {
			mob.setSpeed(0);
			return;
		}
		hasWanted = false;
		float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90;
		mob.setYRot(rotlerp(mob.getYRot(), yaw, 90));
		mob.setSpeed((float) (speedModifier * mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
	}

	// Turns from one angle toward another the shorter way round, by at most maxChange degrees.
	protected float rotlerp(float from, float to, float maxChange) {
		float change = ((to - from) % 360 + 540) % 360 - 180;
		return from + Math.max(-maxChange, Math.min(maxChange, change));
	}
}
