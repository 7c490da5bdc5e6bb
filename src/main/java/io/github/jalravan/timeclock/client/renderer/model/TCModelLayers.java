/*
 * Declares the mod's model layer locations, each built from TimeClock.id(name) with the name also
 * used as the layer string. init registers the creeper skull layer with the layer definition from
 * CreeperSkullRenderer::createSkullLayer through ClientRegisterPlatform.
 */
package io.github.jalravan.timeclock.client.renderer.model;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.client.platform.ClientRegisterPlatform;
import io.github.jalravan.timeclock.client.renderer.entity.CreeperSkullRenderer;

import net.minecraft.client.model.geom.ModelLayerLocation;

public class TCModelLayers {

    // --- Layers ---
    public static ModelLayerLocation CREEPER_SKULL = create("creeper_skull");


    private static ModelLayerLocation create(String name) {
        return createLocation(name, name);
    }

    private static ModelLayerLocation createLocation(String name, String layer) {
        return new ModelLayerLocation(TimeClock.id(name), layer);
    }

    public static void init() {
        ClientRegisterPlatform.registerModelLayer(CREEPER_SKULL, CreeperSkullRenderer::createSkullLayer);
    }
}
