/*
 * Mod entry point: its constructor attaches the sound and entity deferred registers to the mod
 * event bus, then subscribes the entity class so its static event handlers run.
 */
package net.zennerio.blockfactorysbosses;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModEntities;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModSounds;

@Mod(BlockFactorysBossesMod.MODID)
public class BlockFactorysBossesMod {
	public static final String MODID = "block_factorys_bosses";

	public BlockFactorysBossesMod(IEventBus modEventBus) {
		BlockFactorysBossesModSounds.REGISTRY.register(modEventBus);
		BlockFactorysBossesModEntities.REGISTRY.register(modEventBus);
		modEventBus.register(BlockFactorysBossesModEntities.class);
	}
}
