/*
 * Recolors the time clock's hover name by hooking the return of ItemStack.getHoverName, replacing
 * the name with a gold dynamic-colored copy when the client config enables it.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.helper.DynamicColorHelper;
import io.github.jalravan.timeclock.core.register.Registration;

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

    /**
     * Shadowed so the hook can read this stack's Item and compare it with the registered time
     * clock.
     */
    @Shadow
    public abstract Item m_41720_();

    /**
     * Runs at RETURN so the name vanilla already computed is available; cancellable is required
     * for setReturnValue to replace it.
     */
    @Inject(at = @At("RETURN"), method = "getHoverName()Lnet/minecraft/network/chat/Component;", cancellable = true)
    private void getHoverName(CallbackInfoReturnable<Component> cir) {
        // Any other item, or a disabled setting, leaves the vanilla name untouched.
        if (!TCConfig.client().timeclock.dynamic_name_color || this.m_41720_() != Registration.TIME_CLOCK.get()) return;
        Component originalName = cir.getReturnValue();
        // A null name is passed through rather than colored.
        if (originalName == null) return;

        MutableComponent coloredName = DynamicColorHelper.applyDynamicColor(originalName, DynamicColorHelper.ColorType.GOLD);
        cir.setReturnValue(coloredName);
    }
}
