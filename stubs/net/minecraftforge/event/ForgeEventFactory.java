// Stand-in for Forge's net.minecraftforge.event.ForgeEventFactory: the hooks the game calls around each
// level tick and client tick; each posts the matching TickEvent on MinecraftForge.EVENT_BUS.
// (The mod's ForgeEventFactoryMixin classes inject at HEAD of these four methods.)
package net.minecraftforge.event;

import java.util.function.BooleanSupplier;

import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.LogicalSide;

public class ForgeEventFactory {
    public static void onPreLevelTick(Level level, BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(side(level), TickEvent.Phase.START, level, haveTime));
    }

    public static void onPostLevelTick(Level level, BooleanSupplier haveTime) {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(side(level), TickEvent.Phase.END, level, haveTime));
    }

    public static void onPreClientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
    }

    public static void onPostClientTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private static LogicalSide side(Level level) {
        return level.f_46443_ ? LogicalSide.CLIENT : LogicalSide.SERVER;
    }
}
