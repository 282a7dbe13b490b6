// Stand-in for Minecraft's Entity: a thing with a place, a motion and synched data in a level.
package net.minecraft.world.entity;

import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps position and motion in plain fields, with no collision or removal. isAlive is always true
 * and fireImmune always false here, where Minecraft checks removal and the entity type.
 */
public abstract class Entity {
	private static final EntityDataAccessor<Boolean> DATA_INVISIBLE = SynchedEntityData.defineId(Entity.class, EntityDataSerializers.BOOLEAN);
	protected final SynchedEntityData entityData;
	protected final Random random = new Random();
	public int tickCount;
	private final EntityType<?> type;
	private final Level level;
	private double x, y, z;
	private float yRot;
	private Vec3 deltaMovement = Vec3.ZERO;
	private boolean silent;

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
		SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
		defineSynchedData(builder);
		this.entityData = builder.build();
	}

	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		builder.define(DATA_INVISIBLE, false);
	}

	public Level level() {
		return level;
	}

	public SynchedEntityData getEntityData() {
		return entityData;
	}

	public Random getRandom() {
		return random;
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public double getZ() {
		return z;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public float getYRot() {
		return yRot;
	}

	public void setYRot(float yRot) {
		this.yRot = yRot;
	}

	public Vec3 getDeltaMovement() {
		return deltaMovement;
	}

	public void setDeltaMovement(Vec3 deltaMovement) {
		this.deltaMovement = deltaMovement;
	}

	public boolean isInvisible() {
		return entityData.get(DATA_INVISIBLE);
	}

	public void setInvisible(boolean invisible) {
		entityData.set(DATA_INVISIBLE, invisible);
	}

	public void setSilent(boolean silent) {
		this.silent = silent;
	}

	public boolean isAlive() {
		return true;
	}

	public boolean fireImmune() {
		return false;
	}

	/**
	 * Gives the type's registered name, not the translated name Minecraft gives.
	 */
	public Component getName() {
		return Component.literal(type.toString());
	}

	public double distanceTo(Entity other) {
		double dx = other.x - x, dy = other.y - y, dz = other.z - z;
		return Math.sqrt(dx * dx + dy * dy + dz * dz);
	}

	public DamageSources damageSources() {
		return level.damageSources();
	}

	public void tick() {
		baseTick();
	}

	public void baseTick() {
		tickCount++;
	}

	public void playSound(SoundEvent sound, float volume, float pitch) {
		if (sound != null && !silent)
			level.playSound(x, y, z, sound, volume, pitch);
	}

	// The stand-in has no blocks, so an entity makes no footstep of its own.
	protected void playStepSound(BlockPos pos, BlockState state) {
	}
}
