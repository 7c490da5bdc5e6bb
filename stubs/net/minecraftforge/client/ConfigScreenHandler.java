// Stand-in for Forge's net.minecraftforge.client.ConfigScreenHandler: ConfigScreenFactory is the
// extension point (registered through ModLoadingContext) that builds a mod's config screen from the
// game and the parent screen.
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
