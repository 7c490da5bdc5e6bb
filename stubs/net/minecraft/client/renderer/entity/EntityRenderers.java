// Stand-in for Minecraft's net.minecraft.client.renderer.entity.EntityRenderers: the map of entity type to renderer provider.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    /** PROVIDERS */
    private static final Map<EntityType<?>, EntityRendererProvider<?>> f_114353_ = new LinkedHashMap<>();

    /** register(type, provider) */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        f_114353_.put(type, provider);
    }

    /** createEntityRenderers(context): one renderer per registered type. */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
        // A provider's exception passes unwrapped; Minecraft rethrows it naming the type.
        f_114353_.forEach((type, provider) -> renderers.put(type, provider.m_174010_(context)));
        return renderers;
    }
}
