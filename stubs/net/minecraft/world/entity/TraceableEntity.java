// Stand-in for Minecraft's net.minecraft.world.entity.TraceableEntity: an entity that knows who caused it.
package net.minecraft.world.entity;

public interface TraceableEntity {
    Entity m_19749_();
}
