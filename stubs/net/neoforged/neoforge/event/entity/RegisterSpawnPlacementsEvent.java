// Stand-in for NeoForge's RegisterSpawnPlacementsEvent: the stand-in has no natural spawning, so it carries nothing.
package net.neoforged.neoforge.event.entity;

import net.neoforged.bus.api.Event;

public class RegisterSpawnPlacementsEvent extends Event {
}
