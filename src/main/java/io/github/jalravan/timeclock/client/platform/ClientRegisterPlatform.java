package io.github.jalravan.timeclock.client.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;
import dev.architectury.injectables.annotations.ExpectPlatform$Transformed;

import io.github.jalravan.timeclock.client.platform.forge.ClientRegisterPlatformImpl;

import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Client-only; loading this on a dedicated server would fail.
 */
@OnlyIn(Dist.CLIENT)
public class ClientRegisterPlatform {
    /**
     * Platform-specific registration of entity renderers.
     * <p>Forwards to the loader-specific
     * {@code ClientRegisterPlatformImpl}.
     */
    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void registerEntityRenderers() {
        // The body is only the delegation target for @ExpectPlatform. Keep the signature identical
        // to ClientRegisterPlatformImpl, or the forward breaks.
        ClientRegisterPlatformImpl.registerEntityRenderers();
    }
    /**
     * Platform-specific model layer registration.
     *
     * @param layer      the model layer location to register
     * @param definition supplier producing a {@link net.minecraft.client.model.geom.builders.LayerDefinition}
     */
    @ExpectPlatform
    @ExpectPlatform$Transformed
    public static void registerModelLayer(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        // Same rule as above: parameters must match the Forge implementation exactly.
        ClientRegisterPlatformImpl.registerModelLayer(layer, definition);
    }
}
