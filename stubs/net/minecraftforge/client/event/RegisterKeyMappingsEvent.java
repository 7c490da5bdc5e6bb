// Stand-in for Forge's net.minecraftforge.client.event.RegisterKeyMappingsEvent: client mod-bus event;
// register adds a key mapping to the list the host gives it (the game's key mappings).
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.eventbus.api.Event;

public class RegisterKeyMappingsEvent extends Event {
    private final List<KeyMapping> keyMappings;

    public RegisterKeyMappingsEvent(List<KeyMapping> keyMappings) {
        this.keyMappings = keyMappings;
    }

    public void register(KeyMapping key) {
        // Skips duplicates; Forge's appends every call.
        if (!keyMappings.contains(key)) keyMappings.add(key);
    }
}
