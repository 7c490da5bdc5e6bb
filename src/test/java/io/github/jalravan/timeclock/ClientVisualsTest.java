/*
 * Checks what the client shows while time is changed: frozen client counters and sounds during a
 * pause, the desaturate shader, timer, pitch, glint and mouse turning scaled by the tickrate,
 * styled text, time box drawing, and entity and tooltip renderers. The client runs in a booted
 * host as "Player", and a second server player, Dio, uses Time Clocks in the shared level, so the
 * pause reaches the client as another player's doing. Using a clock in PAUSE mode a second time
 * resumes time, and restoreTime puts pause and both tickrates back after every test. Private state
 * is read by name through field, and draw, frame and hover capture the vertices the game's buffers
 * produced so tests can compare positions and colours.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.shaders.AbstractUniform;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import io.github.jalravan.timeclock.client.renderer.TimeBoxRenderer;
import io.github.jalravan.timeclock.common.entity.*;
import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.common.item.tooltip.ShootableItemStackTooltip;
import io.github.jalravan.timeclock.core.access.StyleExtension;
import io.github.jalravan.timeclock.core.config.*;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.mixin.client.access.*;
import io.github.jalravan.timeclock.core.register.Registration;
import java.lang.reflect.Field;
import java.util.*;
import java.util.function.Consumer;
import net.minecraft.Util;
import net.minecraft.client.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.renderer.*;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundEngine;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.*;
import org.joml.Matrix4f;
import org.junit.jupiter.api.*;
import org.lwjgl.glfw.GLFW;

/** What the player sees on the client: freezing, the desaturate shader, tickrate effects, text, boxes, renderers. */
class ClientVisualsTest {
    static Launcher host;
    static ClientHost client;
    static Minecraft mc;
    /**
     * A player other than the client's, so that its pause freezes the client's own player too.
     */
    static ServerPlayer dio;

    /**
     * Each component's generated accessor implements the SoundInstance method of the same name;
     * the harp played at 1.6 comes out of the engine at pitch 0.8 under tickrate 10, half of 20.
     */
    record Sound(ResourceLocation m_7904_, float m_7783_) implements SoundInstance {}

    @BeforeAll
    static void start() {
        host = TestHost.boot(Dist.CLIENT);
        client = host.client;
        client.start(host, "Player");
        mc = client.minecraft;
        dio = new ServerPlayer(host.server, host.level, "Dio");
        // Added to the server level so its clock use changes time for the level the client is in.
        host.level.m_7967_(dio);
    }

    /** Time runs normally again after each test, even one that failed half-way. */
    @AfterEach
    void restoreTime() {
        // Each command sets a value rather than toggling it, so the order or a pause already ended
        // by the test makes no difference.
        for (String command : List.of("pauseTime false", "tickrate 20", "virtualtickrate 20")) host.runCommand("timeclock " + command);
    }

    /** The user right-clicks a Time Clock set to the mode. */
    static void useClock(ServerPlayer user, TimeClockItem.Mode mode) {
        ItemStack clock = new ItemStack(Registration.TIME_CLOCK.get());
        TimeClockItem.Mode.setMode(clock, mode);
        // Placed in the hand before use, so both the using player and its clock end up in the
        // state the use leaves.
        user.m_21008_(InteractionHand.MAIN_HAND, clock);
        clock.m_41720_().m_7203_(host.level, user, InteractionHand.MAIN_HAND);
    }

    static ItemStack orbitHolding(ItemStack... items) {
        // Six slots filled from slot 0; more than six items would throw at set.
        NonNullList<ItemStack> inventory = NonNullList.m_122780_(6, ItemStack.f_41583_);
        for (int i = 0; i < items.length; i++) inventory.set(i, items[i]);
        ItemStack orbit = new ItemStack(Registration.ROTATING_ITEM.get());
        // Stored in the stack under "OrbitInventory", where the storage screen opened by using the
        // stack finds its items.
        orbit.m_41784_().m_128365_("OrbitInventory", ContainerHelper.m_18973_(new CompoundTag(), inventory));
        return orbit;
    }

    /** One tick of the integrated server, then one client tick. */
    static void gameTick() {
        host.server.m_5705_(() -> true);
        mc.m_91398_();
    }

    /**
     * orElseThrow fails the test if the client level carries no TimeData.
     */
    static TimeData data() { return TimeData.get(client.level).orElseThrow(); }

    static SoundEngine engine() { return mc.m_91106_().getSoundEngine(); }

    static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner.getClass();
        while (Arrays.stream(c.getDeclaredFields()).noneMatch(f -> f.getName().equals(name))) c = c.getSuperclass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** Draws into a buffer source of the game's and gives the vertices drawn ({x, y, z, r, g, b, a}) by render type. */
    static Map<RenderType, List<float[]>> draw(Consumer<MultiBufferSource> drawing) {
        MultiBufferSource.BufferSource buffer = new MultiBufferSource.BufferSource();
        drawing.accept(buffer);
        buffer.m_109911_();
        // Vertices are {x, y, z, r, g, b, a}, so index 1 is y and indices 3 to 5 are the colour
        // channels the tests read.
        return buffer.lastDrawn();
    }

    /**
     * Merges every render type's vertices into one list, dropping which type each came from.
     */
    static List<float[]> all(Map<RenderType, List<float[]>> drawn) { return drawn.values().stream().flatMap(List::stream).toList(); }

    static List<Object> clientState(Entity entity, Particle particle, int[] textureTicks) throws Exception {
        // Twelve values from as many client systems, from sound and music timers to the arrow's
        // tick count and x position; the test needs each to change over a running tick, so an
        // equal snapshot later proves each one is frozen.
        return List.of(field(mc.m_91301_(), "stepTicks"), field(mc.f_91065_, "f_92989_"), field(mc.f_91063_, "tick"),
                field(mc.f_91060_, "f_109477_"), field(mc.m_91397_(), "nextSongDelay"), field(field(mc.f_91063_, "f_109074_"), "f_109874_"),
                textureTicks[0], field(particle, "f_107224_"), field(engine(), "f_120225_"), client.level.m_46467_(), entity.f_19797_, entity.m_20185_());
    }

    @Test
    void anotherPlayersPauseFreezesTheClient() throws Exception {
        mc.m_91152_(new Screen(Component.m_237119_()) {}); // the pause menu pauses the game, and its sounds, with time running
        client.tick();
        // With the pause screen open, the sound engine's tick count stays the same across a client
        // tick.
        Object soundTicks = field(engine(), "f_120225_");
        mc.m_91398_();
        assertEquals(soundTicks, field(engine(), "f_120225_"));
        mc.m_91152_(null);
        client.tick();
        Entity arrow = Registration.BOX_ARROW.get().m_20615_(client.level);
        // A velocity of 0.5 along x makes the arrow's x position change on every running tick.
        arrow.m_20256_(new Vec3(0.5, 0, 0));
        client.level.m_7967_(arrow);
        int[] textureTicks = {0};
        // Counts texture ticks, so frozen texture animation shows up in the snapshot.
        mc.m_91097_().addTickable(() -> textureTicks[0]++);
        Particle particle = new Particle(client.level, 0, 0, 0) {};
        mc.f_91061_.m_107344_(particle);
        // One tick first, so the arrow, particle and counter are all in play before the baseline
        // is taken.
        mc.m_91398_();
        List<Object> before = clientState(arrow, particle, textureTicks);
        mc.m_91398_();
        List<Object> running = clientState(arrow, particle, textureTicks);
        // Each of the twelve values moves in a normal tick; without this the frozen comparison
        // below could pass on values that never move.
        for (int i = 0; i < before.size(); i++) assertNotEquals(before.get(i), running.get(i), "ticks unpaused: " + i);

        // DIO makes the pause play the mod's own stop sound, which the checks below single out.
        TCConfig.server().time.sound_type = ServerConfig.SoundType.DIO;
        Sound music = new Sound(new ResourceLocation("music.game"), 1), own = new Sound(TimeClock.id("dio_the_world"), 1);
        mc.m_91106_().m_120367_(music);
        useClock(dio, TimeClockItem.Mode.PAUSE);
        assertTrue(engine().isPaused(), "SoundManagerS2CPacket pauses the sounds");
        mc.m_91152_(null);
        assertTrue(engine().isPaused(), "closing a screen does not resume them while paused");
        mc.m_91398_();
        client.tick();
        // After a client tick and a frame while paused, all twelve values equal the last running
        // snapshot.
        assertEquals(running, clientState(arrow, particle, textureTicks));
        assertEquals(0F, mc.getPartialTick());

        // a new sound pauses the others, but not the mod's own; the stop sound is not started twice
        engine().m_120317_();
        mc.m_91106_().m_120367_(own);
        Sound explosion = new Sound(new ResourceLocation("entity.generic.explode"), 1), again = new Sound(own.m_7904_(), 0.9F);
        mc.m_91106_().m_120367_(explosion);
        assertTrue(engine().channel(music).isPaused());
        assertFalse(engine().channel(own).isPaused());
        mc.m_91106_().m_120367_(again);
        // The second start of the stop sound, with a different float, gets no channel at all.
        assertNull(engine().channel(again));

        // in the storage's screen the frozen player's launcher arrow in the Shift tooltip image stands still (the image
        // turns both items alike); a shift-click on a slot is refused while frozen, unless slot_interaction allows it
        ItemStack orbit = orbitHolding(new ItemStack(Items.f_42584_), new ItemStack(Registration.ARROW.get()));
        client.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, orbit);
        client.player.m_21008_(InteractionHand.MAIN_HAND, orbit.m_41777_());
        orbit.m_41720_().m_7203_(host.level, client.serverPlayer, InteractionHand.MAIN_HAND);
        mc.f_91068_.press(GLFW.GLFW_KEY_LEFT_SHIFT);
        double turn = launcherTurn(hover(33));
        Thread.sleep(120);
        // IEEEremainder folds any difference of a whole turn to 0, so the arrow counts as still
        // even if its angle wrapped around; 120 ms gives the image time to turn if it were
        // running.
        assertEquals(0, Math.IEEEremainder(launcherTurn(hover(33)) - turn, 2 * Math.PI), 1e-3);
        Slot slot = pointAt(0);
        mc.f_91067_.press(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        // Shift-clicking slot 0 would move its item out; the item staying there shows the click
        // was refused.
        assertFalse(slot.m_7993_().m_41619_(), "refused");
        TCConfig.server().time.slot_interaction = true;
        mc.f_91067_.press(GLFW.GLFW_MOUSE_BUTTON_LEFT);
        assertTrue(slot.m_7993_().m_41619_(), "allowed by the config");
        TCConfig.server().time.slot_interaction = false;
        mc.f_91068_.release(GLFW.GLFW_KEY_LEFT_SHIFT);
        mc.f_91067_.move(0, 0);
        mc.m_91152_(null);
        // Reset before the pause ends, so resuming plays no stop sound.
        TCConfig.server().time.sound_type = ServerConfig.SoundType.EMPTY;

        useClock(dio, TimeClockItem.Mode.PAUSE);
        // The second PAUSE use from Dio ends the pause, and the sounds resume with it.
        assertFalse(engine().isPaused(), "resumed with time");
    }

    @Test
    void desaturateShaderFollowsThePause() {
        TCConfig.client().render.desaturate = true;
        useClock(dio, TimeClockItem.Mode.PAUSE);
        List<PostPass> passes = ((PostChainAccessor) data().getShaderHandler().shader().getShader()).getPasses();
        // The shader handler exists as soon as the pause starts and holds exactly these two
        // passes.
        assertEquals(2, passes.size(), "desaturate, then copy back");
        AbstractUniform saturation = passes.get(0).m_110074_().m_108960_("Saturation");
        assertEquals(1F, saturation.getValue());
        client.tick();
        // From 1 the gap to 0.2 is 0.8, and one step covers 0.8 / 40 = 0.02 of it, giving 0.98.
        assertEquals(1F - 0.8F / 40, saturation.getValue(), 1e-6, "eases toward 0.2 by 1/40 of the rest per step");
        assertEquals(9F, passes.get(0).m_110074_().m_108960_("effectTimer").getValue());
        for (int i = 0; i < 600; i++) client.tick();
        // Compared without tolerance, so within 600 steps the easing has to settle on 0.2F itself.
        assertEquals(0.2F, saturation.getValue());

        useClock(dio, TimeClockItem.Mode.PAUSE);
        float last = saturation.getValue();
        // Capped at 700 ticks, so a handler that is never dropped ends the loop and fails the
        // assertNull below instead of hanging.
        for (int i = 0; i < 700 && data().getShaderHandler() != null; i++) {
            client.tick();
            assertTrue(saturation.getValue() >= last);
            last = saturation.getValue();
        }
        assertNull(data().getShaderHandler(), "dropped once back to full colour");
        assertEquals(1F, last, 1e-5);

        TCConfig.client().render.desaturate = false;
        // The handler is still created with desaturate off, but its saturation stays at full
        // colour.
        useClock(dio, TimeClockItem.Mode.PAUSE);
        passes = ((PostChainAccessor) data().getShaderHandler().shader().getShader()).getPasses();
        client.tick();
        assertEquals(1F, passes.get(0).m_110074_().m_108960_("Saturation").getValue(), "not drawn with desaturate off");
    }

    @Test
    void tickrateChangesTimerPitchAndGlint_bulletTimeSlowsTurning() throws Exception {
        useClock(dio, TimeClockItem.Mode.SLOW);
        assertEquals(10F, data().getTickrate());
        var timer = ((MinecraftAccessor) mc).getTimer();
        long now = Util.m_137550_();
        // The first call only sets the start time; the next call's return is the count of ticks in
        // the 500 ms after it.
        timer.m_92525_(now);
        assertEquals(5, timer.m_92525_(now + 500), "100 ms per tick");
        Sound harp = new Sound(new ResourceLocation("block.note_block.harp"), 1.6F);
        mc.m_91106_().m_120367_(harp);
        // At tickrate 10, half of 20, the harp's 1.6 is halved to 0.8.
        assertEquals(0.8F, engine().channel(harp).getPitch(), 1e-6);
        long scaled = (long) (Util.m_137550_() * 0.5F) * 8;
        RenderStateShard.GLINT_TEXTURING.m_110185_();
        // The x translation of the texture matrix is the negated glint fraction: milliseconds
        // halved for tickrate 10, times 8, folded into a 110000 cycle; the min with 1 - |d|
        // accepts a value that wrapped around the cycle.
        float across = -RenderSystem.getTextureMatrix().m30(), expected = (scaled % 110000) / 110000F;
        assertEquals(0, Math.min(Math.abs(across - expected), 1 - Math.abs(across - expected)), 0.005, "the glint clock runs at half speed");

        useClock(dio, TimeClockItem.Mode.PAUSE);
        RenderStateShard.GLINT_TEXTURING.m_110185_();
        float frozen = RenderSystem.getTextureMatrix().m30();
        Thread.sleep(50);
        RenderStateShard.GLINT_TEXTURING.m_110185_();
        // 50 ms apart, the paused glint gives the identical matrix value.
        assertEquals(frozen, RenderSystem.getTextureMatrix().m30(), "the glint stops with time");
        useClock(dio, TimeClockItem.Mode.PAUSE);
        useClock(dio, TimeClockItem.Mode.SLOW);
        // The second SLOW use returned tickrate to 20, so 500 ms now count 10 ticks, 50 ms each.
        timer.m_92525_(now + 1000);
        assertEquals(10, timer.m_92525_(now + 1500), "back to 50 ms at 20");

        float yaw = client.player.m_146908_();
        // Cursor positions are absolute, so going from x 0 to 100 turns the player 15 degrees at
        // normal speed.
        mc.f_91067_.move(100, 0);
        client.tick();
        assertEquals(yaw + 15F, client.player.m_146908_(), 1e-3);
        useClock(dio, TimeClockItem.Mode.BULLET);
        // From x 100 to 200 is another 100 pixels, which would give 15 degrees; BULLET's virtual
        // tickrate 2 is a tenth of 20, so only 1.5 more, 16.5 in all.
        mc.f_91067_.move(200, 0);
        client.tick();
        assertEquals(yaw + 16.5F, client.player.m_146908_(), 1e-3, "a tenth of the turn at virtual tickrate 2");

        // at virtual tickrate 5 both sides' axes move a quarter a tick, and a client entity ticks one tick in four
        host.runCommand("timeclock virtualtickrate 5");
        Entity arrow = Registration.BOX_ARROW.get().m_20615_(client.level);
        client.level.m_7967_(arrow);
        TimeData server = TimeData.get(host.level).orElseThrow();
        double serverAxis = (double) field(server, "virtualTickAxis"), clientAxis = (double) field(data(), "virtualTickAxis");
        int arrowTicks = arrow.f_19797_;
        for (int i = 0; i < 8; i++) gameTick();
        // 8 game ticks at 5 / 20 advance each axis by 8 * 0.25 = 2 and the arrow by 2 ticks.
        assertEquals(2, (double) field(server, "virtualTickAxis") - serverAxis, 1e-6);
        assertEquals(2, (double) field(data(), "virtualTickAxis") - clientAxis, 1e-6);
        assertEquals(2, arrow.f_19797_ - arrowTicks);
        // Removed so the arrow doesn't stay in the level for later tests.
        arrow.m_146870_();
    }

    @Test
    void styleModesSurviveJsonAndDrawThroughTheGradient_itemNamesAnimate() throws Exception {
        Style style = StyleExtension.withGradientColors(StyleExtension.addMode(Style.f_131099_, StyleExtension.Mode.CTHULHU_WRITHE), 0xFF0000, 0x0000FF);
        // A round trip through the Style JSON serializer, which has to keep both the writhe mode
        // and the two gradient colours.
        Style read = new Style.Serializer().deserialize(new Style.Serializer().serialize(style, Style.class, null), Style.class, null);
        assertEquals(EnumSet.of(StyleExtension.Mode.CTHULHU_WRITHE), StyleExtension.getModes(read));
        assertArrayEquals(new int[] {0xFF0000, 0x0000FF}, StyleExtension.getGradientColors(read));

        Component text = Component.m_237113_("Za Warudo").m_130948_(read);
        List<float[]> gradient = all(draw(b -> new GuiGraphics(mc, b).m_280614_(mc.f_91062_, text, 10, 10, 0xFFFFFF, false)));
        TCConfig.client().render.special_text_effects = false;
        List<float[]> plain = all(draw(b -> new GuiGraphics(mc, b).m_280614_(mc.f_91062_, text, 10, 10, 0xFFFFFF, false)));
        // 36 vertices make nine quads of four.
        assertEquals(36, gradient.size());
        // Indices 3 to 5 are red, green and blue: a red to blue gradient never uses green and
        // always has some red or blue.
        assertTrue(gradient.stream().allMatch(v -> v[4] == 0 && v[3] + v[5] > 0), "red to blue, no green");
        assertTrue(plain.stream().allMatch(v -> v[3] == 255 && v[4] == 255 && v[5] == 255), "white without effects");
        // Compares the first vertex's y of both drawings, which only differs when the writhe is
        // drawn.
        assertNotEquals(plain.get(0)[1], gradient.get(0)[1], "the writhe moves the glyphs");

        ItemStack clock = new ItemStack(Registration.TIME_CLOCK.get());
        assertTrue(StyleExtension.getModes(clock.m_41786_().m_7383_()).contains(StyleExtension.Mode.CTHULHU_WRITHE));
        // The clock's default name carries the writhe mode, and its first part has a colour.
        assertNotNull(clock.m_41786_().m_7360_().get(0).m_7383_().m_131135_(), "the clock's name is coloured");

        // the held item's name over the hotbar moves with game time for the mod's items, not for others
        for (ItemStack stack : List.of(clock, new ItemStack(Registration.ARROW.get()), new ItemStack(Registration.TIME_BOX_ARROW.get()), new ItemStack(Items.f_42584_))) {
            client.player.m_21008_(InteractionHand.MAIN_HAND, stack);
            mc.m_91398_();
            List<float[]> first = all(draw(b -> mc.f_91065_.m_280421_(new GuiGraphics(mc, b), 0)));
            mc.m_91398_();
            List<float[]> later = all(draw(b -> mc.f_91065_.m_280421_(new GuiGraphics(mc, b), 0)));
            assertFalse(first.isEmpty());
            // Only the position (x, y, z) of each vertex is compared, so the test catches movement
            // rather than colour changes.
            boolean same = Arrays.deepEquals(first.stream().map(v -> Arrays.copyOf(v, 3)).toArray(), later.stream().map(v -> Arrays.copyOf(v, 3)).toArray());
            // The vanilla item's name is drawn the same in both frames and each mod item's name
            // differs between them.
            assertEquals(stack.m_150930_(Items.f_42584_), same, stack.toString());
        }
        // a player the pause leaves alone animates the launcher's name by the clock at the level's tickrate, above 1000 too
        host.runCommand("timeclock whitelist add Player");
        // With Player whitelisted the pause leaves it alone, and at tickrate 2000 the launcher's
        // name must still draw, as the check below requires.
        host.runCommand("timeclock tickrate 2000");
        client.player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Registration.ARROW.get()));
        mc.m_91398_();
        assertFalse(data().isPauseableEntity(client.player));
        assertFalse(all(draw(b -> mc.f_91065_.m_280421_(new GuiGraphics(mc, b), 0))).isEmpty());
        // The whitelist and effects are put back so later tests start as usual.
        host.runCommand("timeclock whitelist clear");
        TCConfig.client().render.special_text_effects = true;
    }

    @Test
    void timeBoxesAreDrawnInTheirColours_worldBorderStopsWhilePaused() throws Exception {
        // Colour 16744448 is 0xFF8000, drawn as 255, 128, 0; the 0.5 becomes face alpha 127, since
        // 0.5 * 255 = 127.5 is drawn as 127.
        host.runCommand("timeclock timebox add view 0 60 0 2 62 2 false 1 16744448 0.5");
        client.tick();
        MultiBufferSource.BufferSource buffers = ((RenderBuffers) field(mc.f_91060_, "f_109464_")).m_110104_();
        List<float[]> faces = buffers.lastDrawn(TimeBoxRenderer.BOX_FACE), lines = buffers.lastDrawn(RenderType.m_110504_());
        assertEquals(36, faces.size(), "six faces of two triangles");
        assertEquals(24, lines.size(), "twelve edges");
        assertArrayEquals(new float[] {255, 128, 0, 127}, Arrays.copyOfRange(faces.get(0), 3, 7));
        assertArrayEquals(new float[] {255, 128, 0, 204}, Arrays.copyOfRange(lines.get(0), 3, 7));

        TCConfig.client().render.timebox_face = false;
        host.runCommand("timeclock timebox modify view color 65280");
        client.tick();
        // The line batch is redrawn in green 0x00FF00, so its green channel reads 255.
        assertEquals(255, buffers.lastDrawn(RenderType.m_110504_()).get(0)[4], "lines in the new colour");
        // With faces switched off no new face batch replaces the orange one from before, so the
        // last face batch still has red at 255 and none is in the new colour.
        assertEquals(255, buffers.lastDrawn(TimeBoxRenderer.BOX_FACE).get(0)[3], "no face drawn in it");
        TCConfig.client().render.timebox_face = true;
        host.runCommand("timeclock timebox remove view");

        // a box with a 40-tick countdown stays on the client as long as the server holds it
        host.runCommand("timeclock timebox add count 0 60 0 2 62 2 false 1 16711680 0.5 40");
        Collection<?> held = TimeData.get(host.level).orElseThrow().getTimeBoxManager().getAllTimeBoxes();
        // Runs until the server has dropped the box after its 40-tick countdown; the client must
        // hold exactly one box on every tick until then, and the cap of 100 fails a box that never
        // expires.
        for (int i = 0; !held.isEmpty(); i++) {
            assertEquals(1, data().getTimeBoxManager().getAllTimeBoxes().size(), "tick " + i);
            assertTrue(i < 100);
            gameTick();
        }

        useClock(dio, TimeClockItem.Mode.PAUSE);
        client.tick();
        Object border = field(mc.f_91060_, "worldBorderScroll");
        Thread.sleep(20);
        client.tick();
        // While paused the world border scroll value stays the same across 20 ms.
        assertEquals(border, field(mc.f_91060_, "worldBorderScroll"));
        useClock(dio, TimeClockItem.Mode.PAUSE);
        Thread.sleep(20);
        client.tick();
        // After the second PAUSE use resumes time, the same 20 ms move it.
        assertNotEquals(border, field(mc.f_91060_, "worldBorderScroll"));
    }

    /** A frame of the client: the batches it drew, by render type name. */
    static Map<String, List<float[]>> frame() {
        Map<RenderType, List<float[]>> before = mc.m_91269_().m_110104_().lastDrawn();
        client.tick();
        Map<String, List<float[]>> drawn = new HashMap<>();
        // A render type whose list is still the same object as before was not drawn in this frame,
        // so only the batches of the new frame are kept.
        mc.m_91269_().m_110104_().lastDrawn().forEach((type, vertices) -> { if (before.get(type) != vertices) drawn.put(type.toString(), vertices); });
        return drawn;
    }

    /** Moves the cursor over the slot of the open container screen (at GUI scale 2). */
    static Slot pointAt(int index) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) mc.f_91080_;
        Slot slot = screen.m_6262_().f_38839_.get(index);
        // +8 reaches the centre of a 16-pixel slot, and doubling converts GUI pixels to window
        // pixels at scale 2; e.g. guiLeft 100 and slot x 8 give (100 + 8 + 8) * 2 = 232.
        mc.f_91067_.move((screen.getGuiLeft() + slot.f_40220_ + 8) * 2, (screen.getGuiTop() + slot.f_40221_ + 8) * 2);
        return slot;
    }

    /** The items a frame draws with the cursor over the slot. */
    static List<float[]> hover(int index) {
        pointAt(index);
        // An empty list when nothing was drawn with that render type, e.g. no tooltip image is
        // showing.
        return frame().getOrDefault("item_entity_translucent_cull", List.of());
    }

    /** The second drawn item's turn against the first's (each item: its front's 4 corners, then its back's). */
    static double launcherTurn(List<float[]> items) {
        // Vertices 0 and 1 span the first item's first edge and 8 and 9 the second item's, as each
        // item takes eight; the difference of their angles is the second item's turn.
        return Math.atan2(items.get(9)[1] - items.get(8)[1], items.get(9)[0] - items.get(8)[0])
                - Math.atan2(items.get(1)[1] - items.get(0)[1], items.get(1)[0] - items.get(0)[0]);
    }

    @Test
    void entityRenderersAndTooltipsDrawTheirModels() {
        client.player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Clears other entities, so the frame below draws only the shot ones.
        client.level.entities.stream().filter(e -> e != client.player).forEach(Entity::m_146870_);
        ThrownOrbitBlockEntity block = new ThrownOrbitBlockEntity(client.level, 0);
        block.setBlockState(Blocks.f_50090_.m_49966_());
        ThrownOrbitItemEntity item = new ThrownOrbitItemEntity(client.level, 0);
        item.m_37446_(new ItemStack(Items.f_42584_));
        List<Entity> shot = List.of(new WeaponProjectile(client.level, client.player, new ItemStack(Items.f_42383_)),
                Registration.CREEPER_SKULL.get().m_20615_(client.level), Registration.BOX_ARROW.get().m_20615_(client.level), block, item);
        // One tick lets the discarded entities leave before the new ones come in.
        mc.m_91398_(); // the discarded leave the level
        shot.forEach(client.level::m_7967_);
        Map<String, Integer> drawn = new HashMap<>();
        frame().forEach((type, vertices) -> drawn.put(type, vertices.size()));
        shot.forEach(Entity::m_146870_);
        // The weapon and the thrown item take 8 vertices each, the block and the creeper head 24
        // each, six faces of four, and the arrow 20.
        assertEquals(Map.of("item_entity_translucent_cull", 8 + 8, "solid", 24, "entity_translucent[minecraft:textures/entity/creeper/creeper.png]", 24,
                "entity_translucent[minecraft:textures/entity/projectiles/arrow.png]", 20), drawn, "weapon and thrown item (both sides), block, head, arrow");
        assertEquals(new Matrix4f(), RenderSystem.getTextureMatrix(), "the skull's texture scale ends with it");

        // a thrown weapon turning downwards is drawn at the end of a tick as at the start of the next
        WeaponProjectile weapon = (WeaponProjectile) shot.get(0);
        weapon.f_19860_ = 0F;
        weapon.m_146926_(20F);
        float[][] tickEnd = all(draw(b -> mc.m_91290_().m_114384_(weapon, 0, 0, 0, 0F, 1F, new PoseStack(), b, 0xF000F0))).toArray(float[][]::new);
        weapon.f_19860_ = 20F;
        float[][] nextTick = all(draw(b -> mc.m_91290_().m_114384_(weapon, 0, 0, 0, 0F, 0F, new PoseStack(), b, 0xF000F0))).toArray(float[][]::new);
        // Same pose at both points, so the two draws must match vertex for vertex.
        assertArrayEquals(tickEnd, nextTick);

        // hovered with Shift in the storage's screen, a storage and the launcher show their tooltip images
        ItemStack launcher = new ItemStack(Registration.ARROW.get());
        ItemStack orbit = orbitHolding(new ItemStack(Items.f_42584_), new ItemStack(Items.f_42383_));
        client.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, orbit);
        client.player.m_21008_(InteractionHand.MAIN_HAND, orbit.m_41777_());
        // The launcher goes into inventory slot 1, next to the held storage.
        client.player.m_150109_().m_6836_(1, launcher);
        orbit.m_41720_().m_7203_(host.level, client.serverPlayer, InteractionHand.MAIN_HAND);
        mc.f_91068_.press(GLFW.GLFW_KEY_LEFT_SHIFT);
        // Eight vertices per drawn item, so 16 means both stored items are drawn.
        assertEquals(16, hover(33).size(), "two orbiting items");
        var shootable = (ShootableItemStackTooltip) launcher.m_150921_().orElseThrow();
        assertFalse(shootable.projectiles().isEmpty());
        // Each projectile the launcher's tooltip lists adds eight vertices in its own slot.
        assertEquals(shootable.projectiles().size() * 8, hover(34).size(), "each projectile in its slot");

        // the time box arrow pulses with the ticks: drawn larger or smaller than a plain item
        ItemStack boxes = orbitHolding(new ItemStack(Items.f_42584_), new ItemStack(Registration.TIME_BOX_ARROW.get()));
        client.serverPlayer.m_21008_(InteractionHand.MAIN_HAND, boxes);
        client.player.m_21008_(InteractionHand.MAIN_HAND, boxes.m_41777_());
        boxes.m_41720_().m_7203_(host.level, client.serverPlayer, InteractionHand.MAIN_HAND);
        List<float[]> items;
        long time;
        do {
            mc.m_91398_();
            items = hover(33);
            time = client.level.m_46467_();
        } while (time % 20 == 19 || Math.abs(Math.sin(time * 0.8F)) < 0.5);
        double plain = Math.hypot(items.get(1)[0] - items.get(0)[0], items.get(1)[1] - items.get(0)[1]);
        double box = Math.hypot(items.get(9)[0] - items.get(8)[0], items.get(9)[1] - items.get(8)[1]);
        // The box arrow's first edge is 1 + 0.04 sin(0.8 t) times the plain item's, between 0.96
        // and 1.04.
        assertEquals(Math.sin(time * 0.8F) * 0.04F + 1, box / plain, 1e-4);
        mc.f_91068_.release(GLFW.GLFW_KEY_LEFT_SHIFT);
        mc.f_91067_.move(0, 0);
        // Releases Shift, moves the cursor away and closes the screen, leaving the client as the
        // other tests expect.
        mc.m_91152_(null);
    }
}
