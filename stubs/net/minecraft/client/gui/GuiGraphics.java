// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics: 2D drawing for screens and the HUD.
// Fills and blits draw nothing; it keeps its PoseStack, items go through the item renderer, text goes through Font's
// drawInBatch as in the game (and is recorded with its place, for the host to read), and a tooltip draws its text
// lines and its image beside the mouse.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipComponent;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class GuiGraphics {
    private static final int FULL_BRIGHT = 15728880;

    private final Minecraft minecraft;
    /** pose */
    private final PoseStack f_279612_;
    private final MultiBufferSource bufferSource;
    /** Stand-in only: each text drawn through this GuiGraphics, in order, for the host to read. */
    public final List<DrawnText> drawnText = new ArrayList<>();

    /** Stand-in only: a text drawn at (x, y) in a colour. */
    public record DrawnText(String text, int x, int y, int color) {
    }

    public GuiGraphics(Minecraft minecraft, MultiBufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
        this.f_279612_ = new PoseStack();
    }

    /** pose */
    public PoseStack m_280168_() {
        return f_279612_;
    }

    /** fill(x1, y1, x2, y2, color) */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    /** renderOutline(x, y, width, height, color): four one-pixel fills. */
    public void m_280637_(int x, int y, int width, int height, int color) {
        m_280509_(x, y, x + width, y + 1, color);
        m_280509_(x, y + height - 1, x + width, y + height, color);
        m_280509_(x, y + 1, x + 1, y + height - 1, color);
        m_280509_(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    /** blit(texture, x, y, u, v, width, height) on a 256x256 texture */
    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        m_280398_(texture, x, y, 0, (float) u, (float) v, width, height, 256, 256);
    }

    /** blit(texture, x, y, z, u, v, width, height, textureWidth, textureHeight) */
    public void m_280398_(ResourceLocation texture, int x, int y, int z, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
    }

    /** guiWidth */
    public int m_280182_() {
        return minecraft.m_91268_().m_85445_();
    }

    /** guiHeight */
    public int m_280206_() {
        return minecraft.m_91268_().m_85446_();
    }

    /** renderItem(stack, x, y): drawn for the client's level, held by the client's player. */
    public void m_280480_(ItemStack stack, int x, int y) {
        m_280405_(minecraft.f_91074_, minecraft.f_91073_, stack, x, y, 0, 0);
    }

    /**
     * renderItem(holder, level, stack, x, y, seed, guiOffset): the item's model drawn in its own pose, a
     * 16-pixel item centred in the slot at (x + 8, y + 8), in front of the GUI (z 150 plus the offset).
     */
    private void m_280405_(LivingEntity holder, Level level, ItemStack stack, int x, int y, int seed, int guiOffset) {
        if (!stack.m_41619_()) {
            ItemRenderer itemRenderer = minecraft.m_91291_();
            BakedModel model = itemRenderer.m_174264_(stack, level, holder, seed);
            this.f_279612_.m_85836_();
            // The offset is always added here; the game adds it only for models drawn in 3D.
            this.f_279612_.m_252880_((float) (x + 8), (float) (y + 8), (float) (150 + guiOffset));
            this.f_279612_.m_85841_(16.0F, -16.0F, 16.0F);
            itemRenderer.m_115143_(stack, ItemDisplayContext.GUI, false, this.f_279612_, bufferSource, FULL_BRIGHT,
                    OverlayTexture.f_118083_, model);
            this.f_279612_.m_85849_();
        }
    }

    /** renderItemDecorations(font, stack, x, y) */
    public void m_280370_(Font font, ItemStack stack, int x, int y) {
    }

    /** drawCenteredString(font, text, centerX, y, color) */
    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        m_280430_(font, text, centerX - font.m_92852_(text) / 2, y, color);
    }

    /** drawString(font, String, x, y, color) with shadow; returns the end x. */
    public int m_280488_(Font font, String text, int x, int y, int color) {
        return m_280614_(font, Component.m_237113_(text), x, y, color, true);
    }

    /** drawString(font, Component, x, y, color) with shadow; returns the end x. */
    public int m_280430_(Font font, Component text, int x, int y, int color) {
        return m_280614_(font, text, x, y, color, true);
    }

    /** drawString(font, Component, x, y, color, dropShadow); returns the end x. */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawnText.add(new DrawnText(text.getString(), x, y, color));
        return font.m_272191_(text.m_7532_(), (float) x, (float) y, color, dropShadow,
                f_279612_.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, 0, FULL_BRIGHT);
    }

    /** renderTooltip(font, lines, image, mouseX, mouseY): the text lines, with the image's client part after the first. */
    public void m_280677_(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) {
        List<ClientTooltipComponent> components = new ArrayList<>(lines.stream().map(Component::m_7532_).map(ClientTooltipComponent::m_169948_).toList());
        image.ifPresent(component -> components.add(1, ClientTooltipComponent.m_169950_(component)));
        m_280497_(font, components, mouseX, mouseY);
    }

    /**
     * renderTooltipInternal(font, components, mouseX, mouseY, positioner): right of and above the mouse (left of it
     * when it would leave the screen), in front of the GUI; first every part's text, then every part's image, each
     * part below the last (2 more pixels below the first).
     */
    private void m_280497_(Font font, List<ClientTooltipComponent> components, int mouseX, int mouseY) {
        int width = 0;
        int height = components.size() == 1 ? -2 : 0;
        for (ClientTooltipComponent component : components) {
            width = Math.max(width, component.m_142069_(font));
            height += component.m_142103_();
        }
        int x = mouseX + 12 + width > m_280182_() ? Math.max(mouseX - 12 - width, 4) : mouseX + 12;
        int y = Math.min(mouseY - 12, m_280206_() - height - 3);
        // No tooltip background or border is drawn here, unlike the game.
        f_279612_.m_85836_();
        f_279612_.m_252880_(0.0F, 0.0F, 400.0F);
        int top = y;
        for (int i = 0; i < components.size(); i++) {
            components.get(i).m_142440_(font, x, top, f_279612_.m_85850_().m_252922_(), bufferSource);
            top += components.get(i).m_142103_() + (i == 0 ? 2 : 0);
        }
        top = y;
        for (int i = 0; i < components.size(); i++) {
            components.get(i).m_183452_(font, x, top, this);
            top += components.get(i).m_142103_() + (i == 0 ? 2 : 0);
        }
        f_279612_.m_85849_();
    }
}
