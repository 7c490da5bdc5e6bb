/*
 * Drives the client's screens, keys, HUD overlay and config menu through a booted client host with
 * one player, the way the game would. The host, Minecraft instance, keyboard and lastFrame are
 * static and shared by all tests; an overlay listener added once at start keeps lastFrame on the
 * latest drawn frame, and noScreen closes any open screen before each test. hold puts the item in
 * both the client player's and the server player's hand, and the tests read results from the
 * server's stack, so each assertion checks what the client's screens actually sent. click, retype
 * and fields find widgets by label or position and act on them with real mouse and key input.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import io.github.jalravan.timeclock.client.screen.BoxDataMenuScreen;
import io.github.jalravan.timeclock.client.screen.ConfigMenuScreen;
import io.github.jalravan.timeclock.client.screen.ModeMenuScreen;
import io.github.jalravan.timeclock.client.screen.TooltipOffsetScreen;
import io.github.jalravan.timeclock.common.item.TimeBoxArrowItem;
import io.github.jalravan.timeclock.common.item.TimeClockItem.Mode;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.register.Registration;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.host.ClientHost;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The client's screens, keys, HUD overlay and client packets, driven as the game drives them. */
class ClientScreensTest {
    static Launcher host;
    static ClientHost client;
    static Minecraft mc;
    static KeyboardHandler keys;
    /**
     * Graphics of the most recent overlay post event; frameText and frameLines read the text it
     * recorded.
     */
    static GuiGraphics lastFrame;

    @BeforeAll
    static void start() {
        host = TestHost.boot(Dist.CLIENT);
        client = host.client;
        client.start(host, "Player");
        mc = client.minecraft;
        keys = mc.f_91068_;
        // Added once for all tests; every overlay render overwrites lastFrame, so only the last
        // frame drawn is ever inspected.
        MinecraftForge.EVENT_BUS.addListener((RenderGuiOverlayEvent.Post e) -> lastFrame = e.getGuiGraphics());
    }

    @BeforeEach
    void noScreen() {
        // Several tests assert that f_91080_ becomes null after Done or Escape, so each test has
        // to start with no screen open.
        mc.m_91152_(null);
    }

    /** The same item in the hands of the player on both sides, as the server's inventory sync leaves it. */
    static ItemStack[] hold(ItemStack stack) {
        // Index 0 of the result is what the client player holds after this call, index 1 the
        // server's stack, on which the tests check mode, rate and box data after the screens have
        // sent them.
        client.player.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
        client.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, stack);
        return new ItemStack[] {client.player.m_21205_(), stack};
    }

    /**
     * orElseThrow fails the test when no widget carries exactly that label, e.g. when a button is
     * renamed.
     */
    static void click(Screen screen, String label) {
        AbstractWidget w = (AbstractWidget) screen.m_6702_().stream()
                .filter(c -> c instanceof AbstractWidget a && a.m_6035_().getString().equals(label)).findFirst().orElseThrow();
        // One pixel in from the widget's top-left corner, so the click lands inside its bounds.
        screen.m_6375_(w.m_252754_() + 1, w.m_252907_() + 1, GLFW.GLFW_MOUSE_BUTTON_LEFT);
    }

    /** Clicks into the field, deletes its text and types the new one. */
    static void retype(Screen screen, EditBox field, String text) {
        // The click focuses the field before keys reach it; twelve backspaces clear at most twelve
        // characters, enough for the longest text typed here, the eleven digits of "99999999999".
        screen.m_6375_(field.m_252754_() + 1, field.m_252907_() + 1, GLFW.GLFW_MOUSE_BUTTON_LEFT);
        for (int i = 0; i < 12; i++) keys.press(GLFW.GLFW_KEY_BACKSPACE);
        keys.type(text);
    }

    /**
     * Fields come in the screen's child order, which the tests rely on: the rate is field 0, and
     * the box data screen has six in the order of BoxData's components.
     */
    static List<EditBox> fields(Screen screen) {
        return screen.m_6702_().stream().filter(EditBox.class::isInstance).map(EditBox.class::cast).toList();
    }

    static List<String> frameText() {
        // The tick draws a frame, which makes the overlay listener replace lastFrame before it is
        // read.
        client.tick();
        return lastFrame.drawnText.stream().map(GuiGraphics.DrawnText::text).toList();
    }

    @Test
    void modeMenuSendsModeAndRateWithinBounds() {
        // Using the clock with the player flag set below opens ModeMenuScreen; the flag is cleared
        // at the end so later tests don't inherit it.
        ItemStack[] clock = hold(new ItemStack(Registration.TIME_CLOCK.get()));
        client.player.m_20260_(true);
        clock[0].m_41720_().m_7203_(client.level, client.player, InteractionHand.MAIN_HAND);
        Screen screen = assertInstanceOf(ModeMenuScreen.class, mc.f_91080_);
        click(screen, "Slow");
        EditBox rate = fields(screen).get(0);
        // "10.0" is the SLOW rate shown before any change.
        assertEquals("10.0", rate.m_94155_());
        retype(screen, rate, "5");
        click(screen, "Done");
        assertNull(mc.f_91080_);
        assertEquals(Mode.SLOW, Mode.getMode(clock[1]));
        // The server's stack holds SLOW with a rate of 5 once Done has closed the screen.
        assertEquals(5F, Mode.getCustomTickrate(clock[1], Mode.SLOW));

        // FAST takes 20..100: 5 is shown red and not taken, the mode still is
        clock[0].m_41720_().m_7203_(client.level, client.player, InteractionHand.MAIN_HAND);
        screen = mc.f_91080_;
        click(screen, "Fast");
        retype(screen, fields(screen).get(0), "5");
        // The field turns red as soon as the out-of-range value is typed, before Done is pressed.
        assertEquals(ChatFormatting.RED.m_126665_(), fields(screen).get(0).getTextColor());
        click(screen, "Done");
        assertEquals(Mode.FAST, Mode.getMode(clock[1]));
        // FAST keeps the 40 it already held, because the rejected 5 never replaced it.
        assertEquals(40F, Mode.getCustomTickrate(clock[1], Mode.FAST));
        client.player.m_20260_(false);
    }

    @Test
    void ctrlScrollCyclesMode() {
        ItemStack[] clock = hold(new ItemStack(Registration.TIME_CLOCK.get()));
        // Remembered so the test can show that Ctrl-scrolling leaves the hotbar selection
        // unchanged, and restore it at the end.
        int slot = client.player.m_150109_().f_35977_;
        keys.press(GLFW.GLFW_KEY_LEFT_CONTROL);
        // With left Ctrl held, one scroll of -1 moves the mode to SLOW and two of +1 then land on
        // BULLET.
        mc.f_91067_.scroll(0, -1);
        assertEquals(Mode.SLOW, Mode.getMode(clock[1]));
        mc.f_91067_.scroll(0, 1);
        mc.f_91067_.scroll(0, 1);
        assertEquals(Mode.BULLET, Mode.getMode(clock[1]));
        assertEquals(slot, client.player.m_150109_().f_35977_);
        keys.release(GLFW.GLFW_KEY_LEFT_CONTROL);
        // With Ctrl released the same scroll changes the hotbar slot and not the mode.
        mc.f_91067_.scroll(0, -1);
        assertEquals(Mode.BULLET, Mode.getMode(clock[1]));
        assertNotEquals(slot, client.player.m_150109_().f_35977_, "without Ctrl the scroll moves the hotbar");
        // Restored so later tests hold their items in the slot they started with.
        client.player.m_150109_().f_35977_ = slot;
    }

    @Test
    void boxDataScreenSetsBoxData() {
        ItemStack[] arrow = hold(new ItemStack(Registration.TIME_BOX_ARROW.get()));
        arrow[0].m_41720_().m_7203_(client.level, client.player, InteractionHand.MAIN_HAND);
        Screen screen = assertInstanceOf(BoxDataMenuScreen.class, mc.f_91080_);
        // Field i feeds BoxData component i: "#00ff00" becomes colour 0x00FF00 and "-1" is the
        // value that shows "= Permanent" on the next frame.
        String[] typed = {"#00ff00", "0.5", "2.5", "-1", "3", "2"};
        for (int i = 0; i < typed.length; i++) retype(screen, fields(screen).get(i), typed[i]);
        assertTrue(frameText().contains("= Permanent"));
        click(screen, "Done");
        assertNull(mc.f_91080_);
        assertEquals(new TimeBoxArrowItem.BoxData(0x00FF00, 0.5F, 2.5, -1, 3F, 2F), TimeBoxArrowItem.BoxData.get(arrow[1]));

        // an empty, a bad or a too long field keeps Done disabled; Cancel leaves the data as it was
        arrow[0].m_41720_().m_7203_(client.level, client.player, InteractionHand.MAIN_HAND);
        screen = mc.f_91080_;
        // Each case is {field index, text}: field 1 emptied, field 0 given "12345g", which is not
        // hex, and field 2 given eleven digits.
        for (String[] bad : new String[][] {{"1", ""}, {"0", "12345g"}, {"3", "99999999999"}}) {
            EditBox field = fields(screen).get(Integer.parseInt(bad[0]));
            String before = field.m_94155_();
            retype(screen, field, bad[1]);
            assertEquals(ChatFormatting.RED.m_126665_(), field.getTextColor());
            // A frame is drawn between typing and clicking, as it would be in the game.
            frameText();
            click(screen, "Done");
            // Done was refused, so the same screen instance is still open.
            assertSame(screen, mc.f_91080_);
            // The old text goes back in so that, in the next case, only the newly broken field
            // keeps Done disabled.
            retype(screen, field, before);
        }
        click(screen, "Cancel");
        assertNull(mc.f_91080_);
        // The colour saved by the first Done is still there after Cancel.
        assertEquals(0x00FF00, TimeBoxArrowItem.BoxData.get(arrow[1]).color());
    }

    @Test
    void overlayAndTooltipOffsetScreen() throws Exception {
        ItemStack[] clock = hold(new ItemStack(Registration.TIME_CLOCK.get()));
        // Set on the client's stack, which is the one the overlay reads; FAST at its default rate
        // shows "Tickrate: 20.0".
        Mode.setMode(clock[0], Mode.FAST);
        TCConfig.client().render.overlay_tooltip = true;
        List<GuiGraphics.DrawnText> before = frameLines();
        assertEquals(List.of("Mode: Fast", "Tickrate: 20.0"), before.stream().map(GuiGraphics.DrawnText::text).toList());

        keys.press(GLFW.GLFW_KEY_RIGHT_CONTROL);
        // Right Ctrl has to be down during a client tick for TooltipOffsetScreen to open.
        mc.m_91398_(); // a client tick
        keys.release(GLFW.GLFW_KEY_RIGHT_CONTROL);
        Screen screen = assertInstanceOf(TooltipOffsetScreen.class, mc.f_91080_);
        mc.f_91067_.move(100, 100); // a drag with the left button, by (6.4, 4.2) then (4, -2) GUI pixels at scale 2
        mc.f_91067_.press(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        // The two moves add up to (10.4, 2.2) GUI pixels; with d's +1 the stored offsets come out
        // as 11 and 2, so the fractions never reach the whole-number offsets.
        mc.f_91067_.move(112.8, 108.4);
        mc.f_91067_.move(120.8, 104.4);
        mc.f_91067_.release(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        mc.f_91067_.move(0, 0); // released: no drag
        keys.type("dws"); // x + 1, y - 1 + 1
        keys.press(GLFW.GLFW_KEY_LEFT_ALT);
        keys.type("s");
        keys.release(GLFW.GLFW_KEY_LEFT_ALT);
        // Holds after Alt+s, after which client.json on disk also contains both values, as the
        // next assertion reads.
        assertEquals(11, TCConfig.client().render.overlay_tooltip_offsetX);
        assertEquals(2, TCConfig.client().render.overlay_tooltip_offsetY);
        String saved = Files.readString(FMLPaths.CONFIGDIR.get().resolve("timeclock/client.json"));
        assertTrue(saved.contains("\"overlay_tooltip_offsetX\": 11") && saved.contains("\"overlay_tooltip_offsetY\": 2"), "kept for the next start");
        keys.press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(mc.f_91080_);
        List<GuiGraphics.DrawnText> after = frameLines();
        // The first overlay line moves by exactly the stored offsets, 11 right and 2 down.
        assertEquals(before.get(0).x() + 11, after.get(0).x());
        assertEquals(before.get(0).y() + 2, after.get(0).y());

        keys.press(GLFW.GLFW_KEY_RIGHT_CONTROL);
        mc.m_91398_(); // a client tick
        keys.release(GLFW.GLFW_KEY_RIGHT_CONTROL);
        // From 11/2, a drag of (8, -8) window pixels, (4, -4) in GUI pixels, gives the 15/0
        // asserted after Alt+s.
        mc.f_91067_.move(100, 100); // reopened at 11/2, a drag by (4, -2) moves on from there
        mc.f_91067_.press(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        mc.f_91067_.move(108, 96);
        mc.f_91067_.release(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        keys.press(GLFW.GLFW_KEY_LEFT_ALT);
        keys.type("s");
        assertEquals(15, TCConfig.client().render.overlay_tooltip_offsetX);
        assertEquals(0, TCConfig.client().render.overlay_tooltip_offsetY);
        // After Alt+r, Alt+s and Escape both offsets read 0, so nothing carries over to other
        // tests.
        keys.type("rs");
        keys.release(GLFW.GLFW_KEY_LEFT_ALT);
        keys.press(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(0, TCConfig.client().render.overlay_tooltip_offsetX);
        assertEquals(0, TCConfig.client().render.overlay_tooltip_offsetY);

        // With the overlay switched off, no Mode or Tickrate line is drawn.
        TCConfig.client().render.overlay_tooltip = false;
        assertTrue(frameLines().isEmpty());
        TCConfig.client().render.overlay_tooltip = true;
        hold(ItemStack.f_41583_);
        assertTrue(frameLines().isEmpty(), "no overlay without a clock in hand");
    }

    static List<GuiGraphics.DrawnText> frameLines() {
        frameText();
        // Only lines starting "Mode:" or "Tickrate:" are kept, so any other text in the frame
        // doesn't change the list.
        return lastFrame.drawnText.stream().filter(t -> t.text().startsWith("Mode:") || t.text().startsWith("Tickrate:")).toList();
    }

    @Test
    void configMenuOpensBothConfigScreensWithItselfAsParent() {
        // The config screen factory this mod registers; orElseThrow fails the test if none is
        // registered.
        var factory = ModLoadingContext.get().getExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class).orElseThrow();
        // A null parent, so closing the menu with Done leaves no screen open.
        mc.m_91152_(factory.screenFunction().apply(mc, null));
        Screen menu = assertInstanceOf(ConfigMenuScreen.class, mc.f_91080_);
        // Each pair is a menu button and the label of one widget on the screen it opens, showing
        // that screen's current value.
        for (String[] config : new String[][] {{"Client Settings", "Overlay tooltip: true"}, {"Server Settings", "Reverse time boxes: false"}}) {
            click(menu, config[0]);
            assertTrue(mc.f_91080_.m_6702_().stream().anyMatch(c -> c instanceof AbstractWidget w && w.m_6035_().getString().equals(config[1])));
            keys.press(GLFW.GLFW_KEY_ESCAPE);
            // Escape returns to the same menu instance, which the sub-screen was given as its
            // parent.
            assertSame(menu, mc.f_91080_);
        }
        click(menu, "Done");
        assertNull(mc.f_91080_);
    }
}
