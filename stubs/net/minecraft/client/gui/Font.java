// Stand-in for Minecraft's net.minecraft.client.gui.Font: measures text (every character 6 px wide,
// lines 9 px high). Drawing writes each character as one 5x8 glyph quad to the buffer's text render type, in
// the character's style colour (else the given colour), after its shadow (a quarter as bright, one pixel
// down and right) when asked for one; it returns where the text ends.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    private static final int CHAR_WIDTH = 6;
    /** The glyphs' render type (the game has one per font texture). */
    private static final RenderType TEXT = RenderType.m_173209_("text", DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256,
            RenderType.CompositeState.m_110628_().m_173292_(new RenderStateShard.ShaderStateShard("rendertype_text"))
                    .m_110685_(RenderStateShard.f_110139_).m_110691_(false));

    /** lineHeight */
    public final int f_92710_ = 9;

    /** width(String) */
    public int m_92895_(String text) {
        // Every code point counts 6 pixels here; the game sums each glyph's own advance.
        return text == null ? 0 : text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    /** width(FormattedText) */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    /** width(FormattedCharSequence) */
    public int m_92724_(FormattedCharSequence text) {
        int[] chars = new int[1];
        text.m_13731_((index, style, codePoint) -> {
            chars[0]++;
            return true;
        });
        return chars[0] * CHAR_WIDTH;
    }

    /** drawInBatch(FormattedCharSequence, ...): returns the x where the text ends (one more with a shadow). */
    public int m_272191_(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, Matrix4f matrix,
                         MultiBufferSource buffer, Font.DisplayMode displayMode, int backgroundColor, int packedLightCoords) {
        // a colour without alpha is drawn opaque
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        if (dropShadow) {
            drawGlyphs(text, x + 1.0F, y + 1.0F, argb, 0.25F, matrix, buffer, packedLightCoords);
        }
        return (int) drawGlyphs(text, x, y, argb, 1.0F, matrix, buffer, packedLightCoords) + (dropShadow ? 1 : 0);
    }

    private float drawGlyphs(FormattedCharSequence text, float x, float y, int argb, float brightness, Matrix4f matrix,
                             MultiBufferSource buffer, int light) {
        VertexConsumer consumer = buffer.m_6299_(TEXT);
        float[] pen = {x};
        text.m_13731_((index, style, codePoint) -> {
            TextColor styleColor = style.m_131135_();
            int rgb = styleColor != null ? styleColor.m_131265_() : argb & 0xFFFFFF;
            int r = (int) (((rgb >> 16) & 0xFF) * brightness);
            int g = (int) (((rgb >> 8) & 0xFF) * brightness);
            int b = (int) ((rgb & 0xFF) * brightness);
            int a = (argb >>> 24) & 0xFF;
            float x0 = pen[0], x1 = pen[0] + CHAR_WIDTH - 1, y1 = y + f_92710_ - 1;
            float[][] corners = {{x0, y, 0, 0}, {x0, y1, 0, 1}, {x1, y1, 1, 1}, {x1, y, 1, 0}};
            for (float[] c : corners) {
                consumer.m_252986_(matrix, c[0], c[1], 0.0F).m_6122_(r, g, b, a).m_7421_(c[2], c[3])
                        .m_7120_(light & 0xFFFF, light >> 16 & 0xFFFF).m_5752_();
            }
            pen[0] += CHAR_WIDTH;
            return true;
        });
        return pen[0];
    }

    public enum DisplayMode {
        NORMAL,
        SEE_THROUGH,
        POLYGON_OFFSET
    }
}
