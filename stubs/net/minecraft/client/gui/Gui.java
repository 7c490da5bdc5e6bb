// Stand-in for Minecraft's net.minecraft.client.gui.Gui: the in-game HUD. Each client tick it follows the
// held item (a newly selected item shows its name for 40 ticks, fading over the last 10); rendering draws
// the selected item's name through GuiGraphics (nothing is drawn) and then posts Forge's
// RenderGuiOverlayEvent.Post with the GuiGraphics, as Forge's HUD does after its overlays.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class Gui {
    /** minecraft */
    protected final Minecraft f_92986_;
    /** tickCount */
    protected int f_92989_;
    /** toolHighlightTimer */
    protected int f_92993_;
    /** lastToolHighlight */
    protected ItemStack f_92994_ = ItemStack.f_41583_;
    /** screenWidth */
    protected int f_92977_;
    /** screenHeight */
    protected int f_92978_;

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }

    /** getFont */
    public Font m_93082_() {
        return f_92986_.f_91062_;
    }

    /** render(graphics, partialTick): the HUD at the GUI size; here only the selected item's name. */
    public void m_280421_(GuiGraphics graphics, float partialTick) {
        this.f_92977_ = graphics.m_280182_();
        this.f_92978_ = graphics.m_280206_();
        this.m_280295_(graphics);
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(graphics));
    }

    /** renderSelectedItemName(graphics): Forge routes it to the overload with no extra shift. */
    private void m_280295_(GuiGraphics graphics) {
        this.renderSelectedItemName(graphics, 0);
    }

    /**
     * Forge's renderSelectedItemName(graphics, yShift): while the highlight timer runs, the held item's name is
     * drawn centred above the hotbar on its background, its alpha fading over the last 10 ticks.
     */
    public void renderSelectedItemName(GuiGraphics graphics, int yShift) {
        if (this.f_92993_ > 0 && !this.f_92994_.m_41619_()) {
            MutableComponent name = Component.m_237119_().m_7220_(this.f_92994_.m_41786_());
            int width = this.m_93082_().m_92852_(name);
            int x = (this.f_92977_ - width) / 2;
            // There is no 14-pixel drop here for a player who cannot be hurt, unlike the game.
            int y = this.f_92978_ - Math.max(yShift, 59);
            int alpha = (int) ((float) this.f_92993_ * 256.0F / 10.0F);
            if (alpha > 255) {
                alpha = 255;
            }
            if (alpha > 0) {
                // The text background colour: none unless the options ask for one (Options.getBackgroundColor(0)).
                graphics.m_280509_(x - 2, y - 2, x + width + 2, y + 9 + 2, 0);
                graphics.m_280430_(this.m_93082_(), name, x, y, 0xFFFFFF + (alpha << 24));
            }
        }
    }

    /** tick(paused): the HUD ticks unless the game is paused. */
    public void m_193832_(boolean paused) {
        if (!paused) {
            this.m_93066_();
        }
    }

    /**
     * tick(): follows the held item. A different item, or the same item under another name, restarts the
     * 40-tick highlight; the same one counts it down.
     */
    private void m_93066_() {
        ++this.f_92989_;
        if (this.f_92986_.f_91074_ != null) {
            ItemStack stack = this.f_92986_.f_91074_.m_150109_().m_36056_();
            if (stack.m_41619_()) {
                this.f_92993_ = 0;
            } else if (this.f_92994_.m_41619_() || !stack.m_150930_(this.f_92994_.m_41720_())
                    || !stack.m_41786_().equals(this.f_92994_.m_41786_())) {
                // This is fixed at 40 here; the game scales it by the notification display time
                // option.
                this.f_92993_ = 40;
            } else if (this.f_92993_ > 0) {
                --this.f_92993_;
            }
            this.f_92994_ = stack;
        }
    }
}
