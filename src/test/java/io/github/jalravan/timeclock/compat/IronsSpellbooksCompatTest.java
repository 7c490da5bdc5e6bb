/*
 * Boots a dedicated-server host with Iron's Spellbooks and checks the time magic integration
 * through that mod's registries, spell API and the level's TimeData. One test reads the registries
 * and the creative tab. The other two cast the time stop spell and watch the pause state, casting
 * state and cooldowns. assertPausedFor checks that a pause ends on exactly the expected tick.
 */
package io.github.jalravan.timeclock.compat;

import static org.junit.jupiter.api.Assertions.*;

import io.github.jalravan.timeclock.TestHost;
import io.github.jalravan.timeclock.TimeClock;
import io.github.jalravan.timeclock.common.item.ICommonStaff;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.registries.TCSpellRegistry;
import io.github.jalravan.timeclock.core.forge.compat.ironsspellbooks.spells.TimeStopSpell;
import io.github.jalravan.timeclock.core.register.Registration;
import io.redspace.ironsspellbooks.api.magic.MagicData;
import io.redspace.ironsspellbooks.api.registry.SchoolRegistry;
import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.api.spells.CastSource;
import io.redspace.ironsspellbooks.registries.ItemRegistry;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.host.Launcher;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryManager;
import org.junit.jupiter.api.Test;

/** Iron's Spellbooks loaded: the time school, its attributes, the time stop spell and the staff. */
class IronsSpellbooksCompatTest {
    private final Launcher host = TestHost.boot(Dist.DEDICATED_SERVER, "irons_spellbooks");
    /**
     * Field initializers run in order, so host is already booted when TimeData is fetched from its
     * level.
     */
    private final TimeData data = TimeData.get(host.level).orElseThrow();

    private ServerPlayer player(String name) {
        ServerPlayer player = new ServerPlayer(host.server, host.level, name);
        host.level.m_7967_(player);
        return player;
    }

    /** Ticks the server through a pause of the given length; it must end exactly then. */
    private void assertPausedFor(int ticks) {
        // Runs ticks - 1 ticks with the pause still on, then one more that must end it. With 120
        // ticks, time is still paused after tick 119 and running after tick 120.
        for (int i = 1; i < ticks; i++) host.server.m_5705_(() -> false);
        assertTrue(data.isTimePaused());
        host.server.m_5705_(() -> false);
        assertFalse(data.isTimePaused());
    }

    @Test
    void registersSchoolAttributesSpellStaffAndTabScrolls() {
        AbstractSpell spell = RegistryManager.registry(SpellRegistry.SPELL_REGISTRY_KEY).m_7745_(TimeClock.id("timestop"));
        assertInstanceOf(TimeStopSpell.class, spell);
        assertSame(RegistryManager.registry(SchoolRegistry.SCHOOL_REGISTRY_KEY).m_7745_(TimeClock.id("time")), spell.getSchoolType());
        // assertSame requires the school's power and resistance attributes to resolve to the very
        // instances held in the Forge attribute registry.
        assertSame(ForgeRegistries.ATTRIBUTES.getValue(TimeClock.id("time_spell_power")), spell.getSchoolType().getPowerAttribute().resolve().orElseThrow());
        assertSame(ForgeRegistries.ATTRIBUTES.getValue(TimeClock.id("time_magic_resist")), spell.getSchoolType().getResistanceAttribute().resolve().orElseThrow());
        assertInstanceOf(ICommonStaff.class, ForgeRegistries.ITEMS.getValue(TimeClock.id("staff")));

        CreativeModeTab tab = Registration.TIME_CLOCK_ITEMGROUP.get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false)); // the creative inventory opens
        List<ItemStack> scrolls = tab.getDisplayItems().stream().filter(s -> s.m_41720_() == ItemRegistry.SCROLL.get()).toList();
        // One scroll is expected for each level from 1 to 10, in ascending order, so the tenth
        // scroll's ISB_Spells entry must read level 10.
        assertEquals(10, scrolls.size(), "one time stop scroll per level");
        assertEquals(10, scrolls.get(9).m_41784_().m_128469_("ISB_Spells").m_128451_("level"));
    }

    @Test
    void castStopsTimeForLevelAndPowerAndFailsForAFrozenCaster() {
        AbstractSpell spell = TCSpellRegistry.TIMESTOP_SPELL.get();
        ServerPlayer caster = player("caster"), frozen = player("frozen");
        // The caster already has the time school attributes. Its power attribute is then given
        // base 2, and the pause length depends on it.
        assertNotNull(caster.m_21051_(TCSpellRegistry.TIME_MAGIC_RESIST.get()));
        caster.m_21051_(TCSpellRegistry.TIME_SPELL_POWER.get()).m_22100_(2); // as /attribute ... base set 2 does
        spell.castSpell(host.level, 3, caster, CastSource.SPELLBOOK, true); // a long cast finishing
        assertTrue(data.isTimePaused());
        assertTrue(data.isTimeManipulator(caster));
        assertTrue(MagicData.getPlayerMagicData(caster).getPlayerCooldowns().isOnCooldown(spell));

        // While the caster's pause holds, a second player's scroll cast is refused and never
        // starts, since that player is frozen.
        assertFalse(spell.attemptInitiateCast(new ItemStack(ItemRegistry.SCROLL.get()), 1, host.level, frozen, CastSource.SCROLL, true, "mainhand"));
        assertFalse(MagicData.getPlayerMagicData(frozen).isCasting());
        // Level 3 with power 2 gives 6 + 2 * (3 - 1) * 2 = 6 + 8 = 14 seconds, which is 280 ticks.
        assertPausedFor((6 + 2 * (3 - 1) * 2) * 20); // power 2
    }

    @Test
    void staffCastsInstantlyWithoutCooldown() {
        AbstractSpell spell = TCSpellRegistry.TIMESTOP_SPELL.get();
        ServerPlayer mage = player("mage"), wizard = player("wizard");
        // Cast from a scroll, the level 1 spell only begins a cast, and time keeps running.
        assertTrue(spell.attemptInitiateCast(new ItemStack(ItemRegistry.SCROLL.get()), 1, host.level, mage, CastSource.SCROLL, true, "mainhand"));
        assertTrue(MagicData.getPlayerMagicData(mage).isCasting(), "a long cast without a staff");
        assertFalse(data.isTimePaused());

        // Cast through the mod's staff with CastSource.SWORD, the same spell resolves at once,
        // with no cast left in progress and no cooldown.
        assertTrue(spell.attemptInitiateCast(new ItemStack(TCSpellRegistry.COMMON_STAFF.get()), 1, host.level, wizard, CastSource.SWORD, true, "mainhand"));
        assertFalse(MagicData.getPlayerMagicData(wizard).isCasting());
        assertTrue(data.isTimePaused());
        assertFalse(MagicData.getPlayerMagicData(wizard).getPlayerCooldowns().isOnCooldown(spell));
        // At level 1 the power term 2 * (1 - 1) * power is zero whatever the power, so the pause
        // is 6 seconds, which is 120 ticks.
        assertPausedFor(6 * 20);
    }
}
