// Stand-in for Minecraft's net.minecraft.client.resources.model.BakedModel: a baked item or block model; only passed
// along here, and asked whether the item's own renderer draws it.
package net.minecraft.client.resources.model;

public interface BakedModel {
    /** isCustomRenderer: a builtin/entity model, drawn by the item's own renderer. */
    default boolean m_7521_() {
        return false;
    }
}
