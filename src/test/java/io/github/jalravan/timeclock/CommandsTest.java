/*
 * Runs the /timeclock commands through the host's command dispatcher and checks both the level's
 * TimeData and the feedback each command sends. boot builds one dedicated-server host for the
 * whole class, with Steve, Alex and an arrow owned by Steve. freshData reloads the level's
 * TimeData from a new instance's tag before each test, so no test sees another's lists, rates or
 * boxes. run and suggest build their source through source(), whose feedback callbacks fill out
 * and err. The tests check three kinds of return value: 1 or a selector's entity count on success,
 * 0 when the dispatcher rejects the input, and -1 when a command refuses it.
 */
package io.github.jalravan.timeclock;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import io.github.jalravan.timeclock.core.access.IEntityTimeData;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.data.timebox.TimeBox;
import io.github.jalravan.timeclock.core.helper.StringHelper;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The /timeclock commands, run through the dispatcher from the console and from players, as the server runs them. */
class CommandsTest {
    /**
     * Booted once in boot and shared by every test.
     */
    static Launcher host;
    static ServerPlayer steve, alex;
    static Arrow arrow;
    /**
     * Instance fields, so under JUnit's default per-method instance each test starts with both
     * lists empty; every source built by source() appends to them.
     */
    final List<String> out = new ArrayList<>(), err = new ArrayList<>();

    @BeforeAll
    static void boot() {
        host = TestHost.boot(Dist.DEDICATED_SERVER);
        // Steve at (1,0,1) is far nearer the origin than Alex at (20,0,20), so @p from the console
        // picks Steve, and ~ in timeBoxCommands is relative to (1,0,1).
        steve = join("Steve", 1, 0, 1);
        alex = join("Alex", 20, 0, 20);
        // The arrow is the third entity, so @e counts Steve, Alex and the arrow, three in all.
        arrow = new Arrow(host.level, steve);
        host.level.m_7967_(arrow);
    }

    static ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        player.m_6034_(x, y, z);
        host.level.m_7967_(player);
        return player;
    }

    @BeforeEach
    void freshData() {
        // Loads a new TimeData's tag into the existing instance instead of replacing it, so the
        // level keeps the same data object between tests.
        data().readFromTag(new TimeData(host.level).writeToTag());
    }

    static TimeData data() {
        // Fails the test at once if the level has no TimeData.
        return TimeData.get(host.level).orElseThrow();
    }

    /** A source with its feedback collected: a player's (at its position) or, for null, a console-like one. */
    CommandSourceStack source(Entity player, int permission) {
        // A null entity gives the name "Server", position Vec3.f_82478_ (the origin that the
        // freeze-list comment relies on) and no entity for @s. A player gives its own name and
        // position.
        return new CommandSourceStack(player == null ? "Server" : player.m_5446_().getString(), permission, host.level,
                player == null ? Vec3.f_82478_ : player.m_20182_(), player,
                c -> out.add(c.getString()), c -> err.add(c.getString()));
    }

    int run(Entity player, String command) {
        // The console gets level 4 and players level 2; refusedCommands shows that level 1 does
        // not see the command at all.
        return host.runCommand(source(player, player == null ? 4 : 2), command);
    }

    List<String> suggest(Entity player, String input) {
        // Suggestions are asked at level 2 even for a null entity; the future is joined and only
        // each suggestion's text is kept.
        return host.dispatcher.getCompletionSuggestions(input, source(player, 2)).join().getList().stream()
                .map(s -> s.getText()).toList();
    }

    @Test
    void rateAndPauseCommands() {
        // A second level is made before the console command runs, so the test can check that the
        // tickrate reaches a level other than host.level.
        ServerLevel nether = new ServerLevel(host.server, ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("the_nether")));
        // the console's own path: tickrate is set in every level
        assertEquals(1, host.runCommand("timeclock tickrate 10"));
        assertEquals(10f, data().getTickrate());
        assertEquals(10f, TimeData.get(nether).orElseThrow().getTickrate());
        // Zero and negative rates parse, but the command refuses them with -1, and the rate stays
        // 10.
        assertEquals(-1, run(null, "timeclock tickrate 0"));
        assertEquals(-1, run(null, "timeclock tickrate -5"));
        assertEquals(10f, data().getTickrate());

        // 5 against the normal 20 gives the time scale 5 / 20 = 0.25 checked below.
        assertEquals(1, run(null, "timeclock virtualtickrate 5"));
        assertEquals(List.of("Virtual tickrate set to 5.0"), out);
        assertEquals(20f, data().getTickrate(), "a virtual rate resets the tickrate");
        assertEquals(0.25f, data().getTimeScale());
        // 20.5 and 0.05 lie outside the argument's 0.1 to 20 bounds, so parsing fails with 0 and
        // the messages land in err in that order.
        assertEquals(0, run(null, "timeclock virtualtickrate 20.5"));
        assertEquals(0, run(null, "timeclock virtualtickrate 0.05"));
        assertTrue(err.get(0).startsWith("Float must not be more than 20.0"), err.toString());
        assertTrue(err.get(1).startsWith("Float must not be less than 0.1"), err.toString());
        assertEquals(0.25f, data().getTimeScale());

        // Run by Steve, so the manipulator check below has a player to match.
        assertEquals(1, run(steve, "timeclock pauseTime true"));
        assertTrue(data().isTimePaused());
        assertTrue(data().isTimeManipulator(steve), "the player who paused is the manipulator");
        assertEquals("Time paused: true", out.get(out.size() - 1));
        assertEquals(1, run(null, "timeclock pauseTime false"));
        assertFalse(data().isTimePaused());

        // @s is the running player; @e every entity with the mod's per-entity time data
        assertEquals(1, run(steve, "timeclock entityVirtualTickrate @s 4"));
        assertEquals(4f, ((IEntityTimeData) steve).timeclock$getEntityVirtualTickrate());
        // @e matches three entities, so the command returns 3, one per entity set.
        assertEquals(3, run(null, "timeclock entityVirtualTickrate @e 2.5"));
        assertEquals(2.5f, ((IEntityTimeData) arrow).timeclock$getEntityVirtualTickrate());
        // 25 is above the 20 bound, so the whole command fails to parse.
        assertEquals(0, run(null, "timeclock entityVirtualTickrate @e 25"));
    }

    @Test
    void whitelistAndFreezeList() {
        assertEquals(1, run(null, "timeclock whitelist list"));
        assertEquals(List.of("The whitelist is empty"), out);
        // Adding Steve first makes the later @e meet him again; that one entity is reported in
        // err, yet the command still returns 1 for the others it added.
        assertEquals(1, run(null, "timeclock whitelist add Steve"));
        assertEquals(1, run(null, "timeclock whitelist add @e"));
        assertTrue(data().isInWhiteList(alex) && data().isInWhiteList(arrow) && data().isInWhiteList(steve));
        assertEquals(List.of("That entity is already on the whitelist"), err, "Steve was listed already");
        assertFalse(data().isPauseableEntity(alex), "whitelisted entities keep moving");
        out.clear();
        // The true flag adds a "Name: … UUID: …" line per entity under a "Whitelist (3):" header.
        run(null, "timeclock whitelist list true");
        assertEquals("Whitelist (3):", out.get(0));
        assertTrue(out.contains("Name: Alex UUID: " + alex.m_20148_()), out.toString());

        // the uuid branch (as the listing's click suggests it) with the listed uuids suggested
        assertEquals(3, suggest(null, "timeclock whitelist remove uuid ").size());
        // A six-character prefix of Alex's uuid narrows the three suggestions to his alone.
        assertEquals(List.of(alex.m_20148_().toString()),
                suggest(null, "timeclock whitelist remove uuid " + alex.m_20148_().toString().substring(0, 6)));
        assertEquals(1, run(null, "timeclock whitelist remove uuid " + alex.m_20148_()));
        assertEquals(1, run(steve, "timeclock whitelist remove @s"));
        assertFalse(data().isInWhiteList(alex) || data().isInWhiteList(steve));
        err.clear();
        // @p from Steve resolves to Steve, who is off the list by now. "Nobody" matches no entity,
        // so err gets the two messages in this order.
        run(steve, "timeclock whitelist remove @p");
        run(null, "timeclock whitelist remove Nobody");
        assertEquals(List.of("Steve is not on the whitelist", "No entity was found"), err);
        // Only the arrow is still listed, hence "Removed 1 entities".
        assertEquals(1, run(null, "timeclock whitelist clear"));
        assertTrue(data().getWhitelist().isEmpty());
        assertEquals("Removed 1 entities from the whitelist", out.get(out.size() - 1));

        // freeze list: @p from the console is the player nearest the world origin
        assertEquals(1, run(null, "timeclock freeze add @p"));
        assertEquals(1, run(alex, "timeclock freeze add @s"));
        assertTrue(data().isInFreezeList(steve) && data().isInFreezeList(alex));
        // Only listed entities freeze; the arrow was never added.
        assertTrue(TimeFreezeHelper.shouldFreezeEntity(steve) && !TimeFreezeHelper.shouldFreezeEntity(arrow));
        float health = alex.m_21223_();
        // Frozen Steve's attack on Alex is checked against Alex's health taken beforehand.
        steve.m_5706_(alex);
        assertEquals(health, alex.m_21223_(), "a frozen player cannot attack");
        out.clear();
        run(null, "timeclock freeze list");
        assertEquals("Frozen entities (2):", out.get(0));
        // Here the uuid form of freeze remove is reached with the word x before the uuid, and the
        // prefix again narrows the suggestions to one.
        assertEquals(List.of(steve.m_20148_().toString()), suggest(null, "timeclock freeze remove x " + steve.m_20148_().toString().substring(0, 6)));
        assertEquals(1, run(null, "timeclock freeze remove x " + steve.m_20148_()));
        assertEquals(1, run(null, "timeclock freeze remove Alex"));
        assertFalse(TimeFreezeHelper.shouldFreezeEntity(steve) || data().isInFreezeList(alex));
        steve.m_5706_(alex);
        assertTrue(alex.m_21223_() < health, "off the list, the attack lands");
        run(null, "timeclock freeze add Alex");
        run(null, "timeclock freeze clear");
        assertTrue(data().getFreezeList().isEmpty());
        // Cleared first, so err holds only the message from clearing an empty list.
        err.clear();
        run(null, "timeclock freeze clear");
        assertEquals(List.of("No entity is frozen"), err);
    }

    @Test
    void timeBoxCommands() {
        // Without the optional arguments a box gets colour 0xFFAA00, alpha 0.2 and tick -1.
        assertEquals(1, run(null, "timeclock timebox add box 0 0 0 4 4 4 false 1"));
        // The bare id "box" is stored under the mod's namespace, which is why the duplicate
        // message below reads timeclock:box.
        TimeBox box = data().getTimeBoxManager().getTimeBox(TimeClock.id("box"));
        assertEquals(0xFFAA00, box.getColor());
        assertEquals(0.2f, box.getAlpha());
        assertEquals(-1, box.getTick());
        assertEquals(-1, run(null, "timeclock timebox add box 0 0 0 1 1 1 false 1"));
        assertEquals("A time box named timeclock:box already exists", err.get(0));

        // each optional argument in turn; ~ is relative to the running player (Steve at 1 0 1)
        run(null, "timeclock timebox add c 0 0 0 1 1 1 false 1 255");
        run(null, "timeclock timebox add a 0 0 0 1 1 1 false 1 255 0.5");
        // From Steve at (1,0,1) the corners are (1,0,1) and (3,3,0). The target box is stored with
        // its minimum and maximum sorted per axis, giving (1,0,0)-(3,3,1). The true argument is
        // saved as expandAfterCreation.
        run(steve, "timeclock timebox add t ~ ~ ~ ~2 ~3 ~-1 true 0.5 255 0.5 3");
        // Quoted, the id keeps its own namespace instead of the mod's.
        run(null, "timeclock timebox add 'other:r' 0 0 0 1 1 1 false 1 255 0.5 40 true");
        run(null, "timeclock timebox add s 0 0 0 4 4 4 false 1 255 0.5 40 true 1 2 3");
        assertEquals(255, tag("c").m_128451_("color"));
        assertEquals(0.5f, tag("a").m_128457_("alpha"));
        CompoundTag t = tag("t");
        assertEquals(3, t.m_128451_("tick"));
        assertTrue(t.m_128471_("expandAfterCreation"));
        assertEquals(new AABB(1, 0, 0, 3, 3, 1), new AABB(t.m_128459_("targetMinX"), t.m_128459_("targetMinY"),
                t.m_128459_("targetMinZ"), t.m_128459_("targetMaxX"), t.m_128459_("targetMaxY"), t.m_128459_("targetMaxZ")));
        assertTrue(tag("other:r").m_128471_("removeAnimation"));
        assertEquals(2.0, tag("s").m_128459_("startCenterY"));

        out.clear();
        run(null, "timeclock timebox list");
        // Six boxes: box, c, a, t, other:r and s.
        assertEquals("Time boxes (6):", out.get(0));
        assertTrue(out.contains("id: other:r"), out.toString());
        // Suggestions quote an id that contains a colon.
        assertTrue(suggest(null, "timeclock timebox remove ").contains("'other:r'"));
        assertEquals(1, run(null, "timeclock timebox remove 'other:r'"));
        assertEquals(-1, run(null, "timeclock timebox remove 'other:r'"));

        // The box fetched at the start is the instance these modify commands change, so its
        // getters show the new values without fetching it again.
        assertEquals(1, run(null, "timeclock timebox modify box active false"));
        assertFalse(box.isActive());
        run(null, "timeclock timebox modify box color 16711680");
        assertEquals(16711680, box.getColor());
        // 65280 is 0x00FF00; the optional second number sets the alpha in the same command.
        run(null, "timeclock timebox modify box color 65280 0.75");
        assertEquals(65280, box.getColor());
        assertEquals(0.75f, box.getAlpha());
        run(null, "timeclock timebox modify box expandAfterCreation true");
        run(null, "timeclock timebox modify box changeSpeed 2.5");
        assertTrue(tag("box").m_128471_("expandAfterCreation"));
        assertEquals(2.5, tag("box").m_128459_("changeSpeed"));
        err.clear();
        assertEquals(-1, run(null, "timeclock timebox modify nope active true"));
        assertEquals(List.of("There is no time box named timeclock:nope"), err);

        assertEquals(1, run(null, "timeclock timebox clear"));
        assertTrue(data().getTimeBoxManager().isEmpty());
        // Clearing an empty manager is refused with -1.
        assertEquals(-1, run(null, "timeclock timebox clear"));
    }

    static CompoundTag tag(String id) {
        // Parses the id the same way as the commands, so "c" finds the mod-namespaced box and
        // "other:r" keeps its namespace, and returns the box's saved tag.
        return data().getTimeBoxManager().getTimeBox(StringHelper.parseResourceLocation(id)).writeToTag();
    }

    @Test
    void refusedCommands() {
        // without permission level 2 the command does not exist for the source
        CommandSourceStack player = source(steve, 1);
        assertEquals(0, host.runCommand(player, "timeclock tickrate 5"));
        // At level 1 nothing is suggested for "time", while a level-2 player is offered
        // "timeclock".
        assertEquals(List.of(), host.dispatcher.getCompletionSuggestions("time", player).join().getList());
        assertEquals(List.of("timeclock"), suggest(steve, "time"));
        assertEquals(20f, data().getTickrate());

        // The input stops after the six coordinates, before the required flag and speed, so it
        // does not parse and no box is made.
        assertEquals(0, run(null, "timeclock timebox add b 0 0 1 1 1 1"));
        assertTrue(data().getTimeBoxManager().isEmpty());
    }
}
