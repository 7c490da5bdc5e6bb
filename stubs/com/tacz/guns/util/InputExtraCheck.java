// Stand-in for TaCZ's com.tacz.guns.util.InputExtraCheck: isInGame is true when a player exists and no screen is open.
package com.tacz.guns.util;

import net.minecraft.client.Minecraft;

public class InputExtraCheck {
    public static boolean isInGame() {
        Minecraft mc = Minecraft.m_91087_();
        return mc.f_91074_ != null && mc.f_91080_ == null;
    }
}
