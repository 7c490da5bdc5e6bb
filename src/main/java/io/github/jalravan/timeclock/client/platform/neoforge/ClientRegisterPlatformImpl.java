/*
 * Client registration helper for the mod's entity visuals. One method binds each projectile-like
 * entity type from Registration to its renderer constructor. Model layer definitions are only
 * recorded in a shared map; TimeClockForgeClient drains that map into the layer-definition event,
 * so a layer recorded after that event has fired is never registered.
 */
package io.github.jalravan.timeclock.client.platform.neoforge;

import io.github.jalravan.timeclock.client.renderer.entity.CreeperSkullRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.ThrownOrbitBlockRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.ThrownOrbitItemRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.TimeBoxArrowRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.WeaponProjectileRenderer;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientRegisterPlatformImpl {
    /**
     * Keyed by layer location; recording the same location twice keeps only the later supplier.
     * Suppliers are stored unevaluated and run by the event.
     */
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new ConcurrentHashMap<>();

    /**
     * Each .get() resolves a deferred registry entry, so this works only once the entity types
     * have been registered.
     */
    public static void registerEntityRenderers() {
        EntityRenderers.register(Registration.WEAPON.get(), WeaponProjectileRenderer::new);
        EntityRenderers.register(Registration.CREEPER_SKULL.get(), CreeperSkullRenderer::new);
        EntityRenderers.register(Registration.BOX_ARROW.get(), TimeBoxArrowRenderer::new);
        EntityRenderers.register(Registration.THROWN_ORBIT_BLOCK.get(), ThrownOrbitBlockRenderer::new);
        EntityRenderers.register(Registration.THROWN_ORBIT_ITEM.get(), ThrownOrbitItemRenderer::new);
    }

    /**
     * Records only; nothing is sent to the game here.
     */
    public static void registerModelLayer(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        LAYERS.put(layer, definition);
    }

}
