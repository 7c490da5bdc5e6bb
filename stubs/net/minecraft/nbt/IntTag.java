// Stand-in for Minecraft's net.minecraft.nbt.IntTag: an immutable int tag (type id 3).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    final int value;

    IntTag(int value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_INT;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeInt(value);
    }
}
