// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag: whether advanced (F3+H) tooltips are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    /** isAdvanced */
    boolean m_7050_();
}
