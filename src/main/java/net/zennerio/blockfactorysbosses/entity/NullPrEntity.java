/*
 * Defines the bosses' projectile entity and a helper that creates one, aims it from a shooter at a
 * target and adds it to the shooter's level.
 */
package net.zennerio.blockfactorysbosses.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModEntities;

/**
 * The bosses' projectile. It carries no damage of its own: the bosses' damage comes from their
 * procedures.
 */
public class NullPrEntity extends Projectile {
	public NullPrEntity(EntityType<? extends NullPrEntity> type, Level world) {
		super(type, world);
	}

	public static NullPrEntity shoot(LivingEntity entity, LivingEntity target) {
		NullPrEntity projectile = BlockFactorysBossesModEntities.NULL_PR.get().create(entity.level());
		projectile.setOwner(entity);
		projectile.setPos(entity.getX(), entity.getY(), entity.getZ());
		// The aim vector is the raw position difference; Projectile.shoot normalizes it, so only
		// its direction counts, and with inaccuracy 0 the shot flies straight at speed 1.6.
		projectile.shoot(target.getX() - entity.getX(), target.getY() - entity.getY(), target.getZ() - entity.getZ(), 1.6f, 0);
		projectile.setSilent(true);
		entity.level().addFreshEntity(projectile);
		return projectile;
	}
}
