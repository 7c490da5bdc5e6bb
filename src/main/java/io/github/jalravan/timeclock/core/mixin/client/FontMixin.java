/*
 * Wraps Font.drawInBatch so that text whose styles carry extension modes is drawn through a
 * GradientMultiBufferSource spanning the text's width. When the client config turns off special
 * text effects, or no modes are found, the original call runs with the unchanged buffer.
 */
package io.github.jalravan.timeclock.core.mixin.client;

import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import io.github.jalravan.timeclock.client.tooltip.GradientMultiBufferSource;
import io.github.jalravan.timeclock.core.access.StyleExtension;
import io.github.jalravan.timeclock.core.config.TCConfig;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;

@Mixin(Font.class)
public class FontMixin {

    @WrapMethod(
            method = "drawInBatch(Lnet/minecraft/util/FormattedCharSequence;FFIZLorg/joml/Matrix4f;Lnet/minecraft/client/renderer/MultiBufferSource;Lnet/minecraft/client/gui/Font$DisplayMode;II)I"
    )
    private int drawInBatch(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix, MultiBufferSource buffer, Font.DisplayMode displayMode, int backgroundColor, int packedLightCoords, Operation<Integer> original) {
        if (!TCConfig.client().render.special_text_effects) {
            return original.call(text, x, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLightCoords);
        }

        final EnumSet<StyleExtension.Mode> activeModes = EnumSet.noneOf(StyleExtension.Mode.class);
        // One-element array so the lambda below can record the colors; locals it captures cannot
        // be reassigned.
        final int[][] customColors = new int[1][];

        // Walks the characters in order. The first non-null gradient array seen is kept. Returning
        // false at the first character whose style has modes ends the walk, so only that
        // character's modes are collected, with colors from it or an earlier character.
        text.m_13731_((index, style, codePoint) -> {
            int[] gColors = ((StyleExtension) style).timeclock$getGradientColors();
            if (gColors != null && customColors[0] == null) {
                customColors[0] = gColors;
            }

            Set<StyleExtension.Mode> modes = ((StyleExtension) style).timeclock$getModes();
            if (modes.isEmpty()) return true;

            activeModes.addAll(modes);
            return false;
        });

        if (!activeModes.isEmpty()) {
            Font font = (Font) (Object) this;
            float textWidth = font.m_92724_(text);
            // Fewer than two custom colors fall back to the draw color twice. For example, a
            // single-element array or none at all gives {color, color}, which is a flat gradient.
            int[] renderColors = (customColors[0] != null && customColors[0].length >= 2) ? customColors[0] : new int[]{color, color};

            // The gradient runs horizontally from x to x plus the measured width. It also receives
            // the current value of Util.m_137550_ and the collected modes.
            buffer = new GradientMultiBufferSource(
                    buffer,
                    x,
                    y,
                    x + textWidth,
                    renderColors,
                    Util.m_137550_(),
                    activeModes
            );
        }
        // The buffer parameter was reassigned above, so this call draws through the gradient
        // wrapper only when modes were found.
        return original.call(text, x, y, color, dropShadow, matrix, buffer, displayMode, backgroundColor, packedLightCoords);
    }
}
