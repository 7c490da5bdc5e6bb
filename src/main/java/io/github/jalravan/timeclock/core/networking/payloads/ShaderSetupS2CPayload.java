/*
 * Tells a client which shader to load, by resource location string, and installs a desaturation
 * effect for the current level. On handling, the client looks up the TimeData for its level. If
 * that data has no ShaderHandler yet, it builds a DesaturateShader from the string, sizes it to
 * the window, marks it active and stores it on the data wrapped in a new ShaderHandler. Later
 * packets leave an existing handler in place.
 */
package io.github.jalravan.timeclock.core.networking.payloads;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.client.shader.DesaturateShader;
import io.github.jalravan.timeclock.client.shader.ShaderHandler;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.networking.ClientPayload;

import java.io.IOException;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class ShaderSetupS2CPayload extends ClientPayload {
    public static final ResourceLocation ID = TimeClock.id("shader_setup");
    public static final StreamCodec<RegistryFriendlyByteBuf, ShaderSetupS2CPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8,
            p -> p.shaderLocation,
            ShaderSetupS2CPayload::new
    );

    private final String shaderLocation;

    public ShaderSetupS2CPayload(String shaderLocation) {
        this.shaderLocation = shaderLocation;
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public void handle(Player player) {
        Minecraft client = Minecraft.getInstance();
        Level level = client.level;
        // Without a client level there is no TimeData to hold the handler, so the packet does
        // nothing.
        if (level != null) {
            TimeData.get(level).ifPresent(data -> {
                DesaturateShader shader = null;
                try {
                    if (data.getShaderHandler() == null) {
                        shader = new DesaturateShader(shaderLocation, Minecraft.getInstance(), 1.0F, 0.2F, 2.0F);
                        shader.getShader().resize(client.getWindow().getWidth(), client.getWindow().getHeight());
                        shader.active = true;
                    }
                    // This repeats the first null check on the handler, so a handler is set only
                    // when this call has just built a shader.
                    if (shader != null && data.getShaderHandler() == null) {
                        data.setShaderHandler(new ShaderHandler(shader));
                    }
                } catch (IOException e) {
                    TimeClock.LOGGER.warn("Failed to load shader: {}", shaderLocation);
                    // The failure is logged with the shader location and then rethrown unchecked,
                    // because the lambda passed to ifPresent cannot throw IOException.
                    throw new RuntimeException(e);
                }
            });
        }
    }
}
