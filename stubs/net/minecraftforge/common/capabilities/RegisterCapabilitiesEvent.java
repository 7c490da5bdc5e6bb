// Stand-in for Forge's net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent: posted on the
// mod bus; register(type) marks that type's Capability as registered.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.eventbus.api.Event;

public class RegisterCapabilitiesEvent extends Event {
    public <T> void register(Class<T> type) {
        CapabilityManager.<T>of(type.getName()).registered = true;
    }
}
