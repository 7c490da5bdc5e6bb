// Stand-in for KubeJS's dev.latvian.mods.kubejs.KubeJSPlugin: a plugin's hooks; registerEvents is where
// it registers its event groups.
package dev.latvian.mods.kubejs;

public class KubeJSPlugin {
    public void registerEvents() {
    }
}
