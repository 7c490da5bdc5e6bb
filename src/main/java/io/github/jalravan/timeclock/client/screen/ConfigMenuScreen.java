/*
 * Shows a small menu that opens AutoConfig screens for the client config and, under the condition
 * below, the server config, plus a done button that returns to the parent screen. The one or two
 * config buttons are centered vertically as a group.
 */
package io.github.jalravan.timeclock.client.screen;

import io.github.jalravan.timeclock.core.config.TCConfig;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigMenuScreen extends Screen {
    private final Screen parent;

    public ConfigMenuScreen(Screen parent) {
        super(Component.m_237115_("text.autoconfig.timeclock.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        int buttonWidth = 180;
        int buttonHeight = 24;
        int buttonSpacing = 32;
        int centerX = this.f_96543_ / 2;

        int totalHeight = buttonHeight;
        // The server button appears when m_257720_ returns true or when f_91073_ is null.
        boolean showServerButton = this.f_96541_.m_257720_() || this.f_96541_.f_91073_ == null;

        if (showServerButton) {
            // With both buttons the block is 24 + 24 + 32 = 80 tall, so startY is height / 2 - 40;
            // with one it is height / 2 - 12.
            totalHeight += buttonHeight + buttonSpacing;
        }

        int startY = this.f_96544_ / 2 - totalHeight / 2;

        Button clientButton = Button.m_253074_(
                Component.m_237115_("gui.timeclock.client"),
                button -> this.f_96541_.m_91152_(AutoConfig.getConfigScreen(
                        TCConfig.ClientConfigProvider.class, this
                ).get())
        ).m_252794_(centerX - buttonWidth / 2, startY)
         .m_253046_(buttonWidth, buttonHeight)
         .m_253136_();

        // Always built, but added only when showServerButton is true.
        Button serverButton = Button.m_253074_(
                Component.m_237115_("gui.timeclock.server"),
                button -> this.f_96541_.m_91152_(AutoConfig.getConfigScreen(
                        TCConfig.ServerConfigProvider.class, this
                ).get())
        ).m_252794_(centerX - buttonWidth / 2, startY + buttonHeight + buttonSpacing)
         .m_253046_(buttonWidth, buttonHeight)
         .m_253136_();

        Button closeButton = Button.m_253074_(
                Component.m_237115_("gui.done"),
                button -> this.f_96541_.m_91152_(parent)
        ).m_252794_(this.f_96543_ / 2 - 40, this.f_96544_ - 30)
         .m_253046_(80, 20)
         .m_253136_();

        this.m_142416_(clientButton);

        if (showServerButton) {
            this.m_142416_(serverButton);
        }

        this.m_142416_(closeButton);
    }

    @Override
    public void m_7379_() {
        this.f_96541_.m_91152_(parent);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }
}
