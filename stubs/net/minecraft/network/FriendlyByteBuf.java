// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf: wraps a Netty ByteBuf; holds the game's
// read/write helpers the code calls (UTF strings with a VarInt length, NBT compounds, item stacks as their saved NBT).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;

/**
 * Wraps rather than extends ByteBuf, so only the methods listed here exist.
 */
public class FriendlyByteBuf {
    private static final int MAX_STRING_LENGTH = 32767;

    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    private void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            source.writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        source.writeByte(value);
    }

    private int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            byte b = source.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return value;
        }
    }

    /** writeUtf: VarInt byte length, then UTF-8 bytes. */
    public FriendlyByteBuf m_130070_(String text) {
        if (text.length() > MAX_STRING_LENGTH) throw new IllegalArgumentException("String too big (was " + text.length() + " characters, max " + MAX_STRING_LENGTH + ")");
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    /** readUtf */
    public String m_130277_() {
        int length = readVarInt();
        // Bad lengths throw IllegalArgumentException rather than Minecraft's DecoderException, and
        // the decoded text is never checked against the 32767-character limit.
        if (length < 0 || length > MAX_STRING_LENGTH * 3) throw new IllegalArgumentException("The received encoded string buffer length is not allowed: " + length);
        if (length > source.readableBytes()) throw new IllegalArgumentException("Not enough bytes for a string of length " + length);
        String text = source.toString(source.readerIndex(), length, StandardCharsets.UTF_8);
        source.skipBytes(length);
        return text;
    }

    /** writeNbt: a null tag is written as a single end byte. */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) {
            source.writeByte(Tag.TAG_END);
        } else {
            try {
                NbtIo.write(tag, new ByteBufOutputStream(source));
            } catch (IOException e) {
                throw new RuntimeException("Failed to write NBT", e);
            }
        }
        return this;
    }

    /** readNbt: null when an end byte was written. */
    public CompoundTag m_130260_() {
        int start = source.readerIndex();
        if (source.readByte() == Tag.TAG_END) return null;
        source.readerIndex(start);
        try {
            // No size quota applies; Minecraft reads network NBT under a two-megabyte limit.
            return NbtIo.read(new ByteBufInputStream(source));
        } catch (IOException e) {
            throw new RuntimeException("Failed to read NBT", e);
        }
    }

    /** writeItem: a present flag, then the stack's saved NBT. */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) {
            source.writeBoolean(false);
        } else {
            source.writeBoolean(true);
            // Writes the whole saved stack NBT; Minecraft writes the item id, a count byte and
            // only the stack's tag.
            m_130079_(stack.m_41739_(new CompoundTag()));
        }
        return this;
    }

    /** readItem */
    public ItemStack m_130267_() {
        if (!source.readBoolean()) return ItemStack.f_41583_;
        CompoundTag tag = m_130260_();
        return tag == null ? ItemStack.f_41583_ : ItemStack.m_41712_(tag);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public double readDouble() {
        return source.readDouble();
    }

    public FriendlyByteBuf writeDouble(double value) {
        source.writeDouble(value);
        return this;
    }

    public float readFloat() {
        return source.readFloat();
    }

    public FriendlyByteBuf writeFloat(float value) {
        source.writeFloat(value);
        return this;
    }
}
