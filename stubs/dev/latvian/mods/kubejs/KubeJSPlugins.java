// Stand-in for KubeJS's dev.latvian.mods.kubejs.KubeJSPlugins: at its start KubeJS reads every mod's
// kubejs.plugins.txt (one plugin class name a line, '#' starts a comment), makes each plugin and lets it
// register its event groups. load() does that once.
package dev.latvian.mods.kubejs;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KubeJSPlugins {
    private static final List<KubeJSPlugin> PLUGINS = new ArrayList<>();

    public static synchronized List<KubeJSPlugin> load() throws Exception {
        if (PLUGINS.isEmpty()) {
            ClassLoader loader = KubeJSPlugins.class.getClassLoader();
            for (URL url : Collections.list(loader.getResources("kubejs.plugins.txt"))) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        line = line.split("#", 2)[0].strip();
                        if (line.isEmpty()) continue;
                        // Ignores mod ids after the class; KubeJS loads the plugin only if they
                        // are loaded.
                        String className = line.split("\\s+")[0];
                        PLUGINS.add((KubeJSPlugin) Class.forName(className, true, loader).getDeclaredConstructor().newInstance());
                    }
                }
            }
            PLUGINS.forEach(KubeJSPlugin::registerEvents);
        }
        return List.copyOf(PLUGINS);
    }
}
