/*
 * Opens the mod's client screens for a given stack, replacing whatever screen is currently
 * showing.
 */
package io.github.jalravan.timeclock.client.helper;

import io.github.jalravan.timeclock.client.screen.BoxDataMenuScreen;
import io.github.jalravan.timeclock.client.screen.ModeMenuScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.ItemStack;

public class ScreenHelper {
    public static void openBoxEditScreen(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new BoxDataMenuScreen(stack));
    }

    public static void openModeMenuScreen(ItemStack stack) {
        Minecraft.m_91087_().m_91152_(new ModeMenuScreen(stack));
    }
}
