// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes: the attributes each living
// entity type starts with. The stand-in game's living type is the player; Forge's EntityAttributeModificationEvent
// (posted by the host while loading) adds attributes to these types.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DefaultAttributes {
    /**
     * Only the player type has attributes here; the game maps every living type.
     */
    private static final Map<EntityType<? extends LivingEntity>, Set<Attribute>> SUPPLIERS = new LinkedHashMap<>(Map.of(EntityType.f_20532_, new LinkedHashSet<>()));

    /** Stand-in host API: the living types that have attributes. */
    public static List<EntityType<? extends LivingEntity>> types() {
        return List.copyOf(SUPPLIERS.keySet());
    }

    /** Stand-in host API (Forge's attribute modification): entities of the type hold the attribute from now on. */
    public static void add(EntityType<? extends LivingEntity> type, Attribute attribute) {
        SUPPLIERS.get(type).add(attribute);
    }

    /** The attributes an entity of the type holds (none for a type without attributes). */
    public static Set<Attribute> of(EntityType<?> type) {
        return SUPPLIERS.getOrDefault(type, Set.of());
    }
}
