/*
 * Registers the mod's client renderers on the Forge side. registerEntityRenderers pairs five
 * registered entity types with their renderer constructors in one pass. registerModelLayer only
 * records layer suppliers in LAYERS and never invokes them, so no layer definition is built here.
 */
package io.github.jalravan.timeclock.client.platform.forge;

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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Forge-specific implementation that forwards entity renderer registration to
 * Minecraft's {@link net.minecraft.client.renderer.entity.EntityRenderers}.
 */
@OnlyIn(Dist.CLIENT)
public class ClientRegisterPlatformImpl {
    /**
     * Collected model layer definitions, keyed by their layer location.
     */
    public static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new ConcurrentHashMap<>();
    /**
     * Each registry entry is resolved with get() at the moment this runs, and each renderer is
     * passed as a constructor reference rather than as an already built renderer.
     */
    public static void registerEntityRenderers() {
        EntityRenderers.m_174036_(Registration.WEAPON.get(), WeaponProjectileRenderer::new);
        EntityRenderers.m_174036_(Registration.CREEPER_SKULL.get(), CreeperSkullRenderer::new);
        EntityRenderers.m_174036_(Registration.BOX_ARROW.get(), TimeBoxArrowRenderer::new);
        EntityRenderers.m_174036_(Registration.THROWN_ORBIT_BLOCK.get(), ThrownOrbitBlockRenderer::new);
        EntityRenderers.m_174036_(Registration.THROWN_ORBIT_ITEM.get(), ThrownOrbitItemRenderer::new);
    }
    /**
     * A second call with the same layer replaces the earlier supplier. Because LAYERS is a
     * ConcurrentHashMap, a null layer or supplier is rejected with a NullPointerException, and
     * calls from several threads are tolerated.
     */
    public static void registerModelLayer(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        LAYERS.put(layer, definition);
    }

}
