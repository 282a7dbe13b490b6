/*
 * Registers six sound events under the mod id; each registry key is also the path of the sound's
 * location, so yeti_hit is both the key and the location block_factorys_bosses:yeti_hit.
 */
package net.zennerio.blockfactorysbosses.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.zennerio.blockfactorysbosses.BlockFactorysBossesMod;

public class BlockFactorysBossesModSounds {
	public static final DeferredRegister<SoundEvent> REGISTRY = DeferredRegister.create(BuiltInRegistries.SOUND_EVENT, BlockFactorysBossesMod.MODID);
	public static final DeferredHolder<SoundEvent, SoundEvent> YETI_FOOTSTEP = register("yeti_footstep");
	public static final DeferredHolder<SoundEvent, SoundEvent> YETI_HIT = register("yeti_hit");
	public static final DeferredHolder<SoundEvent, SoundEvent> YETI_DEATH = register("yeti_death");
	public static final DeferredHolder<SoundEvent, SoundEvent> KNIGHT_FOOTSTEP = register("knight_footstep");
	public static final DeferredHolder<SoundEvent, SoundEvent> KNIGHT_HURT = register("knight_hurt");
	public static final DeferredHolder<SoundEvent, SoundEvent> KNIGHT_DEATH = register("knight_death");

	/**
	 * Static initialization runs these calls before REGISTRY is first read, so all six entries
	 * exist when the mod attaches it to the bus.
	 */
	private static DeferredHolder<SoundEvent, SoundEvent> register(String registryname) {
		// A variable-range event has no fixed hearing distance; its range follows the volume it is
		// played at.
		return REGISTRY.register(registryname, () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(BlockFactorysBossesMod.MODID, registryname)));
	}
}
