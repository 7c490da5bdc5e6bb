// Stand-in for Forge's net.minecraftforge.fml.loading.FMLEnvironment: the running dist, set by the host
// (default DEDICATED_SERVER).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
