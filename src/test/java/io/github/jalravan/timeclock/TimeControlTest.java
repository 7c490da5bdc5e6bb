/*
 * Drives the clock item on a booted dedicated-server host and checks how using it changes the
 * shared TimeData of the overworld and the nether, which packets reach each player, and what a
 * frozen entity may still do. All state is static and shared by every test. boot runs once: it
 * adds the players and registers listeners that log level tick phases and answer pause events from
 * pauseAnswers. fresh resets both levels' data, the server time config, both players' hands and
 * the recorders before each test. Tests act through use and tick, then read back data(), refused
 * and the packet log through sentTo.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import io.github.jalravan.timeclock.common.item.TimeClockItem;
import io.github.jalravan.timeclock.common.item.TimeClockItem.Mode;
import io.github.jalravan.timeclock.core.config.ServerConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.event.EntityPauseEvent;
import io.github.jalravan.timeclock.core.forge.event.PausedLevelTickEvent;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.forge.SyncTimeDataS2CPacket;
import io.github.jalravan.timeclock.core.networking.packets.*;
import io.github.jalravan.timeclock.core.platform.forge.NetworkPlatformImpl;
import io.github.jalravan.timeclock.core.register.Registration;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.host.Launcher;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Time Clock's time control on the server: pause, rates, bullet time, mode packets, freezing and its rules. */
class TimeControlTest {
    /**
     * Booted once in boot. Its server and level are what use, tick and data() act on in every
     * test.
     */
    static Launcher host;
    static ServerLevel nether;
    /**
     * steve holds the clock in most tests and becomes the manipulator. alex is the bystander whose
     * freezing is checked, and boot places it at x 3.
     */
    static ServerPlayer steve, alex;
    static TimeClockItem clock;
    static final SimpleChannel CHANNEL = NetworkPlatformImpl.CHANNEL;
    /**
     * Filled by the boot listeners with "level PHASE" for host.level's normal ticks and "paused
     * PHASE" for paused ticks, so a test can tell which kind a tick was.
     */
    static final List<String> tickEvents = new ArrayList<>();
    /**
     * Results the EntityPauseEvent listener applies per entity. An entity absent from the map
     * leaves the event's result as it was, so a DEFAULT answer must be stored explicitly.
     */
    static final Map<Entity, Event.Result> pauseAnswers = new HashMap<>();
    /**
     * The block that refused and the block-entity ticker tests use.
     */
    static final BlockPos ORIGIN = new BlockPos(0, 0, 0);

    @BeforeAll
    static void boot() {
        host = TestHost.boot(Dist.DEDICATED_SERVER);
        // A second level whose TimeData is reset in fresh and read to show that a rate change
        // reaches more than one level.
        nether = new ServerLevel(host.server, ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("the_nether")));
        steve = join("Steve");
        alex = join("Alex");
        alex.m_6034_(3, 0, 0);
        clock = (TimeClockItem) Registration.TIME_CLOCK.get();
        // Only host.level's ticks are logged here, so the nether's ticks add nothing. The paused
        // listener below has no such filter.
        MinecraftForge.EVENT_BUS.addListener((TickEvent.LevelTickEvent e) -> { if (e.level == host.level) tickEvents.add("level " + e.phase); });
        MinecraftForge.EVENT_BUS.addListener((PausedLevelTickEvent e) -> tickEvents.add("paused " + e.phase));
        MinecraftForge.EVENT_BUS.addListener((EntityPauseEvent e) -> { if (pauseAnswers.containsKey(e.getEntity())) e.setResult(pauseAnswers.get(e.getEntity())); });
    }

    static ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        host.level.m_7967_(player);
        return player;
    }

    @BeforeEach
    void fresh() {
        // The instance returned by TimeData.get stays the same object. Only its state is
        // overwritten with the tag of a new TimeData, so holders of that instance see the reset.
        data().readFromTag(new TimeData(host.level).writeToTag());
        TimeData.get(nether).orElseThrow().readFromTag(new TimeData(nether).writeToTag());
        ServerConfig.Time config = TCConfig.server().time;
        // With ability_tick at 0, pauses and rates outlast the ticks that later tests run, for
        // example the eight bullet-time ticks. Tests that need a cooldown or an automatic end set
        // them after this.
        config.cooldown = config.ability_tick = 0;
        // On by default; only the last test turns it off.
        config.bypass_invulnerable_time = true;
        // pauseModePausesAndResumes expects the DIO_THE_WORLD sound that this type plays.
        config.sound_type = ServerConfig.SoundType.DIO;
        // A new clock stack each test, so modes and custom rates written to the stack do not carry
        // into the next test. Only main hands are reset here.
        steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(clock));
        alex.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        steve.m_20260_(false);
        alex.m_21153_(20F);
        alex.f_19802_ = 0;
        pauseAnswers.clear();
        tickEvents.clear();
        // Lets sentTo see only the packets of the running test.
        CHANNEL.sentToClients.clear();
    }

    /**
     * The overworld's data. orElseThrow fails the test if the level has none.
     */
    static TimeData data() {
        return TimeData.get(host.level).orElseThrow();
    }

    /**
     * Calls the item's use with the main hand and keeps only the InteractionResult of what it
     * returns.
     */
    static InteractionResult use(ServerPlayer player) {
        return clock.m_7203_(host.level, player, InteractionHand.MAIN_HAND).m_19089_();
    }

    /**
     * Calls m_5705_ n times with a supplier that always returns true. Tests count each call as one
     * tick; after tick(1) they expect exactly one START and one END in tickEvents.
     */
    static void tick(int n) {
        for (int i = 0; i < n; i++) host.server.m_5705_(() -> true);
    }

    /**
     * Message classes sent to that player, kept in send order with duplicates, matched by identity
     * on the player. This lets tests assert exact packet sequences.
     */
    static List<Class<?>> sentTo(ServerPlayer player) {
        return CHANNEL.sentToClients.stream().filter(s -> s.player() == player).<Class<?>>map(s -> s.message().getClass()).toList();
    }

    /**
     * Returns whether using the empty off hand fails. It also asserts that a block use and a block
     * break at ORIGIN give the same answer, so one call checks three interactions.
     */
    static boolean refused(ServerPlayer player) {
        // the empty off hand: never on cooldown; a block use and a block break are refused alike
        boolean refused = player.f_8941_.m_6261_(player, host.level, player.m_21206_(), InteractionHand.OFF_HAND) == InteractionResult.FAIL;
        BlockHitResult hit = new BlockHitResult(Vec3.f_82478_, Direction.UP, ORIGIN, false);
        assertEquals(refused, player.f_8941_.m_7179_(player, host.level, player.m_21206_(), InteractionHand.OFF_HAND, hit) == InteractionResult.FAIL, "block use");
        // A block is placed at ORIGIN first, so the break attempt has something to act on.
        host.level.m_46597_(ORIGIN, Blocks.f_50090_.m_49966_());
        player.f_8941_.m_214168_(ORIGIN, ServerboundPlayerActionPacket.Action.START_DESTROY_BLOCK, Direction.UP, 320, 0);
        assertEquals(refused, host.level.m_46597_(ORIGIN, Blocks.f_50016_.m_49966_()), "block break");
        return refused;
    }

    @Test
    void joiningPlayersGetTheTimeDataAndDuringAPauseTheShader() {
        ServerPlayer early = join("Early");
        assertEquals(List.of(SyncTimeDataS2CPacket.class), sentTo(early));
        use(steve);
        ServerPlayer late = join("Late");
        assertEquals(List.of(SyncTimeDataS2CPacket.class, ShaderSetupS2CPacket.class), sentTo(late));
        early.m_146870_();
        late.m_146870_();
    }

    @Test
    void pauseModePausesAndResumes() {
        TCConfig.server().time.cooldown = 40;
        // cooldown 40 was set just above, so the toggle must leave the clock on cooldown.
        assertEquals(InteractionResult.SUCCESS, use(steve));
        assertTrue(data().isTimePaused());
        assertTrue(data().isTimeManipulator(steve));
        assertEquals(Registration.DIO_THE_WORLD.get(), host.level.playedSounds.get(host.level.playedSounds.size() - 1).sound());
        for (ServerPlayer p : List.of(steve, alex)) {
            // Pausing sends three packets to every player in this order, including the shader
            // setup.
            assertEquals(List.of(SoundManagerS2CPacket.class, ShaderSetupS2CPacket.class, SyncTimeDataS2CPacket.class), sentTo(p));
        }
        assertTrue(steve.m_36335_().m_41519_(clock), "cooldown after the toggle");

        // another player cannot resume it; the manipulator can
        alex.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(clock));
        // alex now holds a clock too, but it fails and the pause stays. Only the manipulator may
        // end it.
        assertEquals(InteractionResult.FAIL, use(alex));
        assertTrue(data().isTimePaused());
        CHANNEL.sentToClients.clear();
        // The log is cleared and the sound count recorded, to show that a resume sends no shader
        // packet and plays no sound.
        int sounds = host.level.playedSounds.size();
        assertEquals(InteractionResult.SUCCESS, use(steve));
        assertFalse(data().isTimePaused());
        assertEquals(List.of(SoundManagerS2CPacket.class, SyncTimeDataS2CPacket.class), sentTo(alex));
        assertEquals(sounds, host.level.playedSounds.size(), "no sound on resume");
    }

    @Test
    void slowAndFastSetEveryLevelAndTheServerLoopFollows() throws Exception {
        Mode.setMode(steve.m_21205_(), Mode.FAST);
        use(steve);
        // FAST on this stack gives 40 on the overworld and the same value on the nether.
        assertEquals(40F, data().getTickrate());
        assertEquals(40F, TimeData.get(nether).orElseThrow().getTickrate());
        assertTrue(sentTo(steve).contains(SyncTimeDataS2CPacket.class));
        // From here on the server ticks on its own thread. Every use and every count goes through
        // onServer so they run on that thread, and the finally block stops the thread whether or
        // not the checks pass.
        host.server.startServerThread();
        try {
            int fast = ticksIn(600);
            onServer(() -> {
                use(steve); // any non-default rate goes back to 20
                // Set after the reset so that the next use picks SLOW, which gives 10.
                Mode.setMode(steve.m_21205_(), Mode.SLOW);
                return null;
            });
            assertEquals(20F, TimeData.get(nether).orElseThrow().getTickrate());
            onServer(() -> use(steve));
            assertEquals(10F, data().getTickrate());
            assertEquals(10F, TimeData.get(nether).orElseThrow().getTickrate());
            int slow = ticksIn(600);
            // At 40 and 10 ticks a second, 600 ms gives about 24 and 6 ticks. The looser factor of
            // 2 instead of 4 leaves room for timing jitter.
            assertTrue(fast >= 2 * slow, "40 against 10 ticks a second, got " + fast + " and " + slow);
        } finally {
            host.server.m_7570_(true);
        }
    }

    /**
     * Reads m_129921_ on the server thread before and after sleeping and returns the difference,
     * which tests use as the ticks run in that time.
     */
    static int ticksIn(long millis) throws Exception {
        int before = onServer(host.server::m_129921_);
        Thread.sleep(millis);
        return onServer(host.server::m_129921_) - before;
    }

    /**
     * Queues the task on the server executor and blocks for up to 5 seconds. If the task throws,
     * the future never completes and the wait ends in a TimeoutException that fails the test.
     */
    static <T> T onServer(Supplier<T> task) throws Exception {
        CompletableFuture<T> done = new CompletableFuture<>();
        host.server.execute(() -> done.complete(task.get()));
        return done.get(5, TimeUnit.SECONDS);
    }

    @Test
    void bulletTimeSkipsChunkAndEntityTicksBetweenVirtualTicks() {
        Mode.setMode(steve.m_21205_(), Mode.BULLET);
        // A custom rate of 5 in bullet mode gives a time scale of 5 / 20 = 0.25, while the
        // tickrate stays 20.
        Mode.setCustomTickrate(steve.m_21205_(), Mode.BULLET, 5F);
        tick(1);
        use(steve);
        assertEquals(0.25F, data().getTimeScale());
        assertEquals(20F, data().getTickrate());
        int[] runs = {0};
        LevelChunk.BoundTicker ticker = host.level.m_46745_(ORIGIN).addBlockEntityTicker(ORIGIN, () -> runs[0]++);
        alex.m_20334_(1, 0, 0);
        int oldPosUpdates = 0;
        for (int i = 0; i < 8; i++) {
            double x = alex.m_20185_();
            tick(1);
            // Counts ticks after which f_19854_ equals the m_20185_ value read before that tick.
            // The test expects this on 2 of the 8 ticks, one in four, like the block-entity runs.
            if (alex.f_19854_ == x) oldPosUpdates++;
        }
        // 8 ticks at scale 0.25 give 8 × 0.25 = 2 runs.
        assertEquals(2, runs[0], "block entities tick on one tick in four");
        assertEquals(2, oldPosUpdates, "entity ticks skipped between virtual ticks");

        // A second use returns the scale to 1, so each of the next 2 ticks runs the ticker: 2 + 2
        // = 4.
        use(steve);
        assertEquals(1F, data().getTimeScale());
        tick(2);
        assertEquals(4, runs[0]);
        ticker.remove();
        alex.m_20334_(0, 0, 0);
    }

    @Test
    void modePacketsFromTheClient() {
        ItemStack stack = steve.m_21205_();
        // sendToServer calls are handled as if sent by steve until the finally block resets this
        // to null.
        SimpleChannel.connectLocalClient(steve);
        try {
            CHANNEL.sendToServer(new ModeChangeC2SPacket(ModPackets.MODE_CHANGE, true));
            assertEquals(Mode.SLOW, Mode.getMode(stack));
            // Starting from SLOW, two false steps reach BULLET.
            CHANNEL.sendToServer(new ModeChangeC2SPacket(ModPackets.MODE_CHANGE, false));
            CHANNEL.sendToServer(new ModeChangeC2SPacket(ModPackets.MODE_CHANGE, false));
            assertEquals(Mode.BULLET, Mode.getMode(stack));

            CompoundTag menu = new CompoundTag();
            // The menu tag sets the mode by name and that mode's custom rate under
            // "CustomTickrate_" plus the name.
            menu.m_128359_("TimeMode", "FAST");
            menu.m_128350_("CustomTickrate_FAST", 30F);
            CHANNEL.sendToServer(new ModeMenuChangeC2SPacket(ModPackets.UPDATE_MODE, menu));
            assertEquals(Mode.FAST, Mode.getMode(stack));
            assertEquals(30F, Mode.getCustomTickrate(stack, Mode.FAST));

            // a clock in the off hand is cycled; the menu packet only writes a main-hand clock
            ItemStack sword = new ItemStack(Items.f_42383_);
            steve.m_21008_(InteractionHand.MAIN_HAND, sword);
            steve.m_21008_(InteractionHand.OFF_HAND, stack);
            // From FAST, one true step gives BULLET on the off-hand clock.
            CHANNEL.sendToServer(new ModeChangeC2SPacket(ModPackets.MODE_CHANGE, true));
            assertEquals(Mode.BULLET, Mode.getMode(stack));
            CHANNEL.sendToServer(new ModeMenuChangeC2SPacket(ModPackets.UPDATE_MODE, menu));
            assertEquals(Mode.BULLET, Mode.getMode(stack));
            // The menu packet must not write anything to the sword in the main hand.
            assertFalse(sword.m_41782_());
        } finally {
            SimpleChannel.connectLocalClient(null);
            // The off hand is cleared because fresh only resets main hands.
            steve.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        }
    }

    @Test
    void pausedWorldStopsAndFrozenPlayersAreRefused() {
        int[] runs = {0};
        LevelChunk.BoundTicker ticker = host.level.m_46745_(ORIGIN).addBlockEntityTicker(ORIGIN, () -> runs[0]++);
        use(steve);
        tick(1);
        // While paused, a tick fires only the paused events, and block entities do not run.
        assertEquals(List.of("paused START", "paused END"), tickEvents);
        assertEquals(0, runs[0], "block entities stop");
        // Even calling m_142224_ on the ticker directly leaves runs at 0.
        ticker.m_142224_();
        assertEquals(0, runs[0], "the chunk does not tick");

        alex.m_5706_(steve);
        assertEquals(20F, steve.m_21223_(), "a frozen player's attack is refused");
        assertTrue(refused(alex));
        // alex's m_36157_ on steve fails while frozen, but steve's on alex does not.
        assertEquals(InteractionResult.FAIL, alex.m_36157_(steve, InteractionHand.MAIN_HAND));
        assertNotEquals(InteractionResult.FAIL, steve.m_36157_(alex, InteractionHand.MAIN_HAND), "the manipulator acts");

        // The same clock use resumes time: normal level events return, the ticker runs once, and
        // alex is no longer refused.
        use(steve);
        tickEvents.clear();
        tick(1);
        assertEquals(List.of("level START", "level END"), tickEvents);
        assertEquals(1, runs[0]);
        assertFalse(refused(alex));
        ticker.remove();

        // a frozen player does not start drawing a trident back; one whose time runs does
        ItemStack held = alex.m_21205_();
        alex.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42713_));
        // The use pauses time again, so alex's trident use is refused. The use at 290 resumes it,
        // and the same trident use then goes through.
        use(steve);
        alex.f_8941_.m_6261_(alex, host.level, alex.m_21205_(), InteractionHand.MAIN_HAND);
        assertFalse(alex.m_6117_());
        use(steve);
        alex.f_8941_.m_6261_(alex, host.level, alex.m_21205_(), InteractionHand.MAIN_HAND);
        assertTrue(alex.m_6117_());
        // Puts back whatever alex held before the trident.
        alex.m_21008_(InteractionHand.MAIN_HAND, held);
    }

    @Test
    void hittingWhilePausedEditsTheWhitelist() {
        steve.m_20260_(true);
        steve.m_5706_(alex);
        // Not paused, so steve's hit changes nothing.
        assertFalse(data().isInWhiteList(alex), "not paused: no change");
        assertEquals(InteractionResult.PASS, use(steve), "a sneak-use only opens the menu on the client");
        assertFalse(data().isTimePaused());

        steve.m_20260_(false);
        // A plain use pauses time, and the next hit is made while sneaking.
        use(steve);
        steve.m_20260_(true);
        steve.m_5706_(alex);
        assertTrue(data().isInWhiteList(alex));
        assertTrue(alex.m_142038_(), "whitelisted entities glow");
        assertFalse(refused(alex), "and do not freeze");
        // The manipulator is not marked as glowing.
        assertFalse(steve.m_142038_());

        steve.m_20260_(false);
        steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42383_));
        // Not sneaking and holding a sword, so the hit leaves the whitelist as it is. The next
        // hit, with the clock and still not sneaking, removes alex.
        steve.m_5706_(alex);
        assertTrue(data().isInWhiteList(alex), "only a hit with the clock removes");
        steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(clock));
        steve.m_5706_(alex);
        assertFalse(data().isInWhiteList(alex));
        assertFalse(alex.m_142038_());
        assertTrue(refused(alex));
    }

    @Test
    void pauseEventSubscriberDecides() {
        use(steve);
        pauseAnswers.put(alex, Event.Result.DENY);
        // With time paused, the subscriber's answer decides. DENY exempts alex even though alex is
        // not whitelisted.
        assertFalse(refused(alex), "DENY: not pauseable");
        pauseAnswers.put(steve, Event.Result.ALLOW);
        assertTrue(refused(steve), "ALLOW overrides the manipulator's exemption");
        data().addToWhitelist(alex);
        pauseAnswers.put(alex, Event.Result.ALLOW);
        assertTrue(refused(alex), "ALLOW overrides the whitelist");
        pauseAnswers.put(alex, Event.Result.DEFAULT);
        // DEFAULT falls back to the whitelist added at 331, so alex is exempt again.
        assertFalse(refused(alex));
    }

    @Test
    void abilityTicksEndThePauseAndTheRate() {
        TCConfig.server().time.ability_tick = 3;
        use(steve);
        tick(2);
        // With ability_tick 3, two ticks still leave the pause on, and the third ends it.
        assertTrue(data().isTimePaused());
        CHANNEL.sentToClients.clear();
        tick(1);
        assertFalse(data().isTimePaused(), "the pause ends after ability_tick ticks");
        // The automatic end sends the same packets as a manual resume.
        assertEquals(List.of(SoundManagerS2CPacket.class, SyncTimeDataS2CPacket.class), sentTo(alex));

        Mode.setMode(steve.m_21205_(), Mode.FAST);
        use(steve);
        // A FAST rate also reverts after 3 ticks, on both levels.
        tick(3);
        assertEquals(20F, data().getTickrate());
        assertEquals(20F, TimeData.get(nether).orElseThrow().getTickrate());
    }

    @Test
    void manipulatorHitClearsInvulnerabilityOfFrozenEntity() {
        use(steve);
        steve.m_5706_(alex);
        // 20 minus 2 gives 18. With bypass on, f_19802_ stays 0, so a second hit lands right away
        // and gives 16.
        assertEquals(18F, alex.m_21223_());
        assertEquals(0, alex.f_19802_);
        steve.m_5706_(alex);
        assertEquals(16F, alex.m_21223_(), "the next hit lands in full");

        TCConfig.server().time.bypass_invulnerable_time = false;
        steve.m_5706_(alex);
        // With bypass off, the hit leaves f_19802_ at 20.
        assertEquals(20, alex.f_19802_);
    }
}
