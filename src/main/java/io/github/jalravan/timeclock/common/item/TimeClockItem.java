/*
 * Item that keeps a time mode and per-mode custom tickrates in its stack tag, and when used
 * changes the level's shared TimeData. The use handler reads the stack's mode, makes the user the
 * time manipulator, then hands off to the pause, bullet-time or tickrate handler. Tickrate changes
 * are also applied to every level through syncToAllLevel. Each handler is a toggle: one use turns
 * the effect on, the next restores the default of 20, and ability ticks are added only on the
 * turn-on. The nested Mode enum owns the tag keys TimeMode and CustomTickrate_<NAME>, and falls
 * back to PAUSE for empty or unknown names.
 */
package io.github.jalravan.timeclock.common.item;

import io.github.jalravan.timeclock.client.helper.ScreenHelper;
import io.github.jalravan.timeclock.core.access.StyleExtension;
import io.github.jalravan.timeclock.core.config.ServerConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.SoundHelper;
import io.github.jalravan.timeclock.core.networking.ModPackets;
import io.github.jalravan.timeclock.core.networking.packets.ShaderSetupS2CPacket;
import io.github.jalravan.timeclock.core.networking.packets.SoundManagerS2CPacket;
import io.github.jalravan.timeclock.core.platform.NetworkPlatform;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class TimeClockItem extends Item {
    public TimeClockItem(Properties properties) {
        super(properties);
    }

    /**
     * Adds two lines after the superclass tooltip: a description styled with
     * STANDING_WAVE_RESONANCE, and a gold mode label followed by the stack's mode in yellow. For
     * example, a BULLET stack uses the key tooltip.timeclock.timeclock.mode.bullet.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltips, isAdvanced);
        tooltips.add(Component.m_237115_("tooltip.timeclock.timeclock").m_130938_(s -> ((StyleExtension) s).timeclock$addModes(StyleExtension.Mode.STANDING_WAVE_RESONANCE)));
        tooltips.add(Component.m_237115_("tooltip.timeclock.timeclock.mode").m_7220_(Component.m_237115_("tooltip.timeclock.timeclock.mode." + Mode.getMode(stack).getName()).m_130940_(ChatFormatting.YELLOW)).m_130940_(ChatFormatting.GOLD).m_130938_(s -> ((StyleExtension) s).timeclock$addMode(StyleExtension.Mode.FISH_EYE_LENS)));
    }

    /**
     * Sneak-use only opens the mode menu, and only from the main hand on the branch where
     * level.m_5776_() is true. The other branch does nothing when sneaking. Otherwise the item
     * acts on this level's TimeData, and returns the m_19100_ result when there is no data.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player user, InteractionHand hand) {
        ItemStack stack = user.m_21120_(hand);
        boolean shift = user.m_6144_();
        if (level.m_5776_()) {
            if (shift && hand == InteractionHand.MAIN_HAND) ScreenHelper.openModeMenuScreen(stack);
            return InteractionResultHolder.m_19098_(stack);
        }
        if (shift) {
            return InteractionResultHolder.m_19098_(stack);
        }

        return TimeData.get(level).map(data -> {
            // While time is paused, only the player recorded as manipulator may use the clock
            // again, so nobody else can unpause it.
            if (data.isTimePaused() && !data.isTimeManipulator(user)) {
                return InteractionResultHolder.m_19100_(stack);
            }

            // Any user who gets past the pause check takes over as manipulator before the mode is
            // applied.
            if (!data.isTimeManipulator(user)) {
                data.setTimeManipulator(user);
            }
            ServerConfig config = TCConfig.server();
            Mode mode = Mode.getMode(stack);
            if (mode == Mode.SLOW || mode == Mode.FAST) {
                handleTickrate(data, mode, stack, config);
                // The same toggle runs on every level's data, so all levels share one tickrate.
                data.syncToAllLevel(user.m_20194_().m_129785_(), d -> handleTickrate(d, mode, stack, config));
            } else if (mode == Mode.BULLET) {
                handleBulletTime(data, stack, config);
            } else {
                handlePause(data, config, level, user);
            }
            data.sync(level);
            // The cooldown is only set when positive; zero or negative disables it.
            if (config.time.cooldown > 0) user.m_36335_().m_41524_(this, config.time.cooldown);
            return InteractionResultHolder.m_19090_(stack);
        }).orElse(InteractionResultHolder.m_19100_(stack));
    }

    /**
     * wasPaused is read before pauseTime flips it, because the packets and the sound depend on the
     * earlier state.
     */
    private void handlePause(TimeData data, ServerConfig config, Level level, Player user) {
        boolean wasPaused = data.isTimePaused();
        if (level instanceof ServerLevel serverLevel) {
            // Every player in the level gets the sound-manager packet with the old state. Only a
            // pausing use also sends the desaturate shader.
            serverLevel.m_6907_().forEach(player -> {
                NetworkPlatform.sendToClient(player, new SoundManagerS2CPacket(ModPackets.SOUND_MANAGER, wasPaused));
                if (!wasPaused)
                    NetworkPlatform.sendToClient(player, new ShaderSetupS2CPacket(ModPackets.SHADER_SETUP, "shaders/post/desaturate.json"));
            });
        }
        if (!wasPaused) {
            SoundEvent sound = SoundHelper.getSoundEvent();
            // The sound is skipped when SoundHelper returns SoundEvents.f_271165_.
            if (sound != SoundEvents.f_271165_) level.m_6263_(null, user.m_20185_(), user.m_20186_(), user.m_20189_(), sound, SoundSource.PLAYERS, 1F, 1F);
            if (config.time.ability_tick > 0) data.addAbilityTick(config.time.ability_tick, TimeData.AbilityType.PAUSE);
        }
        data.pauseTime(!wasPaused);
    }

    /**
     * Bullet time counts as active when the time scale is below 1. A use while active sets the
     * virtual tickrate back to 20; otherwise it sets the stack's BULLET rate, 2 by default. In
     * both cases the real tickrate is reset to 20.
     */
    private void handleBulletTime(TimeData data, ItemStack stack, ServerConfig config) {
        boolean active = data.getTimeScale() < 1F;
        if (!active && config.time.ability_tick > 0) {
            data.addAbilityTick(config.time.ability_tick, TimeData.AbilityType.BULLET);
        }
        float newTickrate = active ? Mode.DEFAULT_TICKRATE : Mode.getCustomTickrate(stack, Mode.BULLET);
        data.setVirtualTickrate(newTickrate);
        data.setTickrate(Mode.DEFAULT_TICKRATE);
    }

    /**
     * The toggle checks for any non-default tickrate, not for this mode's rate. With FAST active
     * at 40, a use in SLOW mode resets the rate to 20 instead of setting it to 10, and a second
     * use then applies 10.
     */
    private void handleTickrate(TimeData data, Mode mode, ItemStack stack, ServerConfig config) {
        boolean changed = data.getTickrate() != Mode.DEFAULT_TICKRATE;
        if (!changed && config.time.ability_tick > 0) {
            data.addAbilityTick(config.time.ability_tick, TimeData.AbilityType.TICKRATE);
        }
        float newTickrate = changed ? Mode.DEFAULT_TICKRATE : Mode.getCustomTickrate(stack, mode);
        data.setTickrate(newTickrate);
    }

    /**
     * Looks at the main hand first, then the offhand. If neither holds a TimeClockItem, it returns
     * the stack in player.m_7655_() without checking its type.
     */
    public static ItemStack holdingItem(Player player) {
        ItemStack mainHandItem = player.m_21205_();
        ItemStack offhandItem = player.m_21206_();
        if (mainHandItem.m_41720_() instanceof TimeClockItem) return mainHandItem;
        else return offhandItem.m_41720_() instanceof TimeClockItem ? offhandItem : player.m_21120_(player.m_7655_());
    }

    /**
     * Each mode carries the tickrate it applies when no custom value is stored. PAUSE's 20 equals
     * the default and is not used as a rate.
     */
    public enum Mode {
        PAUSE(20.0F),
        SLOW(10.0F),
        FAST(40.0F),
        BULLET(2.0F);

        public final float tickrate;
        /**
         * 20 is treated as "no effect", and every toggle restores it.
         */
        private static final float DEFAULT_TICKRATE = 20.0F;

        Mode(float tickrate) {
            this.tickrate = tickrate;
        }

        public String getName() {
            return this.name().toLowerCase();
        }

        public static Mode fromString(String name) {
            // Null, empty and unrecognised names all give PAUSE. Names are upper-cased first, so
            // "slow" and "SLOW" both give SLOW.
            if (name == null || name.isEmpty()) return PAUSE;
            try {
                return Mode.valueOf(name.toUpperCase());
            } catch (IllegalArgumentException e) {
                return PAUSE;
            }
        }

        public Mode cycle(boolean forward) {
            Mode[] values = Mode.values();
            // Adding length minus 1 steps back one place without a negative remainder. PAUSE
            // backward gives (0+3)%4=3, BULLET; BULLET forward gives (3+1)%4=0, PAUSE.
            int nextId = (this.ordinal() + (forward ? 1 : values.length - 1)) % values.length;
            return values[nextId];
        }

        /**
         * An empty stack is always PAUSE. Otherwise the stored name goes through fromString's
         * fallbacks.
         */
        public static Mode getMode(ItemStack stack) {
            if (stack.m_41619_()) return PAUSE;
            String name = stack.m_41784_().m_128461_("TimeMode");
            return fromString(name);
        }

        public static void setMode(ItemStack stack, Mode mode) {
            // Stores the upper-case enum name, which fromString reads back exactly. Empty stacks
            // and a null mode are ignored.
            if (stack.m_41619_() || mode == null) return;
            stack.m_41784_().m_128359_("TimeMode", mode.name());
        }

        public static void cycleMode(ItemStack stack, boolean forward) {
            if (stack.m_41619_()) return;
            Mode currentMode = getMode(stack);
            setMode(stack, currentMode.cycle(forward));
        }

        /**
         * Keys are per mode, for example CustomTickrate_SLOW. The mode's built-in rate is used for
         * empty stacks or when tag.m_128441_(key) is false.
         */
        public static float getCustomTickrate(ItemStack stack, Mode mode) {
            if (stack.m_41619_()) return mode.tickrate;
            CompoundTag tag = stack.m_41784_();
            String key = "CustomTickrate_" + mode.name();
            return tag.m_128441_(key) ? tag.m_128457_(key) : mode.tickrate;
        }

        public static void setCustomTickrate(ItemStack stack, Mode mode, float tickrate) {
            if (stack.m_41619_()) return;
            stack.m_41784_().m_128350_("CustomTickrate_" + mode.name(), tickrate);
        }

        /**
         * Only BULLET, SLOW and FAST carry a rate. The value written is the effective rate, so a
         * stack with no custom entry exports its default, for example 10 for SLOW.
         */
        public static CompoundTag writeModeData(ItemStack stack) {
            CompoundTag tag = new CompoundTag();
            Mode mode = getMode(stack);
            tag.m_128359_("TimeMode", mode.name());

            if (mode == BULLET || mode == SLOW || mode == FAST) {
                tag.m_128350_("CustomTickrate_" + mode.name(), getCustomTickrate(stack, mode));
            }

            return tag;
        }

        /**
         * An invalid name falls back to PAUSE. A rate is copied only when its key is present, and
         * custom rates stored for other modes stay on the stack.
         */
        public static void readModeData(ItemStack stack, CompoundTag tag) {
            Mode mode = fromString(tag.m_128461_("TimeMode"));
            setMode(stack, mode);

            if (mode == BULLET || mode == SLOW || mode == FAST) {
                String key = "CustomTickrate_" + mode.name();
                if (tag.m_128441_(key)) {
                    setCustomTickrate(stack, mode, tag.m_128457_(key));
                }
            }
        }
    }
}
