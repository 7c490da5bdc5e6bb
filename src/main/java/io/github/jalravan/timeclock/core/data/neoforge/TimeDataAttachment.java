/*
 * Registers the per-holder "time_data" attachment type under the timeclock namespace. Its factory
 * builds a TimeDataImpl bound to the holder when the holder is a Level, and an unbound one
 * otherwise. Serializing with TimeDataImpl.CODEC lets the data be saved and loaded with its
 * holder.
 */
package io.github.jalravan.timeclock.core.data.neoforge;

import java.util.function.Supplier;

import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class TimeDataAttachment {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "timeclock");

    /**
     * The supplier resolves only after the deferred register has been processed; calling it
     * earlier fails.
     */
    public static final Supplier<AttachmentType<TimeDataImpl>> TIME_DATA = ATTACHMENT_TYPES.register("time_data", () -> AttachmentType.builder(holder -> {
        if (holder instanceof Level level)
            return new TimeDataImpl(level);
        return new TimeDataImpl();
    }).serialize(TimeDataImpl.CODEC).build());
}
