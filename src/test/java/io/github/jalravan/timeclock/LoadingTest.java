/*
 * Boots the mod on a dedicated server and checks it through registry lookups under the mod's ids.
 * Its items, entity types, sounds, storage menu type and one entry of a further registry must be
 * present. An amulet tied to another mod must be left out, and the server config file must be
 * written on the first start.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import org.junit.jupiter.api.Test;

class LoadingTest {
    @Test
    void modLoadsItsContentAndServerConfig() throws Exception {
        TestHost.boot(Dist.DEDICATED_SERVER);
        for (String item : new String[] {"timeclock", "arrow", "timebox_arrow", "rotating_block", "rotating_item"})
            assertTrue(BuiltInRegistries.f_257033_.containsKey(TimeClock.id(item)), item);
        // The boot names no other loaded mods, so the amulet, registered only alongside another
        // mod, must be missing here.
        assertFalse(ForgeRegistries.ITEMS.containsKey(TimeClock.id("time_anchor_amulet")), "amulet only with curios");
        for (String entity : new String[] {"weapon", "creeper_skull", "arrow", "orbit_block", "orbit_item"})
            assertTrue(ForgeRegistries.ENTITY_TYPES.containsKey(TimeClock.id(entity)), entity);
        for (String sound : new String[] {"dio_the_world", "star_platinum_the_world", "sakuya_the_world"})
            assertTrue(ForgeRegistries.SOUND_EVENTS.containsKey(TimeClock.id(sound)), sound);
        assertTrue(ForgeRegistries.MENU_TYPES.containsKey(TimeClock.id("orbit_storage")));
        assertTrue(RegistryManager.registry(Registries.f_279569_).containsKey(TimeClock.id("timeclock")));

        // the server config is written on the first start
        Path file = FMLPaths.CONFIGDIR.get().resolve("timeclock/server.json");
        // The check matches the key and value as pretty-printed text, so a change in the JSON
        // layout fails it even with the right setting.
        assertTrue(Files.readString(file).contains("\"bypass_invulnerable_time\": true"));
    }
}
