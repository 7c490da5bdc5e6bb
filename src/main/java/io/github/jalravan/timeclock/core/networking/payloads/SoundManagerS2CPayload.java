/*
 * Tells a client to pause or resume its sound manager, carrying a single flag. A true timePause
 * resumes sound and false pauses it. The flag therefore works as "sound should play" rather than
 * "time is paused", and senders must choose the value with that in mind.
 */
package io.github.jalravan.timeclock.core.networking.payloads;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.networking.ClientPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class SoundManagerS2CPayload extends ClientPayload {
    public static final ResourceLocation ID = TimeClock.id("sound_manager");
    public static final StreamCodec<RegistryFriendlyByteBuf, SoundManagerS2CPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL,
            p -> p.timePause,
            SoundManagerS2CPayload::new
    );

    private final boolean timePause;

    public SoundManagerS2CPayload(boolean timePause) {
        this.timePause = timePause;
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @Override
    public void handle(Player player) {
        if (timePause) {
            Minecraft.getInstance().getSoundManager().resume();
        } else {
            Minecraft.getInstance().getSoundManager().pause();
        }
    }
}
