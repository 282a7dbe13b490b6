// Stand-in for Minecraft's DamageSource: the type of a damage and the entity that caused it.
package net.minecraft.world.damagesource;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public record DamageSource(ResourceLocation type, Entity getEntity, Entity getDirectEntity) {
	public boolean is(ResourceLocation damageType) {
		return type.equals(damageType);
	}
}
