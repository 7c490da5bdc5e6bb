// Stand-in for Forge's net.minecraftforge.event.entity.EntityAttributeModificationEvent: mod-bus event
// listing the living entity types; add(type, attribute) gives that type the attribute, through the
// sink the host gives it.
package net.minecraftforge.event.entity;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeModificationEvent extends Event {
    private final List<EntityType<? extends LivingEntity>> types;
    private final BiConsumer<EntityType<? extends LivingEntity>, Attribute> sink;

    public EntityAttributeModificationEvent(List<EntityType<? extends LivingEntity>> types, BiConsumer<EntityType<? extends LivingEntity>, Attribute> sink) {
        this.types = List.copyOf(types);
        this.sink = sink;
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return types;
    }

    public void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        sink.accept(type, attribute);
    }
}
