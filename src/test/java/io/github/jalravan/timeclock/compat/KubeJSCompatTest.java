/*
 * Boots a dedicated-server host with KubeJS and no other optional mod. One test listens to the
 * mod's entityPause event and checks that the listener's allow, deny or pass answer decides
 * TimeData.isPauseableEntity. The other runs the tickrate command and checks that Citadel's
 * tracker, Ars Nouveau's glyph map and the Iron's Spellbooks registries stay empty.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.github.alexthe666.citadel.server.tick.ServerTickRateTracker;
import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import dev.latvian.mods.kubejs.KubeJSPlugins;
import dev.latvian.mods.kubejs.event.EventGroup;
import dev.latvian.mods.kubejs.event.EventHandler;
import io.github.jalravan.timeclock.TestHost;
import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.compat.kubejs.event.EntityPauseEventJS;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import org.junit.jupiter.api.Test;

/** KubeJS loaded, no other mod: scripts decide pauseability; the other mods' hooks stay untouched. */
class KubeJSCompatTest {
    private final Launcher host = TestHost.boot(Dist.DEDICATED_SERVER, "kubejs");

    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        host.level.m_7967_(player);
        return player;
    }

    @Test
    void scriptHandlerDecidesPauseability() throws Exception {
        KubeJSPlugins.load(); // KubeJS's start: the plugins named in kubejs.plugins.txt register their events
        EventHandler entityPause = EventGroup.getGroups().get("timeclock").getHandlers().get("entityPause");
        // The answer is held in a one-element array so the test can change it after the listener
        // is registered, because a lambda may only capture effectively final locals.
        String[] answer = {"pass"};
        ServerPlayer manipulator = player("manipulator"), other = player("other");
        entityPause.listen(event -> { // a server script: TimeclockEvents.entityPause(e => e.allow() / deny() / pass())
            EntityPauseEventJS e = (EntityPauseEventJS) event;
            // On each call the event's isTimeManipulator must agree with TimeData: true for the
            // manipulator only.
            assertEquals(e.getEntity() == manipulator, e.isTimeManipulator(e.getEntity()));
            switch (answer[0]) {
                case "allow" -> e.allow();
                case "deny" -> e.deny();
                default -> e.pass();
            }
            return null;
        });
        TimeData data = TimeData.get(host.level).orElseThrow();
        data.setTimeManipulator(manipulator);

        // While the listener passes, the default applies: the manipulator is not pauseable and any
        // other player is. Allow and deny then override each default.
        assertFalse(data.isPauseableEntity(manipulator));
        assertTrue(data.isPauseableEntity(other));
        answer[0] = "allow";
        assertTrue(data.isPauseableEntity(manipulator));
        answer[0] = "deny";
        assertFalse(data.isPauseableEntity(other));
    }

    @Test
    void otherModsHooksStayUntouched() {
        host.runCommand("timeclock tickrate 10");
        assertEquals(10F, TimeData.get(host.level).orElseThrow().getTickrate());
        // This server's Citadel tracker holds no modifiers, so the tick rate change reached only
        // TimeData.
        assertTrue(ServerTickRateTracker.getForServer(host.server).tickRateModifierList.isEmpty(), "citadel");
        assertTrue(GlyphRegistry.getSpellpartMap().isEmpty(), "ars_nouveau");
        assertFalse(RegistryManager.registry(SpellRegistry.SPELL_REGISTRY_KEY).containsKey(TimeClock.id("timestop")), "irons_spellbooks");
        assertFalse(ForgeRegistries.ITEMS.containsKey(TimeClock.id("staff")), "irons_spellbooks");
        host.runCommand("timeclock tickrate 20");
    }
}
