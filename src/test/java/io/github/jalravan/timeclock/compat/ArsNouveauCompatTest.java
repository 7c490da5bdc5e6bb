/*
 * Boots a server with Ars Nouveau and resolves the time stop and time box glyphs directly through
 * onResolve, as a spell resolver would. It then reads the overworld's TimeData to check the pause,
 * who is frozen and what time box was stored. JUnit builds a new instance for each test, so each
 * test gets its own host and data from the instance fields. resolve passes the Extend Time count
 * in through SpellStats.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import com.hollingsworth.arsnouveau.api.registry.GlyphRegistry;
import com.hollingsworth.arsnouveau.api.spell.AbstractEffect;
import com.hollingsworth.arsnouveau.api.spell.SpellContext;
import com.hollingsworth.arsnouveau.api.spell.SpellResolver;
import com.hollingsworth.arsnouveau.api.spell.SpellStats;
import io.github.jalravan.timeclock.TestHost;
import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.compat.arsnouveau.glyphs.EffectTimeBox;
import io.github.jalravan.timeclock.core.forge.compat.arsnouveau.glyphs.EffectTimeStop;
import io.github.jalravan.timeclock.core.helper.TimeFreezeHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import org.junit.jupiter.api.Test;

/** Ars Nouveau loaded: the time stop and time box glyphs, resolved as a spell resolves them. */
class ArsNouveauCompatTest {
    private final Launcher host = TestHost.boot(Dist.DEDICATED_SERVER, "ars_nouveau");
    private final TimeData data = TimeData.get(host.level).orElseThrow();

    /**
     * Spawns the player at (x, 64, x), so players with different x stand apart on both axes.
     */
    private ServerPlayer player(String name, double x) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        player.m_6034_(x, 64, x);
        host.level.m_7967_(player);
        return player;
    }

    /** Resolves the glyph with the given number of Extend Time augments. */
    private SpellContext resolve(AbstractEffect glyph, HitResult hit, ServerPlayer caster, int extendTime) {
        SpellContext context = new SpellContext();
        glyph.onResolve(hit, host.level, caster, new SpellStats(extendTime), context, new SpellResolver(context));
        return context;
    }

    @Test
    void glyphsAreRegistered() {
        assertSame(EffectTimeStop.INSTANCE, GlyphRegistry.getSpellpartMap().get(TimeClock.id("glyph_timestop")));
        assertSame(EffectTimeBox.INSTANCE, GlyphRegistry.getSpellpartMap().get(TimeClock.id("glyph_timebox")));
    }

    @Test
    void timeStopPausesForAugmentedDurationAndNotForAFrozenCaster() {
        ServerPlayer caster = player("caster", 0), other = player("other", -3);
        // The caster aims at itself with 2 augments, becomes the manipulator and stays unfrozen.
        resolve(EffectTimeStop.INSTANCE, new EntityHitResult(caster), caster, 2);
        assertTrue(data.isTimePaused());
        assertFalse(TimeFreezeHelper.shouldFreezeEntity(caster));
        assertTrue(TimeFreezeHelper.shouldFreezeEntity(other));

        resolve(EffectTimeStop.INSTANCE, new EntityHitResult(other), other, 0); // frozen: nothing happens
        assertTrue(data.isTimePaused());
        assertTrue(data.isTimeManipulator(caster));

        // With 2 augments the pause lasts 20 × (6 + 6 × 2) = 360 ticks. The loop makes 359 calls
        // and the pause holds; the 360th call ends it.
        for (int i = 1; i < 20 * (6 + 6 * 2); i++) host.server.m_5705_(() -> false);
        assertTrue(data.isTimePaused());
        host.server.m_5705_(() -> false);
        assertFalse(data.isTimePaused());
    }

    @Test
    void timeBoxWrapsHitEntityOrBlockWithItsConfig() {
        ServerPlayer caster = player("boxer", 0), target = player("target", 5);
        assertSame(EffectTimeBox.GOLD, resolve(EffectTimeBox.INSTANCE, new EntityHitResult(target), caster, 0).getColors());
        AABB bb = target.m_20191_(); // scaled 1.5 about its centre
        // A player box 0.6 wide and 1.8 tall gains a quarter of its size on each side: 0.15 on x
        // and z, 0.45 on y. With no augment the box lasts 120 ticks.
        assertBox(new AABB(bb.f_82288_ - 0.15, bb.f_82289_ - 0.45, bb.f_82290_ - 0.15, bb.f_82291_ + 0.15, bb.f_82292_ + 0.45, bb.f_82293_ + 0.15), 120);

        // A block hit on (10, 63, 10)'s top face with 1 augment gives a box 5 wide centred on x
        // and z 10, from y 64 to 69. The duration doubles from 120 to 240.
        resolve(EffectTimeBox.INSTANCE, new BlockHitResult(new Vec3(10, 64, 10), Direction.UP, new BlockPos(10, 63, 10), false), caster, 1);
        assertBox(new AABB(7.5, 64, 7.5, 12.5, 69, 12.5), 240);
    }

    /** The one box made, taken out of the level. */
    private void assertBox(AABB area, int ticks) {
        assertEquals(1, data.getTimeBoxManager().getAllTimeBoxes().size());
        CompoundTag box = data.getTimeBoxManager().getAllTimeBoxes().iterator().next().writeToTag();
        data.getTimeBoxManager().removeTimeBoxIf(b -> true);
        String[] keys = {"targetMinX", "targetMinY", "targetMinZ", "targetMaxX", "targetMaxY", "targetMaxZ"};
        double[] bounds = {area.f_82288_, area.f_82289_, area.f_82290_, area.f_82291_, area.f_82292_, area.f_82293_};
        for (int i = 0; i < 6; i++) assertEquals(bounds[i], box.m_128459_(keys[i]), 1e-6, keys[i]);
        assertEquals(ticks, box.m_128451_("tick"));
        assertEquals(16755200, box.m_128451_("color"));
        assertEquals(0.3F, box.m_128457_("alpha"), 1e-6);
    }
}
