/*
 * Gives Mod Menu a factory that builds a ConfigMenuScreen as this mod's configuration screen.
 */
package io.github.jalravan.timeclock.client.fabric.integrations;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import io.github.jalravan.timeclock.client.screen.ConfigMenuScreen;

public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference receives the parent screen that Mod Menu passes to the
        // factory, so ConfigMenuScreen needs a matching one-argument constructor.
        return ConfigMenuScreen::new;
    }
}
