/*
 * Attaches two extra fields to chat styles, a set of display modes and an array of gradient
 * colors, and keeps them when one style is derived from another. The listed with- and apply-
 * methods return a style as their result. Their return values are intercepted, and the extension
 * fields are copied from the source style onto any result that is a different object. applyTo
 * merges instead of copying: the modes of both styles are combined, and the receiving style's
 * gradient wins over the other's.
 */
package io.github.jalravan.timeclock.core.mixin.common;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.github.jalravan.timeclock.core.access.StyleExtension;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Style.class)
public abstract class StyleMixin implements StyleExtension {
    /**
     * Null stands for no modes; timeclock$writeModes turns an empty set into null, so both cases
     * are stored the same way.
     */
    @Unique
    private EnumSet<StyleExtension.Mode> timeclock$modes = null;

    @Override
    public Set<StyleExtension.Mode> timeclock$getModes() {
        // Returns a fresh set, so callers may change the result without affecting this style.
        return timeclock$modes == null ? EnumSet.noneOf(StyleExtension.Mode.class) : EnumSet.copyOf(timeclock$modes);
    }

    @Override
    public void timeclock$writeModes(Set<StyleExtension.Mode> modes) {
        if (modes == null || modes.isEmpty()) {
            this.timeclock$modes = null;
        } else {
            this.timeclock$modes = EnumSet.copyOf(modes);
        }
    }

    @Unique
    private int[] timeclock$gradientColors = null;

    @Override
    public int[] timeclock$getGradientColors() {
        return timeclock$gradientColors;
    }

    @Override
    public void timeclock$writeGradientColors(int[] colors) {
        // The array is cloned on write, so the caller's array cannot change the stored colors
        // afterwards; the getter hands back the stored array itself.
        this.timeclock$gradientColors = colors == null ? null : colors.clone();
    }

    @Unique
    private void timeclock$carry(Style result) {
        // Skips the shared empty style instance so that its extension fields stay unset for
        // everyone who uses it, and skips a result that is this same object, where there is
        // nothing to copy.
        if (result == null || result == Style.f_131099_ || result == (Object)this) return;
        ((StyleExtension)(Object)result).timeclock$writeModes(timeclock$getModes());
        ((StyleExtension)(Object)result).timeclock$writeGradientColors(timeclock$getGradientColors());
    }

    /**
     * Each listed method returns the derived style; copying at this point means, for example, that
     * making a gradient style bold keeps its gradient.
     */
    @ModifyReturnValue(method = {
            // pure Style
            "withColor*",
            "withBold", "withItalic", "withUnderlined",
            "withStrikethrough", "withObfuscated",
            "withClickEvent",  "withHoverEvent",
            "withInsertion", "withFont",
            // formatting
            "applyFormat", "applyLegacyFormat", "applyFormats"

    }, at = @At("RETURN"))
    private Style timeclock$carryToNewStyle(Style original) {
        this.timeclock$carry(original);
        return original;
    }

    @Inject(method = "applyTo(Lnet/minecraft/network/chat/Style;)Lnet/minecraft/network/chat/Style;", at = @At("RETURN"))
    private void timeclock$afterApplyTo(Style other, CallbackInfoReturnable<Style> cir) {
        Style result = cir.getReturnValue();
        if (result == null || result == Style.f_131099_ || result == (Object)this) return;

        // Union of both mode sets: this style with mode A applied to a style with mode B gives a
        // result with both A and B.
        EnumSet<StyleExtension.Mode> merged = EnumSet.noneOf(StyleExtension.Mode.class);
        merged.addAll(StyleExtension.getModes(other));
        if (this.timeclock$modes != null) {
            merged.addAll(this.timeclock$modes);
        }
        ((StyleExtension)(Object)result).timeclock$writeModes(merged);

        int[] otherColors = StyleExtension.getGradientColors(other);
        // If neither side has colors, the result's gradient is left as it was.
        if (this.timeclock$gradientColors != null) {
            ((StyleExtension)(Object)result).timeclock$writeGradientColors(this.timeclock$gradientColors);
        } else if (otherColors != null) {
            ((StyleExtension)(Object)result).timeclock$writeGradientColors(otherColors);
        }
    }
}
