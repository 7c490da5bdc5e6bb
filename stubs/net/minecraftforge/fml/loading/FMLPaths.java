// Stand-in for Forge's net.minecraftforge.fml.loading.FMLPaths: CONFIGDIR is the system property
// `timeclock.host.configDir`, default `run/config`.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Paths.get(System.getProperty("timeclock.host.configDir", "run/config")).toAbsolutePath();
    }
}
