// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientLevel: the client's copy of a level
// (a client-side Level holding the entities the client knows about).
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** tickPassenger(vehicle, passenger): walks down the passengers riding the passenger. */
    protected void m_104641_(Entity vehicle, Entity passenger) {
        for (Entity rider : passenger.m_20197_()) {
            m_104641_(passenger, rider);
        }
    }
}
