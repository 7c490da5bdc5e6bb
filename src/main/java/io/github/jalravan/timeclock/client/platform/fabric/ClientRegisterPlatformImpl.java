/*
 * Registers client-side rendering for the mod's entities through Fabric's rendering registries:
 * five entity types from Registration are each paired with a renderer constructor, and model
 * layers are registered by location with a supplied definition. Both methods are static and keep
 * no state of their own.
 */
package io.github.jalravan.timeclock.client.platform.fabric;

import io.github.jalravan.timeclock.client.renderer.entity.CreeperSkullRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.ThrownOrbitBlockRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.ThrownOrbitItemRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.TimeBoxArrowRenderer;
import io.github.jalravan.timeclock.client.renderer.entity.WeaponProjectileRenderer;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.function.Supplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_5601;
import net.minecraft.class_5607;

/**
 * Marked client-only because it references renderer classes that exist only on the client.
 */
@Environment(EnvType.CLIENT)
public class ClientRegisterPlatformImpl {
    public static void registerEntityRenderers() {
        // Renderers are passed as constructor references, so Fabric creates each instance later
        // from its own context rather than here.
        EntityRendererRegistry.register(Registration.WEAPON.get(), WeaponProjectileRenderer::new);
        EntityRendererRegistry.register(Registration.CREEPER_SKULL.get(), CreeperSkullRenderer::new);
        EntityRendererRegistry.register(Registration.BOX_ARROW.get(), TimeBoxArrowRenderer::new);
        EntityRendererRegistry.register(Registration.THROWN_ORBIT_BLOCK.get(), ThrownOrbitBlockRenderer::new);
        EntityRendererRegistry.register(Registration.THROWN_ORBIT_ITEM.get(), ThrownOrbitItemRenderer::new);
    }

    public static void registerModelLayer(class_5601 modelLayerLocation, Supplier<class_5607> layerDefinition) {
        // The method reference adapts the plain Supplier to the interface Fabric's registry
        // expects, and the definition is built only when Fabric calls it, not at registration
        // time.
        EntityModelLayerRegistry.registerModelLayer(modelLayerLocation, layerDefinition::get);
    }
}
