/*
 * Checks that loading the mod registers its three entity types and six sounds, that each boss gets
 * its max health from the attribute event, and that the Yeti plays footstep, hit and death sounds
 * in a ticking level.
 */
package net.zennerio.blockfactorysbosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.zennerio.blockfactorysbosses.entity.YetiEntity;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModEntities;
import org.junit.jupiter.api.Test;

class BlockFactorysBossesModTest {
	private static ResourceLocation id(String name) {
		return ResourceLocation.fromNamespaceAndPath("block_factorys_bosses", name);
	}

	private static SoundEvent sound(String name) {
		return BuiltInRegistries.SOUND_EVENT.get(id(name));
	}

	@Test
	void loadingRegistersTheEntitiesSoundsAndBossAttributes() throws Exception {
		// Called directly because the registry lookups below come before any summon would load the
		// mod.
		Bosses.load();
		for (String name : List.of("yeti", "underworld_knight", "null_pr"))
			assertNotNull(BuiltInRegistries.ENTITY_TYPE.get(id(name)), name);
		for (String name : List.of("yeti_footstep", "yeti_hit", "yeti_death", "knight_footstep", "knight_hurt", "knight_death"))
			assertEquals(id(name), sound(name).location());
		Level level = new Level(false);
		// A fresh entity starts at its max health, 250 for the Yeti and 150 for the knight, from
		// the attribute event.
		assertEquals(250, Bosses.summon(level, BlockFactorysBossesModEntities.YETI).getHealth());
		assertEquals(150, Bosses.summon(level, BlockFactorysBossesModEntities.UNDERWORLD_KNIGHT).getHealth());
	}

	@Test
	void yetiPlaysItsFootstepHurtAndDeathSounds() throws Exception {
		Level level = new Level(false);
		YetiEntity yeti = Bosses.summon(level, BlockFactorysBossesModEntities.YETI);
		Bosses.player(level, "Steve", 0, 10);
		Bosses.tick(level, 20);
		// Twenty ticks with a player 10 blocks away are enough for a footstep at volume 0.15.
		assertTrue(level.sounds.stream().anyMatch(played -> played.sound() == sound("yeti_footstep") && played.volume() == 0.15f));
		// The spawn timer would refuse the hit, so it is cleared first.
		yeti.getEntityData().set(YetiEntity.DATA_spawn_animtime, 0);
		yeti.hurt(level.damageSources().source(DamageTypes.GENERIC), 10);
		assertSame(sound("yeti_hit"), level.sounds.get(level.sounds.size() - 1).sound());
		// Cleared so the hit window does not refuse the killing blow.
		yeti.getEntityData().set(YetiEntity.DATA_hit_animtime, 0);
		yeti.hurt(level.damageSources().source(DamageTypes.GENERIC), 1000);
		assertSame(sound("yeti_death"), level.sounds.get(level.sounds.size() - 1).sound());
	}
}
