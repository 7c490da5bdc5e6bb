/*
 * Boots a server with Citadel and checks that the timeclock tickrate command keeps exactly one
 * global entry in Citadel's modifier list for the server. It also checks that a pause query on a
 * new player does not reach the KubeJS pause event when KubeJS is absent.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.github.alexthe666.citadel.server.tick.ServerTickRateTracker;
import com.github.alexthe666.citadel.server.tick.modifier.TickRateModifier;
import com.github.alexthe666.citadel.server.tick.modifier.TickRateModifierType;
import io.github.jalravan.timeclock.TestHost;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.compat.kubejs.TCKubeJSPlugin;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.Test;

/** Citadel loaded, no other mod: the mod's tick rate replaces Citadel's global modifier; KubeJS's hook stays untouched. */
class CitadelCompatTest {
    private final Launcher host = TestHost.boot(Dist.DEDICATED_SERVER, "citadel");

    @Test
    void tickrateChangeReplacesGlobalModifier() {
        List<TickRateModifier> modifiers = ServerTickRateTracker.getForServer(host.server).tickRateModifierList;
        host.runCommand("timeclock tickrate 10");
        assertEquals(1, modifiers.size());
        assertEquals(TickRateModifierType.GLOBAL, modifiers.get(0).getType());
        // The multiplier is 20 / tickrate: 10 gives 2. At 495, 40 gives 0.5.
        assertEquals(2F, modifiers.get(0).getTickRateMultiplier());

        host.runCommand("timeclock tickrate 40");
        assertEquals(1, modifiers.size(), "replaced, not stacked");
        assertEquals(0.5F, modifiers.get(0).getTickRateMultiplier());
    }

    @Test
    void kubeJSHookStaysUntouched() {
        // The listener fails the test if the event is posted at all.
        TCKubeJSPlugin.ENTITY_PAUSE.listen(event -> fail("entity pause reposted to KubeJS scripts without KubeJS"));
        ServerPlayer player = new ServerPlayer(host.server, host.level, "player");
        host.level.m_7967_(player);
        // The pause check must complete, and return true, without posting to the listener above.
        assertTrue(TimeData.get(host.level).orElseThrow().isPauseableEntity(player));
    }
}
