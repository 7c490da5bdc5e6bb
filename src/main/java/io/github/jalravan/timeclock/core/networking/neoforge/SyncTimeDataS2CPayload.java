/*
 * Carries a snapshot of time data to the client as a single compound NBT tag. The server builds it
 * from a TimeDataImpl's writeToTag output. CODEC writes and reads only that tag and rebuilds the
 * payload through the tag constructor. On the client, handle loads the tag into the time data of
 * the level loaded at that moment.
 */
package io.github.jalravan.timeclock.core.networking.neoforge;

import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.neoforge.TimeDataImpl;
import io.github.jalravan.timeclock.core.networking.ClientPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class SyncTimeDataS2CPayload extends ClientPayload {
    public static final ResourceLocation ID = TimeClock.id("sync_time_data");

    public static final StreamCodec<RegistryFriendlyByteBuf, SyncTimeDataS2CPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.COMPOUND_TAG,
            (SyncTimeDataS2CPayload payload) -> payload.tag,
            SyncTimeDataS2CPayload::new
    );

    private final CompoundTag tag;

    public SyncTimeDataS2CPayload(TimeDataImpl cap) {
        this.tag = cap.writeToTag();
    }

    public SyncTimeDataS2CPayload(CompoundTag tag) {
        this.tag = tag;
    }

    @Override
    public ResourceLocation getId() {
        return ID;
    }

    @OnlyIn(Dist.CLIENT)
    @Override
    public void handle(Player player) {
        // If the client has no level loaded, or that level has no time data, the snapshot is
        // dropped without effect.
        Level level = Minecraft.getInstance().level;
        if (level != null) {
            TimeData.get(level).ifPresent(cap -> cap.readFromTag(this.tag));
        }
    }
}
