/*
 * Forwards the client tick to the TACZ Controllable compat hook, but only when a mod with id
 * "controllable" is loaded.
 */
package io.github.jalravan.timeclock.core.forge.compat.tacz.controllable;

import com.tacz.guns.compat.controllable.ControllableInner;

import net.minecraftforge.fml.ModList;

public class ControllableHandler {
    public static void clientTick() {
        if (ModList.get().isLoaded("controllable")) {
            ControllableInner.onClientTickEnd();
        }
    }
}
