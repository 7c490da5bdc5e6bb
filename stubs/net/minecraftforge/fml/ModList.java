// Stand-in for Forge's net.minecraftforge.fml.ModList: which mods are loaded. "timeclock", "minecraft"
// and "forge" always are; any other id only when listed in the system property `timeclock.host.mods`
// (comma-separated), the stand-in host's setting.
package net.minecraftforge.fml;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        if (modId.equals("timeclock") || modId.equals("minecraft") || modId.equals("forge")) return true;
        String listed = System.getProperty("timeclock.host.mods", "");
        for (String id : listed.split(",")) {
            if (id.trim().equals(modId)) return true;
        }
        return false;
    }
}
