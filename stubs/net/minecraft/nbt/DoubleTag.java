// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag: an immutable double tag (type id 6).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * There is no valueOf factory or typed getters here, unlike Minecraft's DoubleTag.
 */
public class DoubleTag extends NumericTag {
    final double value;

    DoubleTag(double value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_DOUBLE;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeDouble(value);
    }
}
