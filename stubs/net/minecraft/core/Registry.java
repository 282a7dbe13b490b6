// Stand-in for Minecraft's Registry: a map from names to the registered objects.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
	private final Map<ResourceLocation, T> entries = new HashMap<>();

	public T get(ResourceLocation id) {
		return entries.get(id);
	}

	public void register(ResourceLocation id, T value) {
		entries.put(id, value);
	}
}
