// Stand-in for Minecraft's Mob: a living entity whose goals, target goals and move control run each server tick.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;

/**
 * Each server step ticks only target goals, goals and the move control, with no navigation, look
 * or jump control as in Minecraft.
 */
public abstract class Mob extends LivingEntity {
	protected final GoalSelector goalSelector = new GoalSelector();
	protected final GoalSelector targetSelector = new GoalSelector();
	protected MoveControl moveControl;
	protected int xpReward;
	private boolean noAi;
	private boolean persistenceRequired;
	private LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
		this.moveControl = new MoveControl(this);
		registerGoals();
	}

	public static AttributeSupplier.Builder createMobAttributes() {
		return createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16);
	}

	protected void registerGoals() {
	}

	public MoveControl getMoveControl() {
		return moveControl;
	}

	public LivingEntity getTarget() {
		return target;
	}

	public void setTarget(LivingEntity target) {
		this.target = target;
	}

	public void setNoAi(boolean noAi) {
		this.noAi = noAi;
	}

	public void setPersistenceRequired() {
		this.persistenceRequired = true;
	}

	/**
	 * Minecraft returns true here and checks persistence elsewhere; this stub folds it in.
	 */
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return !persistenceRequired;
	}

	public boolean doHurtTarget(Entity target) {
		return target instanceof LivingEntity living && living.hurt(damageSources().mobAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
	}

	@Override
	protected void serverAiStep() {
		if (noAi)
			return;
		targetSelector.tick();
		goalSelector.tick();
		moveControl.tick();
	}
}
