/*
 * Post-processes getHoverName for the time clock only. If the client config enables dynamic name
 * colors, the returned name is replaced with DynamicColorHelper's gold-colored copy, and its style
 * gains the CTHULHU_WRITHE mode. FontMixin reads that mode to draw the text through its gradient
 * buffer.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import io.github.jalravan.timeclock.core.access.StyleExtension;
import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.helper.DynamicColorHelper;
import io.github.jalravan.timeclock.core.register.Registration;

import me.shedaniel.autoconfig.AutoConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ItemStack.class)
public abstract class ItemStackMixin {

    @Shadow
    public abstract Item m_41720_();

    @Inject(method = "getHoverName", at = @At("RETURN"), cancellable = true)
    private void getHoverName(CallbackInfoReturnable<Component> cir) {
        // Only modify Time Clock
        if (this.m_41720_() != Registration.TIME_CLOCK.get()) return;

        ClientConfig config;
        try {
            // The config is fetched through the AutoConfig holder on each call. Any
            // RuntimeException from that lookup leaves the vanilla name in place.
            config = AutoConfig.getConfigHolder(TCConfig.ClientConfigProvider.class).getConfig().client;
        } catch (RuntimeException e) {
            return;
        }

        if (!config.timeclock.dynamic_name_color) return;

        Component originalName = cir.getReturnValue();
        // A null return value is left untouched rather than colored.
        if (originalName == null) return;

        // The style lambda adds CTHULHU_WRITHE on top of whatever DynamicColorHelper produced, so
        // the mode check in FontMixin finds it.
        MutableComponent coloredName = DynamicColorHelper
                .applyDynamicColor(originalName, DynamicColorHelper.ColorType.GOLD)
                .m_130938_(style -> ((StyleExtension) style).timeclock$addModes(StyleExtension.Mode.CTHULHU_WRITHE));

        cir.setReturnValue(coloredName);
    }
}
