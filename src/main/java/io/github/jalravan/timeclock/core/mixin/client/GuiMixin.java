/*
 * Alters the equality check that Gui.tick makes between the captured ItemStack local and its
 * stored last tool stack. When dynamic name colors are on and both stacks are time clocks,
 * equality means the same m_214077_ value and the same plain name string. Every other case keeps
 * the vanilla result.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;
import com.llamalad7.mixinextras.sugar.Local;

import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.register.Registration;

import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(Gui.class)
public class GuiMixin {

    @Shadow private ItemStack f_92994_;

    @ModifyExpressionValue(method = "tick()V", at = @At(value = "INVOKE", target = "Ljava/lang/Object;equals(Ljava/lang/Object;)Z"))
    private boolean equals(boolean original, @Local ItemStack stack) {
        // Both stacks must be time clocks for the name-based comparison; if either is not, the
        // original result stands.
        if (TCConfig.client().timeclock.dynamic_name_color && stack.m_150930_(Registration.TIME_CLOCK.get())) {
            ItemStack lastTool = this.f_92994_;
            if (!lastTool.m_150930_(Registration.TIME_CLOCK.get()))
                return original;

            Component stackName = stack.m_41786_();
            Component lastToolName = lastTool.m_41786_();

            // For example, two clocks with the same name text but different m_214077_ values
            // compare unequal here, whatever the vanilla equals returned.
            return stackName.m_214077_().equals(lastToolName.m_214077_()) && stackName.getString().equals(lastToolName.getString());
        }

        return original;
    }

}
