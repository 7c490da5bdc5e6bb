// Stand-in for Minecraft's net.minecraft.client.MouseHandler: the mouse movement and scroll the client
// has gathered but not yet applied. onScroll hands the scroll to the open screen or, in game, turns whole
// scroll steps into hotbar selection; turnPlayer applies the gathered movement to the player's rotation; a
// button pressed over an open screen clicks it at the cursor, a move while it is held drags on the screen and its
// release is handed to the screen. There is no real mouse: the stand-in host feeds it through onScroll, onMove and
// onPress.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Inventory;

public class MouseHandler {
    /** minecraft */
    private final Minecraft f_91503_;
    /** xpos, ypos: the cursor position last seen. */
    private double f_91507_;
    private double f_91508_;
    /** accumulatedDX */
    private double f_91516_;
    /** accumulatedDY */
    private double f_91517_;
    /** activeButton: the button held since its press over a screen, -1 when none. */
    private int f_91510_ = -1;
    /** accumulatedScroll */
    private double f_91518_;

    public MouseHandler(Minecraft minecraft) {
        this.f_91503_ = minecraft;
    }

    /**
     * onScroll(window, xOffset, yOffset): the scroll (signed steps when discrete scrolling is on, scaled by
     * the wheel sensitivity) goes to the open screen; otherwise whole steps move the hotbar selection.
     */
    private void m_91526_(long window, double xOffset, double yOffset) {
        double scroll = (this.f_91503_.f_91066_.m_231821_().m_231551_() ? Math.signum(yOffset) : yOffset)
                * this.f_91503_.f_91066_.m_232122_().m_231551_();
        if (this.f_91503_.f_91080_ != null) {
            // The cursor is handed on in window pixels here, while the game first converts it to
            // GUI pixels, as press does.
            this.f_91503_.f_91080_.m_6050_(this.f_91507_, this.f_91508_, scroll);
        } else if (this.f_91503_.f_91074_ != null) {
            if (this.f_91518_ != 0.0D && Math.signum(scroll) != Math.signum(this.f_91518_)) {
                this.f_91518_ = 0.0D;
            }
            this.f_91518_ += scroll;
            int steps = (int) this.f_91518_;
            if (steps == 0) {
                return;
            }
            this.f_91518_ -= steps;
            // The inventory's swapPaint: one slot against the scroll direction, wrapping round the 9 slots.
            Inventory inventory = this.f_91503_.f_91074_.m_150109_();
            inventory.f_35977_ = Math.floorMod(inventory.f_35977_ - (int) Math.signum(steps), 9);
        }
    }

    /** Stand-in host: a scroll of the mouse wheel arrives (the game's GLFW callback calls onScroll). */
    public void scroll(double xOffset, double yOffset) {
        m_91526_(0L, xOffset, yOffset);
    }

    /**
     * Stand-in host: the cursor moved to (x, y) in window pixels; with no screen open (the mouse grabbed) the
     * movement is gathered for turnPlayer, as onMove does; over a screen, with a button held, it drags on the
     * screen by the movement in GUI pixels.
     */
    public void move(double x, double y) {
        Screen screen = this.f_91503_.f_91080_;
        if (screen == null) {
            this.f_91516_ += x - this.f_91507_;
            this.f_91517_ += y - this.f_91508_;
        } else if (this.f_91510_ != -1) {
            screen.m_7979_(guiX(x), guiY(y), this.f_91510_, guiX(x - this.f_91507_), guiY(y - this.f_91508_));
        }
        this.f_91507_ = x;
        this.f_91508_ = y;
    }

    /**
     * onPress(window, button, action, modifiers): a press (action 1) over an open screen clicks it at the cursor, in
     * GUI pixels, and holds the button; a release (action 0) lets it go and is handed to the screen.
     */
    private void m_91530_(long window, int button, int action, int modifiers) {
        Screen screen = this.f_91503_.f_91080_;
        this.f_91510_ = action == 1 && screen != null ? button : -1;
        if (screen != null) {
            if (action == 1) screen.m_6375_(guiX(this.f_91507_), guiY(this.f_91508_), button);
            else screen.m_6348_(guiX(this.f_91507_), guiY(this.f_91508_), button);
        }
    }

    /** A length across the window in GUI pixels. */
    private double guiX(double x) {
        Window w = this.f_91503_.m_91268_();
        return x * w.m_85445_() / w.m_85441_();
    }

    /** A length down the window in GUI pixels. */
    private double guiY(double y) {
        Window w = this.f_91503_.m_91268_();
        return y * w.m_85446_() / w.m_85442_();
    }

    /** Stand-in host: a mouse button is pressed at the cursor (the game's GLFW callback calls onPress). */
    public void press(int button) {
        m_91530_(0L, button, 1, 0);
    }

    /** Stand-in host: the mouse button is released (the game's GLFW callback calls onPress). */
    public void release(int button) {
        m_91530_(0L, button, 0, 0);
    }

    /** xpos */
    public double m_91589_() {
        return this.f_91507_;
    }

    /** ypos */
    public double m_91594_() {
        return this.f_91508_;
    }

    /**
     * turnPlayer: the gathered movement, scaled by the default sensitivity (0.5 gives 0.6 * 0.5 + 0.2 = 0.5,
     * cubed and times 8 = 1.0 degree per pixel), turns the player; the gathered movement is then used up.
     */
    public void m_91523_() {
        // The sensitivity is fixed at its default here. The game reads the sensitivity option and
        // also applies smooth camera and inverted mouse.
        double sensitivity = 0.5D * 0.6D + 0.2D;
        double factor = sensitivity * sensitivity * sensitivity * 8.0D;
        double turnX = this.f_91516_ * factor;
        double turnY = this.f_91517_ * factor;
        this.f_91516_ = 0.0D;
        this.f_91517_ = 0.0D;
        LocalPlayer player = this.f_91503_.f_91074_;
        if (player != null && this.f_91503_.f_91080_ == null) {
            // Entity.turn: 0.15 degree per unit, the pitch kept within straight down and straight up.
            player.m_146922_(player.m_146908_() + (float) turnX * 0.15F);
            player.m_146926_(Math.max(-90.0F, Math.min(90.0F, player.m_146909_() + (float) turnY * 0.15F)));
        }
    }
}
