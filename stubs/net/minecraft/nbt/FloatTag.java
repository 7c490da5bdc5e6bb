// Stand-in for Minecraft's net.minecraft.nbt.FloatTag: an immutable float tag (type id 5).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/**
 * There is no valueOf factory or typed getters here, unlike Minecraft's FloatTag.
 */
public class FloatTag extends NumericTag {
    final float value;

    FloatTag(float value) {
        this.value = value;
    }

    @Override
    Number number() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return TAG_FLOAT;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeFloat(value);
    }
}
