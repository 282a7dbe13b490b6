// Stand-in for Minecraft's LivingEntity: health from its type's attributes, damage, death, walking on a flat floor at y 0.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Reads attributes straight from the type's registered supplier, takes damage as plain
 * subtraction, and moves by a simple step on a flat floor at y 0, with none of Minecraft's
 * collision or blocks.
 */
public abstract class LivingEntity extends Entity {
	private final AttributeSupplier attributes;
	private float health;
	private float speed;
	private LivingEntity lastHurtByMob;
	private double walkDist;
	private int nextStep = 1;

	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		this.attributes = DefaultAttributes.getSupplier(type);
		this.health = getMaxHealth();
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20);
	}

	/**
	 * Gives the supplier's base value with no modifiers, unlike Minecraft's attribute instances.
	 */
	public double getAttributeValue(Attribute attribute) {
		return attributes.getValue(attribute);
	}

	public float getMaxHealth() {
		return (float) getAttributeValue(Attributes.MAX_HEALTH);
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, getMaxHealth()));
	}

	@Override
	public boolean isAlive() {
		return health > 0;
	}

	public LivingEntity getLastHurtByMob() {
		return lastHurtByMob;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	protected SoundEvent getHurtSound(DamageSource source) {
		return null;
	}

	protected SoundEvent getDeathSound() {
		return null;
	}

	public boolean hurt(DamageSource source, float amount) {
		if (level().isClientSide || !isAlive() || fireImmune() && (source.is(DamageTypes.IN_FIRE) || source.is(DamageTypes.ON_FIRE)))
			return false;
		if (source.getEntity() instanceof LivingEntity attacker)
			lastHurtByMob = attacker;
		// Takes the full amount off health, with none of Minecraft's armor, invulnerability ticks
		// or knockback.
		setHealth(health - amount);
		if (isAlive())
			playSound(getHurtSound(source), 1, 1);
		else
			die(source);
		return true;
	}

	public void die(DamageSource source) {
		playSound(getDeathSound(), 1, 1);
	}

	public void addAdditionalSaveData(CompoundTag compound) {
		compound.putFloat("Health", health);
	}

	public void readAdditionalSaveData(CompoundTag compound) {
		if (compound.contains("Health"))
			setHealth(compound.getFloat("Health"));
	}

	@Override
	public void tick() {
		super.tick();
		if (!level().isClientSide)
			serverAiStep();
		travel();
	}

	protected void serverAiStep() {
	}

	// Walks forward at the speed that was set and is pushed by deltaMovement; gravity pulls down
	// to the floor, friction halves the push each tick, and each block walked on the floor is a
	// footstep.
	private void travel() {
		Vec3 motion = getDeltaMovement();
		double yaw = Math.toRadians(getYRot());
		double dx = motion.x - Math.sin(yaw) * speed, dz = motion.z + Math.cos(yaw) * speed;
		double y = Math.max(0, getY() + motion.y);
		setPos(getX() + dx, y, getZ() + dz);
		setDeltaMovement(new Vec3(motion.x * 0.5, y > 0 ? motion.y - 0.08 : 0, motion.z * 0.5));
		if (y == 0 && (walkDist += Math.sqrt(dx * dx + dz * dz)) > nextStep) {
			nextStep = (int) walkDist + 1;
			playStepSound(BlockPos.containing(getX(), y - 1, getZ()), null);
		}
	}
}
