/*
 * Defines a boss monster whose state lives in thirteen synced integer counters, such as phases,
 * cooldowns and animation timers. defineSynchedData sets their starting values, and the save
 * methods keep them across reloads. On the client, tick reads them to pick which animation runs.
 * On the server, hurt reads them to refuse, scale or pass on damage. Each tick's logic is handed
 * to a tick procedure from baseTick, while hurt and die call their own procedures. Movement comes
 * from goals, whose ranged attack shoots through NullPrEntity.
 */
package net.zennerio.blockfactorysbosses.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.zennerio.blockfactorysbosses.procedures.KnightMoveConditionProcedure;
import net.zennerio.blockfactorysbosses.procedures.UnderworldKnightEntityDiesProcedure;
import net.zennerio.blockfactorysbosses.procedures.UnderworldKnightEntityIsHurtProcedure;
import net.zennerio.blockfactorysbosses.procedures.UnderworldKnightOnEntityTickUpdateProcedure;

public class UnderworldKnightEntity extends Monster implements RangedAttackMob {
	/**
	 * Client-only animation clocks, started and stopped each tick from the synced counters below,
	 * not from server events.
	 */
	public final AnimationState attackAnimationState = new AnimationState();
	public final AnimationState spawnAnimationState = new AnimationState();
	public final AnimationState hitAnimationState = new AnimationState();
	public final AnimationState idleAnimationState = new AnimationState();
	/**
	 * Each accessor is registered in defineSynchedData and written and read by the save methods
	 * under the same name with a "Data" prefix, so adding a counter means touching all three
	 * places.
	 */
	public static final EntityDataAccessor<Integer> DATA_spawn_animtime = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_boss_phase = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_attack_phase = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_attack_cooldown = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_attack_animtime = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_dodge_animtime = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_hit_animtime = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_thrust_cooldown = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_thrust_animtime = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_battle_time = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_armor_cooldown = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_armor_animtime = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_undead_cinematic = SynchedEntityData.defineId(UnderworldKnightEntity.class, EntityDataSerializers.INT);

	public UnderworldKnightEntity(EntityType<UnderworldKnightEntity> type, Level world) {
		super(type, world);
		// Gives no experience on death.
		xpReward = 0;
		setNoAi(false);
		// Together with removeWhenFarAway returning false, this keeps the boss from despawning
		// when players move away.
		setPersistenceRequired();
		// The entity starts invisible, and nothing in this class makes it visible again.
		this.setInvisible(true);
		this.moveControl = new SlowRotMoveControl(this);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		builder.define(DATA_spawn_animtime, 0);
		builder.define(DATA_boss_phase, 0);
		builder.define(DATA_attack_phase, 0);
		builder.define(DATA_attack_cooldown, 0);
		builder.define(DATA_attack_animtime, 0);
		builder.define(DATA_dodge_animtime, 0);
		builder.define(DATA_hit_animtime, 0);
		builder.define(DATA_thrust_cooldown, 0);
		builder.define(DATA_thrust_animtime, 0);
		builder.define(DATA_battle_time, 0);
		// The only counter that does not start at zero: with armor_cooldown at 3 and
		// armor_animtime at 0, hurt takes the reduced-damage branch from the first hit.
		builder.define(DATA_armor_cooldown, 3);
		builder.define(DATA_armor_animtime, 0);
		builder.define(DATA_undead_cinematic, 0);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// The melee goal still chases the target at 0.8 speed, but canPerformAttack returning
		// false means the vanilla swing never lands.
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 0.8, false) {
			@Override
			protected boolean canPerformAttack(LivingEntity entity) {
				return false;
			}
		});
		this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
		// The procedure is checked both when the stroll starts and while it runs, so it can cut a
		// walk short partway.
		this.goalSelector.addGoal(3, new RandomStrollGoal(this, 1) {
			@Override
			public boolean canUse() {
				return super.canUse() && KnightMoveConditionProcedure.execute(UnderworldKnightEntity.this);
			}

			@Override
			public boolean canContinueToUse() {
				return super.canContinueToUse() && KnightMoveConditionProcedure.execute(UnderworldKnightEntity.this);
			}
		});
		// Targets players without needing line of sight.
		this.targetSelector.addGoal(4, new NearestAttackableTargetGoal(this, Player.class, false, false));
		// Fires at most every 20 ticks within a radius of 4. Because canContinueToUse just repeats
		// canUse, the goal stops as soon as its start conditions fail.
		this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1.25, 20, 4f) {
			@Override
			public boolean canContinueToUse() {
				return this.canUse();
			}
		});
	}

	@Override
	public boolean removeWhenFarAway(double distanceToClosestPlayer) {
		return false;
	}

	@Override
	public void playStepSound(BlockPos pos, BlockState blockIn) {
		this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block_factorys_bosses:knight_footstep")), 0.15f, 1);
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block_factorys_bosses:knight_hurt"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block_factorys_bosses:knight_death"));
	}

	@Override
	public boolean hurt(DamageSource damagesource, float amount) {
		Level world = this.level();
		Entity entity = this;
		Entity sourceentity = damagesource.getEntity();
		// While the spawn timer or the undead cinematic counter is above zero, every hit is
		// refused, whatever its type.
		if (entityData.get(DATA_spawn_animtime) <= 0 && entityData.get(DATA_undead_cinematic) <= 0) {
			// These damage types are ignored outright, before any procedure runs. Fire damage is
			// also covered by fireImmune.
			if (damagesource.is(DamageTypes.IN_FIRE))
				return false;
			if (damagesource.is(DamageTypes.FALL))
				return false;
			if (damagesource.is(DamageTypes.LIGHTNING_BOLT))
				return false;
			if (damagesource.is(DamageTypes.WITHER))
				return false;
			if (damagesource.is(DamageTypes.WITHER_SKULL))
				return false;
			// Armour branch: the procedure still runs for its side effects, but its result is
			// ignored and the damage is cut to 5%, so a 20-point hit deals 1.
			if ((entityData.get(DATA_armor_animtime)) == 0 && ((entityData.get(DATA_armor_cooldown)) > 0)) {
				UnderworldKnightEntityIsHurtProcedure.execute(world, entity, sourceentity);
				return super.hurt(damagesource, amount * 0.05f);
			} else {
				// Outside the armour branch, the procedure's return value decides whether the
				// damage goes through at full strength.
				if (UnderworldKnightEntityIsHurtProcedure.execute(world, entity, sourceentity)) {
					return super.hurt(damagesource, amount);
				} else {
					return false;
				}
			}
		} else {
			return false;
		}
	}

	@Override
	public void tick() {
		// Animation states are only driven on the client. The server uses the same counters only
		// for game logic.
		if (this.level().isClientSide) {
			this.attackAnimationState.animateWhen(((this.getEntityData().get(DATA_attack_animtime)) > 0 && (this.getEntityData().get(DATA_spawn_animtime)) == 0), this.tickCount);
			this.hitAnimationState.animateWhen(((this.getEntityData().get(DATA_hit_animtime)) > 0 && (this.getEntityData().get(DATA_spawn_animtime)) == 0), this.tickCount);
			// Idle plays only when no attack or hit timer is running and the spawn timer is
			// outside 11–226. For example, spawn_animtime 5 with the other timers at 0 plays idle,
			// while 100 plays spawn instead.
			this
					.idleAnimationState
					.animateWhen(
							((this.getEntityData().get(DATA_attack_animtime)) == 0 && (this.getEntityData().get(DATA_hit_animtime)) == 0
									&& ((this.getEntityData().get(DATA_spawn_animtime)) <= 10 || (this.getEntityData().get(DATA_spawn_animtime)) > 226)),
							this.tickCount);
			// This window is the exact complement of idle's spawn condition, so spawn and idle
			// never run together.
			this.spawnAnimationState.animateWhen(((this.getEntityData().get(DATA_spawn_animtime)) > 10 && (this.getEntityData().get(DATA_spawn_animtime)) <= 226),
					this.tickCount);
		}
		// Animations are updated before the normal tick, using the counters as they stood at the
		// start of this tick.
		super.tick();
	}

	@Override
	public boolean fireImmune() {
		return true;
	}

	@Override
	public void die(DamageSource source) {
		// The procedure runs after vanilla death handling. The killer passed in comes from
		// source.getEntity(), which is null for damage with no entity, such as falling.
		super.die(source);
		UnderworldKnightEntityDiesProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this, source.getEntity());
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		// These key strings are the save format. Renaming one means older saves fall back to the
		// default for that counter.
		compound.putInt("Dataspawn_animtime", this.entityData.get(DATA_spawn_animtime));
		compound.putInt("Databoss_phase", this.entityData.get(DATA_boss_phase));
		compound.putInt("Dataattack_phase", this.entityData.get(DATA_attack_phase));
		compound.putInt("Dataattack_cooldown", this.entityData.get(DATA_attack_cooldown));
		compound.putInt("Dataattack_animtime", this.entityData.get(DATA_attack_animtime));
		compound.putInt("Datadodge_animtime", this.entityData.get(DATA_dodge_animtime));
		compound.putInt("Datahit_animtime", this.entityData.get(DATA_hit_animtime));
		compound.putInt("Datathrust_cooldown", this.entityData.get(DATA_thrust_cooldown));
		compound.putInt("Datathrust_animtime", this.entityData.get(DATA_thrust_animtime));
		compound.putInt("Databattle_time", this.entityData.get(DATA_battle_time));
		compound.putInt("Dataarmor_cooldown", this.entityData.get(DATA_armor_cooldown));
		compound.putInt("Dataarmor_animtime", this.entityData.get(DATA_armor_animtime));
		compound.putInt("Dataundead_cinematic", this.entityData.get(DATA_undead_cinematic));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// A missing key leaves the default from defineSynchedData, for example armor_cooldown
		// stays 3.
		if (compound.contains("Dataspawn_animtime"))
			this.entityData.set(DATA_spawn_animtime, compound.getInt("Dataspawn_animtime"));
		if (compound.contains("Databoss_phase"))
			this.entityData.set(DATA_boss_phase, compound.getInt("Databoss_phase"));
		if (compound.contains("Dataattack_phase"))
			this.entityData.set(DATA_attack_phase, compound.getInt("Dataattack_phase"));
		if (compound.contains("Dataattack_cooldown"))
			this.entityData.set(DATA_attack_cooldown, compound.getInt("Dataattack_cooldown"));
		if (compound.contains("Dataattack_animtime"))
			this.entityData.set(DATA_attack_animtime, compound.getInt("Dataattack_animtime"));
		if (compound.contains("Datadodge_animtime"))
			this.entityData.set(DATA_dodge_animtime, compound.getInt("Datadodge_animtime"));
		if (compound.contains("Datahit_animtime"))
			this.entityData.set(DATA_hit_animtime, compound.getInt("Datahit_animtime"));
		if (compound.contains("Datathrust_cooldown"))
			this.entityData.set(DATA_thrust_cooldown, compound.getInt("Datathrust_cooldown"));
		if (compound.contains("Datathrust_animtime"))
			this.entityData.set(DATA_thrust_animtime, compound.getInt("Datathrust_animtime"));
		if (compound.contains("Databattle_time"))
			this.entityData.set(DATA_battle_time, compound.getInt("Databattle_time"));
		if (compound.contains("Dataarmor_cooldown"))
			this.entityData.set(DATA_armor_cooldown, compound.getInt("Dataarmor_cooldown"));
		if (compound.contains("Dataarmor_animtime"))
			this.entityData.set(DATA_armor_animtime, compound.getInt("Dataarmor_animtime"));
		if (compound.contains("Dataundead_cinematic"))
			this.entityData.set(DATA_undead_cinematic, compound.getInt("Dataundead_cinematic"));
	}

	@Override
	public void baseTick() {
		super.baseTick();
		// The per-tick procedure runs after vanilla base ticking on every tick the entity is
		// updated, and receives the current position.
		UnderworldKnightOnEntityTickUpdateProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	@Override
	public void performRangedAttack(LivingEntity target, float distanceFactor) {
		// Called by the ranged goal when its interval elapses. distanceFactor is not used.
		NullPrEntity.shoot(this, target);
	}

	/**
	 * Registers no spawn placement rules.
	 */
	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		// Base speed 0.3, scaled by the goals' multipliers of 0.8, 1 and 1.25.
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 150);
		builder = builder.add(Attributes.ARMOR, 0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 15);
		builder = builder.add(Attributes.FOLLOW_RANGE, 64);
		builder = builder.add(Attributes.STEP_HEIGHT, 1.2);
		// A knockback resistance of 1.0 cancels all knockback.
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 1.0);
		return builder;
	}

}
