/*
 * Runs one step of a sandworm boss's behaviour, given the entity and a block position. While the
 * boss phase is -1, it holds the entity in place and reads a yaw angle from a boss spawner block
 * at that position into the entity's persistent data. Once a player is near, it moves the boss to
 * phase 1, applies that yaw and sets boss_no_hit for nearby players. In other phases it sets
 * m_6842_ from the dive and spawn animation timers. When the spawn timer is 0, it counts battle
 * time and starts or delays the "Sandworm" music in nearby players' synced variables.
 */
package net.zennerio.blockfactorysbosses.procedures;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.zennerio.blockfactorysbosses.entity.SandwormEntity;
import net.zennerio.blockfactorysbosses.init.BlockFactorysBossesModBlocks;
import net.zennerio.blockfactorysbosses.network.BlockFactorysBossesModVariables;

public class SdfsdProcedure {
    /**
     * x, y and z are floored only to find the spawner block; every search box uses them unfloored
     * as its centre.
     */
    public static void execute(LevelAccessor world, double x, double y, double z, Entity entity) {
        if (entity == null) {
            return;
        }
        // Placeholder state; it is replaced and read only when the block at the position is the
        // boss spawner.
        BlockState rotater = Blocks.f_50016_.m_49966_();
        if ((entity instanceof LivingEntity) && ((LivingEntity) entity).m_21023_(MobEffects.f_19614_) && (entity instanceof LivingEntity)) {
            ((LivingEntity) entity).m_21195_(MobEffects.f_19614_);
        }
        // The zero vector goes to m_20256_ on every call, in every phase, before any branch.
        entity.m_20256_(new Vec3(0.0d, 0.0d, 0.0d));
        // A non-Sandworm entity reads 0 here, so only a SandwormEntity whose DATA_boss_phase is -1
        // enters. Both exits of this branch return, so the timer logic below never runs in this
        // phase.
        if ((entity instanceof SandwormEntity ? ((Integer) ((SandwormEntity) entity).m_20088_().m_135370_(SandwormEntity.DATA_boss_phase)).intValue() : 0) == -1) {
            entity.m_6842_(true);
            entity.f_19802_ = 30;
            entity.m_20256_(new Vec3(0.0d, 0.0d, 0.0d));
            // The spawner check decides whether "angle" is refreshed on this call; without a
            // spawner, the value already in persistent data is kept.
            if (world.m_8055_(BlockPos.m_274561_(Math.floor(x), Math.floor(y), Math.floor(z))).m_60734_() == BlockFactorysBossesModBlocks.BOSS_SPAWNER.get()) {
                rotater = world.m_8055_(BlockPos.m_274561_(Math.floor(x), Math.floor(y), Math.floor(z)));
                // Face the boss according to the spawner's orientation
                if (new Object() {
                    // Prefers a "facing" DirectionProperty. Failing that, it takes an "axis" enum
                    // whose values are Direction.Axis and turns it into the positive direction
                    // along that axis. Any other state gives NORTH. The same helper is rebuilt for
                    // each comparison below.
                    public Direction getDirection(BlockState blockstate) {
                        Property<?> property = blockstate.m_60734_().m_49965_().m_61081_("facing");
                        if (property instanceof DirectionProperty) {
                            return (Direction) blockstate.m_61143_((DirectionProperty) property);
                        }
                        Property<?> property2 = blockstate.m_60734_().m_49965_().m_61081_("axis");
                        if (property2 instanceof EnumProperty) {
                            EnumProperty<?> _enum = (EnumProperty) property2;
                            if (_enum.m_6908_().toArray()[0] instanceof Direction.Axis) {
                                return Direction.m_122387_((Direction.Axis) blockstate.m_61143_(_enum), Direction.AxisDirection.POSITIVE);
                            }
                            return Direction.NORTH;
                        }
                        return Direction.NORTH;
                    }
                }.getDirection(rotater) == Direction.NORTH) {
                    // NORTH also covers a spawner state that has neither property, because the
                    // helper falls back to NORTH.
                    entity.getPersistentData().m_128347_("angle", 180.0d);
                } else if (new Object() {
                    public Direction getDirection(BlockState blockstate) {
                        Property<?> property = blockstate.m_60734_().m_49965_().m_61081_("facing");
                        if (property instanceof DirectionProperty) {
                            return (Direction) blockstate.m_61143_((DirectionProperty) property);
                        }
                        Property<?> property2 = blockstate.m_60734_().m_49965_().m_61081_("axis");
                        if (property2 instanceof EnumProperty) {
                            EnumProperty<?> _enum = (EnumProperty) property2;
                            if (_enum.m_6908_().toArray()[0] instanceof Direction.Axis) {
                                return Direction.m_122387_((Direction.Axis) blockstate.m_61143_(_enum), Direction.AxisDirection.POSITIVE);
                            }
                            return Direction.NORTH;
                        }
                        return Direction.NORTH;
                    }
                }.getDirection(rotater) == Direction.SOUTH) {
                    entity.getPersistentData().m_128347_("angle", 0.0d);
                } else if (new Object() {
                    public Direction getDirection(BlockState blockstate) {
                        Property<?> property = blockstate.m_60734_().m_49965_().m_61081_("facing");
                        if (property instanceof DirectionProperty) {
                            return (Direction) blockstate.m_61143_((DirectionProperty) property);
                        }
                        Property<?> property2 = blockstate.m_60734_().m_49965_().m_61081_("axis");
                        if (property2 instanceof EnumProperty) {
                            EnumProperty<?> _enum = (EnumProperty) property2;
                            if (_enum.m_6908_().toArray()[0] instanceof Direction.Axis) {
                                return Direction.m_122387_((Direction.Axis) blockstate.m_61143_(_enum), Direction.AxisDirection.POSITIVE);
                            }
                            return Direction.NORTH;
                        }
                        return Direction.NORTH;
                    }
                }.getDirection(rotater) == Direction.WEST) {
                    // Example: a spawner facing WEST fails the NORTH and SOUTH tests, matches here
                    // and stores 90.
                    entity.getPersistentData().m_128347_("angle", 90.0d);
                } else {
                    // Every remaining result, such as EAST or a direction produced from an axis,
                    // stores -90.
                    entity.getPersistentData().m_128347_("angle", -90.0d);
                }
            }
            // The player search box is raised 8 above the position and uses 16 for each size
            // argument. Until a player is inside it, the boss stays in phase -1 and this setup
            // repeats each call.
            if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(x, y + 8.0d, z), 16.0d, 16.0d, 16.0d), e -> {
                return true;
            }).isEmpty()) {
                if (entity instanceof SandwormEntity) {
                    ((SandwormEntity) entity).m_20088_().m_135381_(SandwormEntity.DATA_spawn_animtime, 180);
                }
                // Setting phase 1 makes the next call skip the whole phase -1 branch, so the yaw
                // and boss_no_hit setup below runs once per spawn.
                if (entity instanceof SandwormEntity) {
                    ((SandwormEntity) entity).m_20088_().m_135381_(SandwormEntity.DATA_boss_phase, 1);
                }
                Entity ent = entity;
                // The stored angle is applied with pitch 0, and every rotation field below is
                // given that same yaw so they all agree.
                ent.m_146922_((float) entity.getPersistentData().m_128459_("angle"));
                ent.m_146926_(0.0f);
                ent.m_5618_(ent.m_146908_());
                ent.m_5616_(ent.m_146908_());
                ent.f_19859_ = ent.m_146908_();
                ent.f_19860_ = ent.m_146909_();
                if (ent instanceof LivingEntity) {
                    LivingEntity _entity = (LivingEntity) ent;
                    _entity.f_20884_ = _entity.m_146908_();
                    _entity.f_20886_ = _entity.m_146908_();
                }
                Vec3 center = new Vec3(x, y, z);
                // Searches 16 blocks around the unraised position. The distance sort does not
                // change the outcome, because every player found gets the same value.
                List<Entity> foundEntities = world.m_6443_(Entity.class, new AABB(center, center).m_82400_(16.0d), e2 -> {
                    return true;
                }).stream().sorted(Comparator.comparingDouble(entity2 -> {
                    return entity2.m_20238_(center);
                })).toList();
                for (Entity nearbyEntity : foundEntities) {
                    if (nearbyEntity instanceof Player) {
                        // The value is held in a local so the ifPresent lambda can capture it,
                        // since Java lambdas need effectively final locals; the same pattern
                        // repeats for each music variable below.
                        boolean bossNoHit = true;
                        nearbyEntity.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability -> {
                            capability.boss_no_hit = bossNoHit;
                            capability.syncPlayerVariables(nearbyEntity);
                        });
                    }
                }
                return;
            }
            return;
        }
        // The upper bound is exclusive. For example, a dive timer of 90 sets true, while 105 or 78
        // falls through to the spawn-timer test.
        if (((entity instanceof SandwormEntity ? ((Integer) ((SandwormEntity) entity).m_20088_().m_135370_(SandwormEntity.DATA_dive_animtime)).intValue() : 0) < 105 && (entity instanceof SandwormEntity ? ((Integer) ((SandwormEntity) entity).m_20088_().m_135370_(SandwormEntity.DATA_dive_animtime)).intValue() : 0) >= 79)) {
            entity.m_6842_(true);
        } else if ((entity instanceof SandwormEntity ? ((Integer) ((SandwormEntity) entity).m_20088_().m_135370_(SandwormEntity.DATA_spawn_animtime)).intValue() : 0) <= 170) {
            entity.m_6842_(false);
        }
        // Only a spawn timer of exactly 0 enters. A non-Sandworm entity also reads 0, so it enters
        // too, though its battle time is left untouched by the instanceof guard.
        if ((entity instanceof SandwormEntity ? ((Integer) ((SandwormEntity) entity).m_20088_().m_135370_(SandwormEntity.DATA_spawn_animtime)).intValue() : 0) == 0) {
            // Battle time grows by 1 on every call while the spawn timer is 0.
            if (entity instanceof SandwormEntity) {
                ((SandwormEntity) entity).m_20088_().m_135381_(SandwormEntity.DATA_battle_time, (entity instanceof SandwormEntity ? ((Integer) ((SandwormEntity) entity).m_20088_().m_135370_(SandwormEntity.DATA_battle_time)).intValue() : 0) + 1);
            }
            Vec3 center2 = new Vec3(x, y, z);
            // Music is handled for players within 48 blocks, a wider area than the 16 used for
            // boss_no_hit.
            List<Entity> foundEntities2 = world.m_6443_(Entity.class, new AABB(center2, center2).m_82400_(48.0d), e3 -> {
                return true;
            }).stream().sorted(Comparator.comparingDouble(entity22 -> {
                return entity22.m_20238_(center2);
            })).toList();
            for (Entity nearbyEntity2 : foundEntities2) {
                if (nearbyEntity2 instanceof Player) {
                    // A player without the capability is judged against a fresh PlayerVariables
                    // object, so its default musicLock decides the branch.
                    if (!((BlockFactorysBossesModVariables.PlayerVariables) nearbyEntity2.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new BlockFactorysBossesModVariables.PlayerVariables())).musicLock) {
                        // The lock is set first, so on later calls this player skips this block
                        // and no longer resets the tick, wait and track.
                        boolean musicLock = true;
                        nearbyEntity2.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability2 -> {
                            capability2.musicLock = musicLock;
                            capability2.syncPlayerVariables(nearbyEntity2);
                        });
                        // Each variable is written in its own ifPresent with its own sync, so one
                        // player gets four syncs on the call that starts the music.
                        double musicTick = 0.0d;
                        nearbyEntity2.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability3 -> {
                            capability3.musicTick = musicTick;
                            capability3.syncPlayerVariables(nearbyEntity2);
                        });
                        double musicWait = 0.0d;
                        nearbyEntity2.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability4 -> {
                            capability4.musicWait = musicWait;
                            capability4.syncPlayerVariables(nearbyEntity2);
                        });
                        String musicPlay = "Sandworm";
                        nearbyEntity2.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability5 -> {
                            capability5.musicPlay = musicPlay;
                            capability5.syncPlayerVariables(nearbyEntity2);
                        });
                    } else if (((BlockFactorysBossesModVariables.PlayerVariables) nearbyEntity2.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).orElse(new BlockFactorysBossesModVariables.PlayerVariables())).musicRaplace) {
                        double musicWait2 = 20.0d;
                        nearbyEntity2.getCapability(BlockFactorysBossesModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(capability6 -> {
                            capability6.musicWait = musicWait2;
                            capability6.syncPlayerVariables(nearbyEntity2);
                        });
                    }
                }
            }
        }
    }
}
