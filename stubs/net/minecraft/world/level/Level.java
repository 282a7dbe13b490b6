// Stand-in for Minecraft's Level: holds and ticks its entities and records the sounds played in it.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class Level implements LevelAccessor {
	public final boolean isClientSide;
	public final List<PlayedSound> sounds = new ArrayList<>();
	private final List<Entity> entities = new ArrayList<>();
	private final DamageSources damageSources = new DamageSources();

	public Level(boolean isClientSide) {
		this.isClientSide = isClientSide;
	}

	@Override
	public boolean isClientSide() {
		return isClientSide;
	}

	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type) {
		return entities.stream().filter(type::isInstance).map(type::cast).toList();
	}

	@Override
	public List<Player> players() {
		return getEntitiesOfClass(Player.class);
	}

	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	public DamageSources damageSources() {
		return damageSources;
	}

	public void playSound(double x, double y, double z, SoundEvent sound, float volume, float pitch) {
		sounds.add(new PlayedSound(sound, x, y, z, volume, pitch));
	}

	// Dead entities leave the level; the others tick once, and those added meanwhile wait for the
	// next tick.
	public void tick() {
		entities.removeIf(entity -> !entity.isAlive());
		for (Entity entity : List.copyOf(entities))
			entity.tick();
	}

	public record PlayedSound(SoundEvent sound, double x, double y, double z, float volume, float pitch) {
	}
}
