// Stand-in for Minecraft's net.minecraft.client.gui.Gui: the in-game HUD, keeping the font source and
// the last highlighted held item.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class Gui {
    /** minecraft */
    protected final Minecraft f_92986_;
    /** lastToolHighlight */
    protected ItemStack f_92994_ = ItemStack.f_41583_;

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }

    /** getFont */
    public Font m_93082_() {
        return f_92986_.f_91062_;
    }
}
