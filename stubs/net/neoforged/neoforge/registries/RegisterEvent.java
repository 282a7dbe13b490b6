// Stand-in for NeoForge's RegisterEvent: the moment at which deferred registers fill their registries.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
