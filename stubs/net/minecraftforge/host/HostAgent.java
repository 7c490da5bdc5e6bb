// Stand-in host (not part of Forge's API): the java agent that boots Mixin and MixinExtras for a plain JVM
// and applies the mod's mixins (timeclock.mixins.json) to classes as they load, as Forge's loader does.
// The side is CLIENT unless the system property timeclock.host.side says SERVER.
package net.minecraftforge.host;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class HostAgent {
    private HostAgent() {}

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        System.setProperty("mixin.service", HostMixinService.class.getName());
        MixinBootstrap.init();
        Mixins.addConfiguration("timeclock.mixins.json");
        MixinEnvironment env = MixinEnvironment.getDefaultEnvironment();
        env.setSide("SERVER".equalsIgnoreCase(System.getProperty("timeclock.host.side"))
                ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        // Nothing is applied before the environment reaches the DEFAULT phase.
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        if (HostMixinService.transformer == null) throw new IllegalStateException("Mixin offered no transformer");
        MixinExtrasBootstrap.init();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (name == null || loader == null || name.startsWith("java/") || name.startsWith("org/spongepowered/")) return null;
                try {
                    String binary = name.replace('/', '.');
                    byte[] out = HostMixinService.transformer.transformClassBytes(binary, binary, bytes);
                    return out == bytes ? null : out;
                } catch (Throwable t) {
                    // The JVM swallows what a transformer throws: report it, then stop the run.
                    System.err.println("[host] mixin transformation of " + name + " failed");
                    t.printStackTrace();
                    Runtime.getRuntime().halt(70);
                    return null;
                }
            }
        });
    }
}
