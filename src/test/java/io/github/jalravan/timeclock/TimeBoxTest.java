/*
 * Exercises time boxes on a dedicated server. Arrows fired from the launcher box the entity or
 * block they hit. Boxes created directly grow, count down, shrink and vanish while permanent ones
 * stay. Boxed players, block ticks and rain freeze, with the opposite holding when reversal is on,
 * and a client packet sets a held arrow stack's box settings. Two players join once, the level's
 * box map is cleared before each test, and tick advances the server so boxes update; arm and its
 * tick must come before shoot, since the launcher takes its ammo on an inventory tick.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import io.github.jalravan.timeclock.common.entity.TimeBoxArrow;
import io.github.jalravan.timeclock.common.item.TimeBoxArrowItem.BoxData;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;
import io.github.jalravan.timeclock.core.helper.TimeBoxHelper;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.UpdateBoxDataC2SPacket;
import io.github.jalravan.timeclock.core.platform.forge.NetworkPlatformImpl;
import io.github.jalravan.timeclock.core.register.Registration;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import net.minecraftforge.network.simple.SimpleChannel;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Time boxes on the server: made by time box arrows from the launcher, ticked by the level, freezing what they hold. */
class TimeBoxTest {
    static Launcher host;
    static ServerPlayer steve, alex;

    @BeforeAll
    static void boot() {
        // TestHost boots once per JVM, so these two players live through every test here and keep
        // their position and inventory between tests.
        host = TestHost.boot(Dist.DEDICATED_SERVER);
        steve = join("Steve");
        alex = join("Alex");
    }

    static ServerPlayer join(String name) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        host.level.m_7967_(player);
        return player;
    }

    @BeforeEach
    void noBoxes() {
        // Boxes are stored in the level's time data and would otherwise carry over from the
        // previous test.
        boxes().clear();
    }

    static java.util.Map<?, TimeBox> boxes() {
        return TimeData.get(host.level).orElseThrow().getTimeBoxManager().getTimeBoxes();
    }

    static void tick(int ticks) {
        // Each pass runs one server tick.
        for (int i = 0; i < ticks; i++) host.server.m_5705_(() -> true);
    }

    /** Steve at (x, 0, z) looking along yaw, with the launcher in the main hand and the ammo in his inventory. */
    static void arm(double x, double z, float yaw, ItemStack ammo) {
        steve.m_6034_(x, 0, z);
        steve.m_146922_(yaw);
        steve.m_146926_(0);
        // The inventory is cleared first, so the launcher lands in the selected slot 0 and the
        // ammo in the next free slot, 1.
        steve.m_150109_().m_6211_();
        steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Registration.ARROW.get()));
        steve.m_150109_().m_36054_(ammo);
        tick(1); // the launcher's inventory tick queues the ammo
    }

    static void shoot(InteractionHand hand) {
        // Calls the held item's use directly on the server and requires a SUCCESS result.
        assertEquals(InteractionResult.SUCCESS, steve.m_21120_(hand).m_41720_().m_7203_(host.level, steve, hand).m_19089_());
    }

    static ItemStack arrows(int count) {
        ItemStack stack = new ItemStack(Registration.TIME_BOX_ARROW.get());
        stack.m_41764_(count);
        return stack;
    }

    static TimeBoxArrow lastArrow() {
        // The last match in the level's entity list is taken as the newest arrow; with no arrow,
        // get throws.
        List<TimeBoxArrow> arrows = host.level.entities.stream().filter(e -> e instanceof TimeBoxArrow).map(e -> (TimeBoxArrow) e).toList();
        return arrows.get(arrows.size() - 1);
    }

    static TimeBox onlyBox() {
        // The map's contents go into the failure message to show which boxes were there.
        assertEquals(1, boxes().size(), boxes().toString());
        return boxes().values().iterator().next();
    }

    @Test
    void launcherShotTimeBoxArrowBoxesTheEntityOrBlockItHits() {
        // Alex stands five blocks in front of Steve, who faces along yaw 0 toward increasing z.
        alex.m_6034_(0.5, 0, 5.5);
        AABB alexBox = alex.m_20191_();
        arm(0.5, 0.5, 0, arrows(8));
        shoot(InteractionHand.MAIN_HAND);
        TimeBoxArrow arrow = lastArrow();
        // An arrow stack with no settings fires with the empty box data.
        assertEquals(BoxData.EMPTY, arrow.getData());
        assertEquals(7, steve.m_150109_().m_8020_(1).m_41613_(), "one arrow of the ammo (slot 1) was shot");
        tick(2);
        assertTrue(arrow.m_213877_(), "the arrow is gone after its hit");
        assertTrue(alex.m_21223_() < 20, "the arrow hurt Alex");
        TimeBox box = onlyBox();
        // Just after the hit the box is still narrower than Alex.
        assertTrue(box.getSize().x < alexBox.f_82291_ - alexBox.f_82288_, "a new box grows from its start: " + box.getArea());
        tick(5);
        double half = 1.5 / 2; // the default multiplier 1.5, about the centre of Alex's box
        // The expected box scales Alex's bounding box by 1.5 about its centre, so each half extent
        // is the full extent times 0.75; a 1.8-high box gives hh = 1.35 either side of its middle
        // height.
        double cx = 0.5, cy = (alexBox.f_82289_ + alexBox.f_82292_) / 2, cz = 5.5, w = (alexBox.f_82291_ - alexBox.f_82288_) * half, hh = (alexBox.f_82292_ - alexBox.f_82289_) * half;
        assertEquals(new AABB(cx - w, cy - hh, cz - w, cx + w, cy + hh, cz + w), box.getArea());
        assertEquals(BoxData.EMPTY.color(), box.getColor());

        // behind Steve a block: the box of the block size stands on the hit point (the block's south face at z = -3)
        boxes().clear();
        // The block fills z -4 to -3 at height 1, so an arrow shot along yaw 180 toward decreasing
        // z hits its south face at z -3.
        host.level.m_46597_(new BlockPos(0, 1, -4), Blocks.f_50090_.m_49966_());
        steve.m_146922_(180);
        shoot(InteractionHand.MAIN_HAND);
        tick(2);
        box = onlyBox();
        tick(15);
        AABB area = box.getArea();
        // The box is 5 wide and centred on the face: from -3 - 2.5 = -5.5 to -3 + 2.5 = -0.5.
        assertEquals(-5.5, area.f_82290_, 1e-9);
        assertEquals(-0.5, area.f_82293_, 1e-9);
        assertEquals(5.0, area.f_82291_ - area.f_82288_, 1e-9);
        assertEquals(5.0, area.f_82292_ - area.f_82289_, 1e-9);
        assertTrue(area.f_82289_ > 1 && area.f_82289_ < 2, "the box rises from the hit point: " + area);
        assertTrue(host.level.entities.stream().noneMatch(e -> e instanceof TimeBoxArrow), "the arrow is gone after its hit");
    }

    @Test
    void boxesGrowExpandCountDownAndShrinkWhilePermanentOnesStay() {
        AABB area = new AABB(100, 0, 100, 102, 2, 102);
        // A 2-block cube with speed 1.0 and a 10-tick life; the box created below with 0 ticks is
        // permanent and reports tick -1.
        TimeBoxHelper.createAndAddTimeBox(host.level, area, 255, 0.5f, 1.0, 10, null);
        TimeBox timed = onlyBox();
        TimeBoxHelper.createAndAddTimeBox(host.level, area, 255, 0.5f, 1.0, 0, null);
        TimeBox permanent = boxes().values().stream().filter(b -> b != timed).findFirst().orElseThrow();
        assertEquals(-1, permanent.getTick());
        tick(5);
        // At speed 1.0 the box takes six ticks to reach its full size.
        assertTrue(timed.getSize().x < 2, "still growing after 5 of 6 ticks");
        tick(1);
        assertEquals(area, timed.getArea());
        // The command reports 1 and switches the permanent box to keep expanding.
        assertEquals(1, host.runCommand("timeclock timebox modify \"" + permanent.getId() + "\" expandAfterCreation true"));
        tick(3);
        // Nine ticks after creation the timed box has counted down from 10 to 1.
        assertEquals(1, timed.getTick());
        // Three ticks of expansion at 0.2 each: 2 + 3 * 0.2 = 2.6.
        assertEquals(2.6, permanent.getSize().x, 1e-9, "an expanding box widens by 0.2 a tick");
        tick(1);
        assertTrue(timed.isRemoving() && timed.getSize().x < 2, "at its last tick the box shrinks");
        tick(1);
        assertEquals(List.of(permanent), List.copyOf(boxes().values()), "a shrunk box is removed, a permanent one stays");
        tick(20);
        assertFalse(permanent.isRemoving());
        assertEquals(List.of(permanent), List.copyOf(boxes().values()));
    }

    @Test
    void entitiesHalfInsideAndPositionsInsideFreezeUnlessReversed() {
        // An 8 by 3 by 8 box centred on (200, 200); speed 100 brings it to full size after one
        // tick.
        TimeBoxHelper.createAndAddTimeBox(host.level, new AABB(196, 0, 196, 204, 3, 204), 255, 0.5f, 100, 0, null);
        tick(1); // grown at once with speed 100
        ItemStack stack = new ItemStack(Registration.TIME_BOX_ARROW.get());
        steve.m_21008_(InteractionHand.MAIN_HAND, stack);
        // Set to 1 here and back to 0 in the finally block, so the precipitation counts checked
        // below happen only in this test.
        host.level.m_46734_(1.0f);
        BlockPos in = new BlockPos(201, 1, 201), out = new BlockPos(230, 1, 230);
        LevelChunk inChunk = host.level.m_46745_(in), outChunk = host.level.m_46745_(out);
        try {
            // The same checks run twice, the second time with reversal on, which swaps what is
            // frozen and what is free.
            for (boolean reverse : new boolean[]{false, true}) {
                TCConfig.server().time.reverse_timebox = reverse;
                InteractionResult frozen = InteractionResult.FAIL, free = InteractionResult.PASS;
                if (reverse) { frozen = InteractionResult.PASS; free = InteractionResult.FAIL; }
                steve.m_6034_(200, 2.0, 200); // 1.0 of 1.8 high inside
                // A player counts as boxed with more than half of the 1.8 height inside: 1.0
                // exceeds 0.9, so the use fails while frozen, while the 0.8 at y 2.2 falls short.
                assertEquals(frozen, steve.f_8941_.m_6261_(steve, host.level, stack, InteractionHand.MAIN_HAND), "reverse " + reverse);
                steve.m_6034_(200, 2.2, 200); // only 0.8 of 1.8 inside
                assertEquals(free, steve.f_8941_.m_6261_(steve, host.level, stack, InteractionHand.MAIN_HAND), "reverse " + reverse);
                steve.m_6034_(210, 0, 210);
                assertEquals(free, steve.f_8941_.m_6261_(steve, host.level, stack, InteractionHand.MAIN_HAND), "reverse " + reverse);

                // The recorded block ticks and both chunks' precipitation counters are reset so
                // the single tick below is measured alone.
                host.level.ranBlockTicks.clear();
                inChunk.precipitationTicks = outChunk.precipitationTicks = 0;
                for (BlockPos pos : new BlockPos[]{in, out}) {
                    host.level.m_46597_(pos, Blocks.f_50090_.m_49966_());
                    // The same block, with a tick due one game tick later, is placed both inside
                    // and outside the box.
                    host.level.m_186460_(pos, Blocks.f_50090_, 1);
                }
                tick(1);
                // Without reversal only the position outside the box runs its tick; with reversal
                // only the one inside does.
                assertEquals(List.of(reverse ? in : out), host.level.ranBlockTicks.stream().map(t -> t.pos()).distinct().toList());
                assertEquals(reverse ? 1 : 0, inChunk.precipitationTicks, "rain in the box's chunk middle (200, 200), reverse " + reverse);
                assertEquals(reverse ? 0 : 1, outChunk.precipitationTicks, "reverse " + reverse);
            }
        } finally {
            // The config and the level value are restored even after a failed assertion, since the
            // host and its config serve the other tests too.
            TCConfig.server().time.reverse_timebox = false;
            host.level.m_46734_(0.0f);
        }
    }

    @Test
    void boxDataPacketSetsTheHeldArrowsSettingsForTheNextShot() {
        // No ammo: only the launcher's place in the hand is wanted here.
        arm(50.5, 50.5, 0, ItemStack.f_41583_);
        ItemStack arrows = arrows(4);
        // The launcher moves to the off hand so the arrow stack can be held in the main hand,
        // which is the stack the packet changes.
        steve.m_21008_(InteractionHand.OFF_HAND, steve.m_21205_());
        steve.m_21008_(InteractionHand.MAIN_HAND, arrows);
        CompoundTag data = new CompoundTag();
        data.m_128405_("color", 0x00FF00);
        data.m_128350_("alpha", 0.7f);
        data.m_128347_("speed", 2.0);
        data.m_128405_("tick", 40);
        data.m_128350_("block_size", 3.0f);
        data.m_128350_("entity_size_multiplier", 2.0f);
        // While connected, packets sent to the server are handled as coming from Steve; the
        // finally block disconnects so later tests send nothing as him.
        SimpleChannel.connectLocalClient(steve);
        try {
            NetworkPlatformImpl.sendToServer(new UpdateBoxDataC2SPacket(ModPackets.UPDATE_DATA, data));
            // held by no time box arrow, the packet changes nothing
            steve.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42412_));
            NetworkPlatformImpl.sendToServer(new UpdateBoxDataC2SPacket(ModPackets.UPDATE_DATA, new CompoundTag()));
        } finally {
            SimpleChannel.connectLocalClient(null);
        }
        // The second packet, sent while holding another item, added no tag to that item.
        assertFalse(steve.m_21205_().m_41782_());
        // The settings in the order color, alpha, speed, tick, block size and entity size
        // multiplier, matching the tag keys sent.
        BoxData expected = new BoxData(0x00FF00, 0.7f, 2.0, 40, 3.0f, 2.0f);
        assertEquals(expected, BoxData.get(arrows));
        // The arrow stack goes back to the main hand, and one tick lets the off-hand launcher
        // queue it before the shot.
        steve.m_21008_(InteractionHand.MAIN_HAND, arrows);
        tick(1);
        shoot(InteractionHand.OFF_HAND);
        TimeBoxArrow arrow = lastArrow();
        assertEquals(expected, arrow.getData());
        // Removed so lastArrow in later tests does not pick it up.
        arrow.m_146870_();
    }
}
