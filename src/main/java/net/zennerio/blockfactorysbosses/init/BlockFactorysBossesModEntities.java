/*
 * Declares three entity types in one deferred register under the mod id, and handles two mod-bus
 * events: spawn placement registration, which each boss does itself, and attribute creation, which
 * puts each boss's attribute set. The holders resolve only once REGISTRY is attached to the bus
 * and registration has run, which comes before the event handlers call get().
 */
package net.zennerio.blockfactorysbosses.init;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.zennerio.blockfactorysbosses.BlockFactorysBossesMod;
import net.zennerio.blockfactorysbosses.entity.NullPrEntity;
import net.zennerio.blockfactorysbosses.entity.UnderworldKnightEntity;
import net.zennerio.blockfactorysbosses.entity.YetiEntity;

public class BlockFactorysBossesModEntities {
	public static final DeferredRegister<EntityType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE, BlockFactorysBossesMod.MODID);
	public static final DeferredHolder<EntityType<?>, EntityType<YetiEntity>> YETI = register("yeti", EntityType.Builder.<YetiEntity>of(YetiEntity::new, MobCategory.MONSTER));
	public static final DeferredHolder<EntityType<?>, EntityType<UnderworldKnightEntity>> UNDERWORLD_KNIGHT = register("underworld_knight",
			EntityType.Builder.<UnderworldKnightEntity>of(UnderworldKnightEntity::new, MobCategory.MONSTER));
	public static final DeferredHolder<EntityType<?>, EntityType<NullPrEntity>> NULL_PR = register("null_pr", EntityType.Builder.<NullPrEntity>of(NullPrEntity::new, MobCategory.MISC));

	/**
	 * The builder is kept in the supplier and built with the registry name only when the register
	 * fires.
	 */
	private static <T extends Entity> DeferredHolder<EntityType<?>, EntityType<T>> register(String registryname, EntityType.Builder<T> entityTypeBuilder) {
		return REGISTRY.register(registryname, () -> entityTypeBuilder.build(registryname));
	}

	@SubscribeEvent
	public static void init(RegisterSpawnPlacementsEvent event) {
		YetiEntity.init(event);
		UnderworldKnightEntity.init(event);
	}

	@SubscribeEvent
	public static void registerAttributes(EntityAttributeCreationEvent event) {
		// Only the two bosses get attributes; the projectile type is not a living entity.
		event.put(YETI.get(), YetiEntity.createAttributes().build());
		event.put(UNDERWORLD_KNIGHT.get(), UnderworldKnightEntity.createAttributes().build());
	}
}
