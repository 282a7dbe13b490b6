/*
 * Tests the Underworld Knight tick by tick in a real level: the spawn that refuses damage, how
 * armor, hit window, fire immunity and undead cinematic decide which hits land, strolling and its
 * three-block swing, death messages, saving and loading, and client animation states. JUnit builds
 * a new instance per test, so each test gets its own level and knight.
 */
package net.zennerio.blockfactorysbosses;

import static net.zennerio.blockfactorysbosses.entity.UnderworldKnightEntity.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.zennerio.blockfactorysbosses.entity.UnderworldKnightEntity;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModEntities;
import org.junit.jupiter.api.Test;

class UnderworldKnightEntityTest {
	private final Level level = new Level(false);
	private final DamageSource generic = level.damageSources().source(DamageTypes.GENERIC);
	private final UnderworldKnightEntity knight = Bosses.summon(level, BlockFactorysBossesModEntities.UNDERWORLD_KNIGHT);

	/**
	 * Declared only so the field initializer calling summon may throw its checked exception.
	 */
	UnderworldKnightEntityTest() throws ReflectiveOperationException {
	}

	private int get(EntityDataAccessor<Integer> field) {
		return knight.getEntityData().get(field);
	}

	private void set(EntityDataAccessor<Integer> field, int value) {
		knight.getEntityData().set(field, value);
	}

	/**
	 * Puts the knight past phase 0 and its spawn, so the next tick does not start a new spawn
	 * animation.
	 */
	private void skipSpawn() {
		set(DATA_boss_phase, 1);
		set(DATA_spawn_animtime, 0);
	}

	@Test
	void firstTickStartsTheSpawnThatRefusesAllDamageUntilItEnds() {
		level.tick();
		assertFalse(knight.isInvisible());
		assertEquals(236, get(DATA_spawn_animtime));
		// The first tick set the timer without counting it; 235 more leave it at 1, so damage is
		// still refused until the next tick reaches 0.
		Bosses.tick(level, 235);
		assertFalse(knight.hurt(generic, 20));
		level.tick();
		assertTrue(knight.hurt(generic, 20));
	}

	@Test
	void armorThenHitWindowThenUndeadCinematicDecideWhatDamageLands() {
		skipSpawn();
		for (ResourceLocation type : List.of(DamageTypes.IN_FIRE, DamageTypes.FALL, DamageTypes.LIGHTNING_BOLT, DamageTypes.WITHER, DamageTypes.WITHER_SKULL))
			assertFalse(knight.hurt(level.damageSources().source(type), 20), type.toString());
		// Armored hits cost little: three 20-point hits take health only from 150 to 147.
		for (int hit = 0; hit < 3; hit++)
			assertTrue(knight.hurt(generic, 20));
		assertEquals(147, knight.getHealth());
		// The armor break timer now skips the armor branch, so this hit opens the 10-tick hit
		// window and lands in full, 147 to 127, and the next one inside the window is refused.
		assertTrue(knight.hurt(generic, 20));
		assertFalse(knight.hurt(generic, 20));
		assertEquals(127, knight.getHealth());
		// Fire immune: burning passes the knight's own checks and is refused by the host
		Bosses.tick(level, 10);
		assertFalse(knight.hurt(level.damageSources().source(DamageTypes.ON_FIRE), 20));
		assertEquals(127, knight.getHealth());
		// 75 is exactly half of 150; the next tick enters phase 2 and starts the 100-tick
		// cinematic, which the other nine ticks bring to 91, and 91 more bring it to 0.
		knight.setHealth(75);
		Bosses.tick(level, 10);
		assertEquals(2, get(DATA_boss_phase));
		assertFalse(knight.hurt(generic, 20));
		Bosses.tick(level, 91);
		assertTrue(knight.hurt(generic, 20));
	}

	@Test
	void strollsOnlyWhenTheMoveConditionHoldsAndHitsATargetWithinThreeBlocks() {
		level.tick();
		// Still inside the 236-tick spawn, so the move condition keeps the knight at the origin.
		Bosses.tick(level, 20);
		assertEquals(0, knight.getX());
		assertEquals(0, knight.getZ());
		set(DATA_spawn_animtime, 0);
		Bosses.tick(level, 5);
		assertNotEquals(0, Math.hypot(knight.getX(), knight.getZ()));
		Player player = Bosses.player(level, "Steve", knight.getX(), knight.getZ() + 2);
		// Waits for one tick before impact; the swing lands when the attack timer reaches 10,
		// taking the player from 20 to 5.
		Bosses.tickUntil(level, () -> get(DATA_attack_animtime) == 11);
		assertEquals(20, player.getHealth());
		level.tick();
		assertEquals(5, player.getHealth());
	}

	@Test
	void deathIsToldToEveryPlayerWithTheKillerWhenThereIsOne() throws Exception {
		Player steve = Bosses.player(level, "Steve", 0, 30);
		Player alex = Bosses.player(level, "Alex", 0, -30);
		skipSpawn();
		set(DATA_armor_cooldown, 0);
		// Armor is zeroed so the killing blow goes through the hit window; mobAttack names the
		// player as the killer, while the generic hit below has none.
		knight.hurt(level.damageSources().mobAttack(steve), 1000);
		UnderworldKnightEntity second = Bosses.summon(level, BlockFactorysBossesModEntities.UNDERWORLD_KNIGHT);
		second.getEntityData().set(DATA_armor_cooldown, 0);
		second.hurt(generic, 1000);
		List<Component> expected = List.of(Component.literal("The Underworld Knight has been defeated by Steve"), Component.literal("The Underworld Knight has been defeated"));
		assertEquals(expected, steve.messages);
		assertEquals(expected, alex.messages);
	}

	@Test
	void savedFieldsComeBackAndAMissingArmorCooldownKeepsThree() throws Exception {
		List<EntityDataAccessor<Integer>> fields = List.of(DATA_spawn_animtime, DATA_boss_phase, DATA_attack_phase, DATA_attack_cooldown, DATA_attack_animtime, DATA_dodge_animtime, DATA_hit_animtime,
				DATA_thrust_cooldown, DATA_thrust_animtime, DATA_battle_time, DATA_armor_cooldown, DATA_armor_animtime, DATA_undead_cinematic);
		for (int i = 0; i < fields.size(); i++)
			set(fields.get(i), 100 + i);
		CompoundTag tag = new CompoundTag();
		knight.addAdditionalSaveData(tag);
		UnderworldKnightEntity loaded = Bosses.summon(level, BlockFactorysBossesModEntities.UNDERWORLD_KNIGHT);
		loaded.readAdditionalSaveData(tag);
		for (int i = 0; i < fields.size(); i++)
			assertEquals(100 + i, loaded.getEntityData().get(fields.get(i)), "field " + i);
		UnderworldKnightEntity fresh = Bosses.summon(level, BlockFactorysBossesModEntities.UNDERWORLD_KNIGHT);
		fresh.readAdditionalSaveData(new CompoundTag());
		assertEquals(3, fresh.getEntityData().get(DATA_armor_cooldown));
	}

	@Test
	void clientTickStartsTheAnimationsThatTheTimersCallFor() throws Exception {
		// A client-side level, where the server procedures return at once, so only the timers set
		// by hand drive the animation states.
		UnderworldKnightEntity knight = Bosses.summon(new Level(true), BlockFactorysBossesModEntities.UNDERWORLD_KNIGHT);
		knight.getEntityData().set(DATA_spawn_animtime, 100);
		knight.getEntityData().set(DATA_attack_animtime, 5);
		knight.tick();
		assertTrue(knight.spawnAnimationState.isStarted());
		assertFalse(knight.idleAnimationState.isStarted() || knight.attackAnimationState.isStarted());
		// Spawn timer 1 to 10 shows idle, but still holds back the attack
		knight.getEntityData().set(DATA_spawn_animtime, 10);
		knight.getEntityData().set(DATA_attack_animtime, 0);
		knight.tick();
		assertTrue(knight.idleAnimationState.isStarted());
		assertFalse(knight.spawnAnimationState.isStarted());
		knight.getEntityData().set(DATA_spawn_animtime, 0);
		knight.getEntityData().set(DATA_attack_animtime, 5);
		knight.getEntityData().set(DATA_hit_animtime, 5);
		knight.tick();
		assertTrue(knight.attackAnimationState.isStarted() && knight.hitAnimationState.isStarted());
		assertFalse(knight.idleAnimationState.isStarted());
	}
}
