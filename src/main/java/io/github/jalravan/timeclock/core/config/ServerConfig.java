/*
 * Declares server-side settings for AutoConfig under the name server, in three collapsible groups
 * covering time manipulation, projectile launching and entities. Field initializers are the
 * defaults, and the Jankson @Comment text documents each entry in the file. SoundType lists the
 * sound choices and builds a display label from each constant name.
 */
package io.github.jalravan.timeclock.core.config;

import java.util.List;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import me.shedaniel.cloth.clothconfig.shadowed.blue.endless.jankson.Comment;

import net.minecraft.network.chat.Component;

@Config(name = "server")
public class ServerConfig implements ConfigData {

    @ConfigEntry.Gui.CollapsibleObject
    public Time time = new Time();
    @ConfigEntry.Gui.CollapsibleObject
    public Arrow arrow = new Arrow();
    @ConfigEntry.Gui.CollapsibleObject
    public Entity entity = new Entity();

    public static class Time {


        @ConfigEntry.Gui.Tooltip
        @Comment("Enables the ability to bypass the target's invulnerable time, allowing immediate damage application (Limited to projectile damage only).")
        public boolean bypass_invulnerable_time = true;

        @ConfigEntry.Gui.Tooltip
        @Comment("Whether interaction with slots in the container is allowed.")
        public boolean slot_interaction = false;
        @ConfigEntry.Gui.Tooltip
        @Comment("Reverse the feature of the timebox.")
        public boolean reverse_timebox = false;

        /**
         * A count of ticks; the default 0 applies no cooldown.
         */
        @ConfigEntry.Gui.Tooltip
        @Comment("Cooldown tick using timeclock.")
        public int cooldown = 0;
        @ConfigEntry.Gui.Tooltip
        @Comment("Ticks needed to recover back to normal after using time manipulation.")
        public int ability_tick = 0;

        @ConfigEntry.Gui.Tooltip
        @Comment("The sound played when using the time clock.")
        public SoundType sound_type = SoundType.EMPTY;
        /**
         * Has no Gui.Tooltip, unlike its neighbors, so only this file comment explains its format.
         */
        @Comment("Used only when sound_type is CUSTOM. Format: 'namespace:sound_id' (e.g., 'minecraft:block.anvil.use')")
        public String custom_sound_id = "modid:sound";

    }

    public static class Entity {
        @ConfigEntry.Gui.Tooltip
        @ConfigEntry.BoundedDiscrete(min = 0, max = Integer.MAX_VALUE)
        @Comment("The model size of WeaponProjectile (non-vanilla projectiles shot by arrow in this mod).")
        public float model_size = 1;

        /**
         * Off by default, so owned entities get no bypass unless this is enabled.
         */
        @ConfigEntry.Gui.Tooltip
        @Comment("Allow entities (projectiles, summons, etc.) to bypass time stop if their owner is whitelisted or a time manipulator.")
        public boolean entity_ownership_bypass = false;

    }

    public static class Arrow {
        @ConfigEntry.Gui.Tooltip
        @Comment("Blacklisted items will be blocked from being launched.")
        public List<String> blacklist = List.of("modid:id");
    }

    /**
     * CUSTOM is the choice that makes custom_sound_id apply; the other constants are fixed
     * choices.
     */
    public enum SoundType {
        EMPTY, CUSTOM, DIO, STAR_PLATINUM, SAKUYA;

        public Component getDisplayName() {
            // The label joins the lowercased constant name and a fixed suffix, so DIO gives
            // dio_the_world and STAR_PLATINUM gives star_platinum_the_world, and that string is
            // passed to m_237113_.
            return Component.m_237113_(this.name().toLowerCase() + "_the_world");
        }
    }

}
