// Stand-in for Minecraft's DamageTypes: the names of the damage types used here.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;

/**
 * Damage types are plain ResourceLocations here, where Minecraft uses ResourceKeys of the damage
 * type registry.
 */
public final class DamageTypes {
	public static final ResourceLocation GENERIC = ResourceLocation.parse("generic");
	public static final ResourceLocation MOB_ATTACK = ResourceLocation.parse("mob_attack");
	public static final ResourceLocation IN_FIRE = ResourceLocation.parse("in_fire");
	public static final ResourceLocation ON_FIRE = ResourceLocation.parse("on_fire");
	public static final ResourceLocation LIGHTNING_BOLT = ResourceLocation.parse("lightning_bolt");
	public static final ResourceLocation FALL = ResourceLocation.parse("fall");
	public static final ResourceLocation DROWN = ResourceLocation.parse("drown");
	public static final ResourceLocation FALLING_ANVIL = ResourceLocation.parse("falling_anvil");
	public static final ResourceLocation WITHER = ResourceLocation.parse("wither");
	public static final ResourceLocation WITHER_SKULL = ResourceLocation.parse("wither_skull");
}
