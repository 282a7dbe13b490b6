/*
 * Tests the Yeti tick by tick in a real level: spawn immunity and the single-hit window, refused
 * damage types and the roar, that each move starts in its distance band and hits on its impact
 * tick, death messages, saving and loading of synced fields, and the client animation states each
 * timer starts. JUnit builds a new instance per test, so each test gets its own level and yeti.
 */
package net.zennerio.blockfactorysbosses;

import static net.zennerio.blockfactorysbosses.entity.YetiEntity.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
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
import net.zennerio.blockfactorysbosses.entity.YetiEntity;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModEntities;
import org.junit.jupiter.api.Test;

class YetiEntityTest {
	private final Level level = new Level(false);
	private final DamageSource generic = level.damageSources().source(DamageTypes.GENERIC);
	private final YetiEntity yeti = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);

	/**
	 * Declared only so the field initializer calling summon may throw its checked exception.
	 */
	YetiEntityTest() throws ReflectiveOperationException {
	}

	private void set(EntityDataAccessor<Integer> timer, int value) {
		yeti.getEntityData().set(timer, value);
	}

	@Test
	void spawnRefusesDamageForSixtyFiveTicksThenOneHitLandsAtATime() {
		// The spawn timer refuses damage before the first tick; that tick takes it to 64 and 63
		// more to 1, still refused, so only the 65th tick opens the yeti to damage.
		assertFalse(yeti.hurt(generic, 10));
		level.tick();
		assertFalse(yeti.isInvisible());
		Bosses.tick(level, 63);
		assertFalse(yeti.hurt(generic, 10));
		level.tick();
		assertTrue(yeti.hurt(generic, 10));
		// The first hit, 250 to 240, starts the 20-tick hit animation, which refuses this second
		// hit at once.
		assertFalse(yeti.hurt(generic, 10));
		assertEquals(240, yeti.getHealth());
	}

	@Test
	void fallDrownAnvilAndWitherAreAlwaysRefusedAndAllDamageDuringTheRoar() {
		set(DATA_spawn_animtime, 0);
		for (ResourceLocation type : List.of(DamageTypes.FALL, DamageTypes.DROWN, DamageTypes.FALLING_ANVIL, DamageTypes.WITHER, DamageTypes.WITHER_SKULL))
			assertFalse(yeti.hurt(level.damageSources().source(type), 10), type.toString());
		set(DATA_groundsmash_animtime, 118);
		// 118 is the first roar tick after the smash impact at 119, so damage is refused here but
		// lands at 119.
		assertFalse(yeti.hurt(generic, 10));
		set(DATA_groundsmash_animtime, 119);
		assertTrue(yeti.hurt(generic, 10));
	}

	@Test
	void eachMoveStartsAtItsDistanceAndTheTargetLosesAttackDamageAtItsImpact() throws Exception {
		// Three lies within melee's 4 blocks, twelve beyond the throw's 8, and six between them
		// picks the leap; at 125, half of 250, the smash overrides melee.
		assertMoveHits(3, 250, DATA_attack_animtime, 10);
		assertMoveHits(12, 250, DATA_throw_animtime, 15);
		assertMoveHits(6, 250, DATA_leap_animtime, 23);
		// At half health the ground smash comes before the attack
		assertMoveHits(3, 125, DATA_groundsmash_animtime, 119);
	}

	private static void assertMoveHits(double distance, float health, EntityDataAccessor<Integer> move, int impact) throws Exception {
		Level level = new Level(false);
		YetiEntity yeti = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);
		yeti.getEntityData().set(DATA_spawn_animtime, 0);
		// Cleared so melee need not wait out the 60-tick attack cooldown a fresh yeti keeps.
		yeti.getEntityData().set(DATA_attack_cooldown, 0);
		yeti.setHealth(health);
		Player player = Bosses.player(level, "Steve", 0, distance);
		// Stops one tick before impact; the player is untouched, and the next tick takes them from
		// 20 to 2.
		Bosses.tickUntil(level, () -> yeti.getEntityData().get(move) == impact + 1);
		assertEquals(20, player.getHealth());
		level.tick();
		assertEquals(2, player.getHealth());
	}

	@Test
	void deathIsToldToEveryPlayerWithTheKillerWhenThereIsOne() throws Exception {
		Player steve = Bosses.player(level, "Steve", 0, 30);
		Player alex = Bosses.player(level, "Alex", 0, -30);
		set(DATA_spawn_animtime, 0);
		// mobAttack names the player as the killer; the generic hit on the second yeti has no
		// source entity.
		yeti.hurt(level.damageSources().mobAttack(steve), 1000);
		YetiEntity second = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);
		second.getEntityData().set(DATA_spawn_animtime, 0);
		second.hurt(generic, 1000);
		List<Component> expected = List.of(Component.literal("The Yeti has been defeated by Steve"), Component.literal("The Yeti has been defeated"));
		assertEquals(expected, steve.messages);
		assertEquals(expected, alex.messages);
	}

	@Test
	void savedFieldsComeBackAndMissingKeysKeepTheirDefaults() throws Exception {
		// Thirteen integers get distinct values, so a swapped or missing key would show.
		List<EntityDataAccessor<Integer>> fields = List.of(DATA_spawn_animtime, DATA_hit_animtime, DATA_attack_cooldown, DATA_attack_animtime, DATA_attack_phase, DATA_throw_cooldown, DATA_throw_animtime,
				DATA_leap_cooldown, DATA_leap_animtime, DATA_groundsmash_cooldown, DATA_groundsmash_animtime, DATA_stuck_animtime, DATA_battle_time);
		for (int i = 0; i < fields.size(); i++)
			set(fields.get(i), 100 + i);
		yeti.getEntityData().set(DATA_has_icespike, true);
		CompoundTag tag = new CompoundTag();
		yeti.addAdditionalSaveData(tag);
		YetiEntity loaded = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);
		loaded.readAdditionalSaveData(tag);
		for (int i = 0; i < fields.size(); i++)
			assertEquals(100 + i, loaded.getEntityData().get(fields.get(i)), "field " + i);
		assertTrue(loaded.getEntityData().get(DATA_has_icespike));
		YetiEntity fresh = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);
		fresh.readAdditionalSaveData(new CompoundTag());
		// An empty tag keeps the defaults 65 and 60 rather than zeroing them.
		assertEquals(65, fresh.getEntityData().get(DATA_spawn_animtime));
		assertEquals(60, fresh.getEntityData().get(DATA_attack_cooldown));
	}

	@Test
	void clientTickStartsTheAnimationsThatTheTimersCallFor() throws Exception {
		// A client-side level, where the server procedures return at once, so only the timers set
		// by hand drive the animation states.
		YetiEntity yeti = Bosses.summon(new Level(true), BlockFactorysBossesModEntities.YETI);
		yeti.tick();
		// A new yeti's default timers start both the spawn and idle animations on its first client
		// tick.
		assertTrue(yeti.spawnAnimationState.isStarted());
		assertTrue(yeti.idleAnimationState.isStarted());
		yeti.getEntityData().set(DATA_spawn_animtime, 0);
		yeti.getEntityData().set(DATA_attack_animtime, 5);
		yeti.getEntityData().set(DATA_hit_animtime, 5);
		yeti.getEntityData().set(DATA_throw_animtime, 5);
		// A leap timer of 24 plays the leap, not its end, and a smash timer of 118 plays the roar.
		yeti.getEntityData().set(DATA_leap_animtime, 24);
		yeti.getEntityData().set(DATA_groundsmash_animtime, 118);
		yeti.tick();
		assertFalse(yeti.spawnAnimationState.isStarted());
		for (var state : List.of(yeti.attackAnimationState, yeti.hitAnimationState, yeti.throwAnimationState, yeti.leapAnimationState, yeti.angryAnimationState))
			assertTrue(state.isStarted());
		assertFalse(yeti.leapEndAnimationState.isStarted());
		// At 23 neither leap state plays, and the roar is over once the smash timer is back at 119
		yeti.getEntityData().set(DATA_leap_animtime, 23);
		yeti.getEntityData().set(DATA_groundsmash_animtime, 119);
		yeti.tick();
		assertFalse(yeti.leapAnimationState.isStarted() || yeti.leapEndAnimationState.isStarted() || yeti.angryAnimationState.isStarted());
		// Below the impact value of 23 the leap end plays.
		yeti.getEntityData().set(DATA_leap_animtime, 22);
		yeti.tick();
		assertTrue(yeti.leapEndAnimationState.isStarted());
	}
}
