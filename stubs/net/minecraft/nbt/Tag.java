// Stand-in for Minecraft's net.minecraft.nbt.Tag: an NBT value with its type id, copy and binary write.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11, TAG_ANY_NUMERIC = 99;

    /** getId: the type id. */
    byte m_7060_();

    /** copy: a deep copy (immutable tags return themselves). */
    Tag m_6426_();

    /** write: the payload (no id, no name). */
    void m_6434_(DataOutput out) throws IOException;
}
