/*
 * Test helpers: loads the mod at most once per run, creates bosses and players in a given level,
 * and ticks it a fixed number of times or until a condition holds.
 */
package net.zennerio.blockfactorysbosses;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.registries.DeferredHolder;

/**
 * Loads the mod once through the stand-in loader, as the host does, and summons into levels.
 */
final class Bosses {
	private static boolean loaded;

	/**
	 * Synchronized with the flag so tests running in parallel cannot load the mod twice.
	 */
	static synchronized void load() throws ReflectiveOperationException {
		if (!loaded)
			ModLoader.load(BlockFactorysBossesMod.class);
		loaded = true;
	}

	static <T extends Entity> T summon(Level level, DeferredHolder<EntityType<?>, EntityType<T>> type) throws ReflectiveOperationException {
		// Loading first ensures the type holder is bound before get().
		load();
		T entity = type.get().create(level);
		level.addFreshEntity(entity);
		return entity;
	}

	static Player player(Level level, String name, double x, double z) {
		Player player = new Player(level, name);
		player.setPos(x, 0, z);
		level.addFreshEntity(player);
		return player;
	}

	static void tick(Level level, int ticks) {
		for (int i = 0; i < ticks; i++)
			level.tick();
	}

	/**
	 * Ticks at most 300 times, stopping as soon as the condition holds, and fails the test if it
	 * still does not.
	 */
	static void tickUntil(Level level, BooleanSupplier condition) {
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			level.tick();
		if (!condition.getAsBoolean())
			fail("not reached in 300 ticks");
	}
}
