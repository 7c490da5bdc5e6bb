package io.github.jalravan.timeclock;

import java.nio.file.Files;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;

/**
 * Boots the mod once per test JVM (each test class runs in its own JVM) through the stand-in host, as the
 * launcher does: the mods named are the other mods the host reports as loaded.
 */
public final class TestHost {
    private static Launcher host;

    private TestHost() {}

    /**
     * Later calls return the first host and ignore their arguments.
     */
    public static synchronized Launcher boot(Dist dist, String... mods) {
        if (host == null) {
            // Set before Launcher.boot, which takes the loaded-mod list from it; no mods gives an
            // empty list.
            System.setProperty("timeclock.host.mods", String.join(",", mods));
            try {
                // a fresh config folder, as on a first start
                System.setProperty("timeclock.host.configDir", Files.createTempDirectory("timeclock-config").toString());
                host = Launcher.boot(dist);
            } catch (Exception e) {
                // Wrapped unchecked so callers can boot from static initialisers.
                throw new IllegalStateException(e);
            }
            // Started once here, so every test in the JVM shares one server and level.
            host.startServer();
        }
        return host;
    }
}
