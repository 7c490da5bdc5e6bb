// Stand-in for Minecraft's net.minecraft.nbt.NumericTag: base of the number tags, so getters convert between number types.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    abstract Number number();

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && number().equals(((NumericTag) o).number());
    }

    @Override
    public int hashCode() {
        return number().hashCode();
    }

    @Override
    public String toString() {
        // This prints the bare number, while Minecraft's SNBT adds a suffix such as 1b.
        return number().toString();
    }
}
