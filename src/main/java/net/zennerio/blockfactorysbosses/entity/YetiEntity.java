/*
 * Defines a hostile boss mob whose attack, leap, throw and ground-smash timers, cooldowns and
 * phase live in synced entity data, so the server and client see the same values. The timers are
 * read in two places: on the client, tick maps them to animation states, and in hurt they decide
 * whether damage is refused outright. Every tick, baseTick runs the vanilla base tick and then
 * hands the entity to YetiOnEntityTickUpdateProcedure. Damage that gets past the filters and death
 * also go to external procedures. The synced values are written to NBT on save and restored on
 * load under matching keys.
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
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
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
import net.zennerio.blockfactorysbosses.procedures.YetiEntityDiesProcedure;
import net.zennerio.blockfactorysbosses.procedures.YetiEntityIsHurtProcedure;
import net.zennerio.blockfactorysbosses.procedures.YetiOnEntityTickUpdateProcedure;

public class YetiEntity extends Monster implements RangedAttackMob {
	/**
	 * Client-side animation states; only tick starts and stops them, from the synced timers below,
	 * and the model side reads them.
	 */
	public final AnimationState spawnAnimationState = new AnimationState();
	public final AnimationState idleAnimationState = new AnimationState();
	public final AnimationState attackAnimationState = new AnimationState();
	public final AnimationState hitAnimationState = new AnimationState();
	public final AnimationState throwAnimationState = new AnimationState();
	public final AnimationState leapAnimationState = new AnimationState();
	public final AnimationState leapEndAnimationState = new AnimationState();
	public final AnimationState angryAnimationState = new AnimationState();
	/**
	 * Each accessor gets its default in defineSynchedData and is saved under "Data" plus the text
	 * after DATA_; all three places must be kept in step when one is added.
	 */
	public static final EntityDataAccessor<Integer> DATA_spawn_animtime = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_hit_animtime = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_attack_cooldown = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_attack_animtime = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_attack_phase = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_throw_cooldown = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_throw_animtime = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Boolean> DATA_has_icespike = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.BOOLEAN);
	public static final EntityDataAccessor<Integer> DATA_leap_cooldown = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_leap_animtime = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_groundsmash_cooldown = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_groundsmash_animtime = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_stuck_animtime = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);
	public static final EntityDataAccessor<Integer> DATA_battle_time = SynchedEntityData.defineId(YetiEntity.class, EntityDataSerializers.INT);

	/**
	 * The 500 xp reward and setPersistenceRequired, together with removeWhenFarAway returning
	 * false, keep the boss from despawning when players leave.
	 */
	public YetiEntity(EntityType<YetiEntity> type, Level world) {
		super(type, world);
		xpReward = 500;
		setNoAi(false);
		setPersistenceRequired();
		this.setInvisible(true);
		this.moveControl = new SlowRotMoveControl(this);
	}

	@Override
	protected void defineSynchedData(SynchedEntityData.Builder builder) {
		super.defineSynchedData(builder);
		// A new yeti starts with a spawn timer of 65, so hurt refuses all damage and the spawn
		// animation plays until something lowers it to 0; loaded entities overwrite these defaults
		// from NBT.
		builder.define(DATA_spawn_animtime, 65);
		builder.define(DATA_hit_animtime, 0);
		// The attack cooldown starts at 60 rather than 0.
		builder.define(DATA_attack_cooldown, 60);
		builder.define(DATA_attack_animtime, 0);
		builder.define(DATA_attack_phase, 0);
		builder.define(DATA_throw_cooldown, 0);
		builder.define(DATA_throw_animtime, 0);
		builder.define(DATA_has_icespike, false);
		builder.define(DATA_leap_cooldown, 0);
		builder.define(DATA_leap_animtime, 0);
		builder.define(DATA_groundsmash_cooldown, 0);
		builder.define(DATA_groundsmash_animtime, 0);
		builder.define(DATA_stuck_animtime, 0);
		builder.define(DATA_battle_time, 0);
	}

	@Override
	protected void registerGoals() {
		super.registerGoals();
		// Chases the target but never lands a vanilla melee hit
		this.goalSelector.addGoal(1, new MeleeAttackGoal(this, 1.2, false) {
			@Override
			protected boolean canPerformAttack(LivingEntity entity) {
				return false;
			}
		});
		this.targetSelector.addGoal(2, new HurtByTargetGoal(this));
		this.goalSelector.addGoal(3, new RandomStrollGoal(this, 0.8));
		this.goalSelector.addGoal(4, new RandomLookAroundGoal(this));
		// mustSee and mustReach are both false, so players can be targeted without line of sight
		// or a reachable path.
		this.targetSelector.addGoal(5, new NearestAttackableTargetGoal(this, Player.class, false, false));
		// Speed 1.25, one shot every 20 ticks, within a radius of 5. Overriding canContinueToUse
		// with canUse makes the goal stop as soon as its start conditions fail.
		this.goalSelector.addGoal(1, new RangedAttackGoal(this, 1.25, 20, 5) {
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
		// The sound is looked up by id on every step and played at volume 0.15 and pitch 1.
		this.playSound(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block_factorys_bosses:yeti_footstep")), 0.15f, 1);
	}

	@Override
	public SoundEvent getHurtSound(DamageSource ds) {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block_factorys_bosses:yeti_hit"));
	}

	@Override
	public SoundEvent getDeathSound() {
		return BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("block_factorys_bosses:yeti_death"));
	}

	@Override
	public void tick() {
		// Only the client drives animations; animateWhen starts a state when its condition turns
		// true and stops it when it turns false.
		if (level().isClientSide()) {
			// The idle state is always on; the other states play on top of it.
			this.idleAnimationState.animateWhen(true, this.tickCount);
			this.spawnAnimationState.animateWhen(this.entityData.get(DATA_spawn_animtime) > 0, this.tickCount);
			this.attackAnimationState.animateWhen(this.entityData.get(DATA_attack_animtime) > 0, this.tickCount);
			this.hitAnimationState.animateWhen(this.entityData.get(DATA_hit_animtime) > 0, this.tickCount);
			this.throwAnimationState.animateWhen(this.entityData.get(DATA_throw_animtime) > 0, this.tickCount);
			// The angry state plays only while the smash timer is between 1 and 118, the same
			// window in which hurt refuses damage; at 119 or above neither applies.
			this.angryAnimationState.animateWhen(this.entityData.get(DATA_groundsmash_animtime) > 0 && this.entityData.get(DATA_groundsmash_animtime) < 119, this.tickCount);
			// The leap animation runs while the leap timer is above 23 and the landing part while
			// it is between 1 and 22; at exactly 23 both are stopped for that tick.
			this.leapAnimationState.animateWhen(this.entityData.get(DATA_leap_animtime) > 23, this.tickCount);
			this.leapEndAnimationState.animateWhen(this.entityData.get(DATA_leap_animtime) > 0 && this.entityData.get(DATA_leap_animtime) < 23, this.tickCount);
		}
		super.tick();
	}

	@Override
	public boolean hurt(DamageSource damagesource, float amount) {
		// Fall, drowning, anvil and wither damage are refused before any timer check.
		if (damagesource.is(DamageTypes.FALL))
			return false;
		if (damagesource.is(DamageTypes.DROWN))
			return false;
		if (damagesource.is(DamageTypes.FALLING_ANVIL))
			return false;
		if ((damagesource.is(DamageTypes.WITHER)) || (damagesource.is(DamageTypes.WITHER_SKULL)))
			return false;
		// Invulnerable while spawning, right after a hit and during the ground smash roar
		if (this.entityData.get(DATA_spawn_animtime) > 0 || this.entityData.get(DATA_hit_animtime) > 13 || this.entityData.get(DATA_groundsmash_animtime) > 0
				&& this.entityData.get(DATA_groundsmash_animtime) < 119)
			return false;

		// Runs only after every filter passes and before vanilla handling, so it still fires when
		// super.hurt later rejects the hit, for example during invulnerability ticks.
		YetiEntityIsHurtProcedure.execute(this.level(), this);

		return super.hurt(damagesource, amount);
	}

	@Override
	public void die(DamageSource source) {
		// Vanilla death handling runs first; the killer passed on is source.getEntity(), which is
		// null for damage with no causing entity.
		super.die(source);
		YetiEntityDiesProcedure.execute(level(), this.getX(), this.getY(), this.getZ(), this, source.getEntity());
	}

	@Override
	public void addAdditionalSaveData(CompoundTag compound) {
		super.addAdditionalSaveData(compound);
		// The key strings must match those in readAdditionalSaveData exactly, or values are
		// silently lost on reload.
		compound.putInt("Dataspawn_animtime", this.entityData.get(DATA_spawn_animtime));
		compound.putInt("Datahit_animtime", this.entityData.get(DATA_hit_animtime));
		compound.putInt("Dataattack_cooldown", this.entityData.get(DATA_attack_cooldown));
		compound.putInt("Dataattack_animtime", this.entityData.get(DATA_attack_animtime));
		compound.putInt("Dataattack_phase", this.entityData.get(DATA_attack_phase));
		compound.putInt("Datathrow_cooldown", this.entityData.get(DATA_throw_cooldown));
		compound.putInt("Datathrow_animtime", this.entityData.get(DATA_throw_animtime));
		compound.putBoolean("Datahas_icespike", this.entityData.get(DATA_has_icespike));
		compound.putInt("Dataleap_cooldown", this.entityData.get(DATA_leap_cooldown));
		compound.putInt("Dataleap_animtime", this.entityData.get(DATA_leap_animtime));
		compound.putInt("Datagroundsmash_cooldown", this.entityData.get(DATA_groundsmash_cooldown));
		compound.putInt("Datagroundsmash_animtime", this.entityData.get(DATA_groundsmash_animtime));
		compound.putInt("Datastuck_animtime", this.entityData.get(DATA_stuck_animtime));
		compound.putInt("Databattle_time", this.entityData.get(DATA_battle_time));
	}

	@Override
	public void readAdditionalSaveData(CompoundTag compound) {
		super.readAdditionalSaveData(compound);
		// A missing key keeps the default from defineSynchedData; an old save with no spawn key
		// therefore restarts the spawn timer at 65.
		if (compound.contains("Dataspawn_animtime"))
			this.entityData.set(DATA_spawn_animtime, compound.getInt("Dataspawn_animtime"));
		if (compound.contains("Datahit_animtime"))
			this.entityData.set(DATA_hit_animtime, compound.getInt("Datahit_animtime"));
		if (compound.contains("Dataattack_cooldown"))
			this.entityData.set(DATA_attack_cooldown, compound.getInt("Dataattack_cooldown"));
		if (compound.contains("Dataattack_animtime"))
			this.entityData.set(DATA_attack_animtime, compound.getInt("Dataattack_animtime"));
		if (compound.contains("Dataattack_phase"))
			this.entityData.set(DATA_attack_phase, compound.getInt("Dataattack_phase"));
		if (compound.contains("Datathrow_cooldown"))
			this.entityData.set(DATA_throw_cooldown, compound.getInt("Datathrow_cooldown"));
		if (compound.contains("Datathrow_animtime"))
			this.entityData.set(DATA_throw_animtime, compound.getInt("Datathrow_animtime"));
		if (compound.contains("Datahas_icespike"))
			this.entityData.set(DATA_has_icespike, compound.getBoolean("Datahas_icespike"));
		if (compound.contains("Dataleap_cooldown"))
			this.entityData.set(DATA_leap_cooldown, compound.getInt("Dataleap_cooldown"));
		if (compound.contains("Dataleap_animtime"))
			this.entityData.set(DATA_leap_animtime, compound.getInt("Dataleap_animtime"));
		if (compound.contains("Datagroundsmash_cooldown"))
			this.entityData.set(DATA_groundsmash_cooldown, compound.getInt("Datagroundsmash_cooldown"));
		if (compound.contains("Datagroundsmash_animtime"))
			this.entityData.set(DATA_groundsmash_animtime, compound.getInt("Datagroundsmash_animtime"));
		if (compound.contains("Datastuck_animtime"))
			this.entityData.set(DATA_stuck_animtime, compound.getInt("Datastuck_animtime"));
		if (compound.contains("Databattle_time"))
			this.entityData.set(DATA_battle_time, compound.getInt("Databattle_time"));
	}

	@Override
	public void baseTick() {
		// baseTick runs on both client and server, so the procedure is called on both sides, after
		// the vanilla base tick.
		super.baseTick();
		YetiOnEntityTickUpdateProcedure.execute(this.level(), this.getX(), this.getY(), this.getZ(), this);
	}

	@Override
	public void performRangedAttack(LivingEntity target, float distanceFactor) {
		// Called by RangedAttackGoal; distanceFactor is ignored and the shot is delegated
		// entirely.
		NullPrEntity.shoot(this, target);
	}

	public static void init(RegisterSpawnPlacementsEvent event) {
	}

	/**
	 * Knockback resistance 1 means the yeti takes no knockback. Step height 2.3 lets it walk up
	 * ledges of up to 2.3 blocks without jumping.
	 */
	public static AttributeSupplier.Builder createAttributes() {
		AttributeSupplier.Builder builder = Mob.createMobAttributes();
		builder = builder.add(Attributes.MOVEMENT_SPEED, 0.3);
		builder = builder.add(Attributes.MAX_HEALTH, 250);
		builder = builder.add(Attributes.ARMOR, 0);
		builder = builder.add(Attributes.ATTACK_DAMAGE, 18);
		builder = builder.add(Attributes.FOLLOW_RANGE, 64);
		builder = builder.add(Attributes.STEP_HEIGHT, 2.3);
		builder = builder.add(Attributes.KNOCKBACK_RESISTANCE, 1);
		return builder;
	}
}
