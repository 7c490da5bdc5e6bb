// Stand-in for Minecraft's net.minecraft.nbt.StringTag: an immutable string tag (type id 8).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class StringTag implements Tag {
    final String value;

    StringTag(String value) {
        this.value = value;
    }

    @Override
    public byte m_7060_() {
        return TAG_STRING;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public void m_6434_(DataOutput out) throws IOException {
        out.writeUTF(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && value.equals(s.value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    @Override
    public String toString() {
        // Always quotes with double quotes; Minecraft uses single quotes when a double quote is
        // the first quote in the text.
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
