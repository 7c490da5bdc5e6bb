/*
 * Makes an arrow item whose settings live in its tag under "BoxData". Firing builds a TimeBoxArrow
 * from those settings, and the tooltip lists each field with its own StyleExtension mode. Using
 * the item in the main hand on the client opens the box edit screen for the stack. A stack without
 * the tag falls back to BoxData.EMPTY both when fired and when shown.
 */
package io.github.jalravan.timeclock.common.item;

import io.github.jalravan.timeclock.client.helper.ScreenHelper;
import io.github.jalravan.timeclock.common.entity.TimeBoxArrow;
import io.github.jalravan.timeclock.core.access.StyleExtension;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class TimeBoxArrowItem extends ArrowItem {

    public TimeBoxArrowItem(Properties properties) {
        super(properties);
    }

    @Override
    public AbstractArrow m_6394_(Level level, ItemStack ammo, LivingEntity shooter) {
        // BoxData is read once from the ammo stack and handed to the new entity, and the same
        // stack is then passed to m_36878_.
        TimeBoxArrow arrow = new TimeBoxArrow(level, shooter, BoxData.get(ammo));
        arrow.m_36878_(ammo);
        return arrow;
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        return super.m_7626_(stack).m_6881_()
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.WHOLE_TEXT_UFO));
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltips, TooltipFlag isAdvanced) {
        super.m_7373_(stack, level, tooltips, isAdvanced);
        BoxData data = BoxData.get(stack);
        // The shift binds tighter than the OR, so the top byte is forced to 255 and the RGB bits
        // are kept; for example, a color of 0x123456 is drawn as 0xFF123456. The text shows the
        // color as a decimal int followed by a glyph.
        var colorBox = Component.m_237113_(": " + data.color + " \u2b1b").m_130938_(style -> style.m_178520_(data.color | 255 << 24))
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.RADAR_SCAN_LIFT));

        tooltips.add(Component.m_237115_("gui.box_data.color").m_130940_(ChatFormatting.GRAY).m_7220_(colorBox));
        // Values are appended with Java string concatenation, so the default alpha 0.3F prints as
        // ": 0.3" and the default speed 1.0 prints as ": 1.0".
        tooltips.add(Component.m_237115_("gui.box_data.alpha").m_130946_(": " + data.alpha)
                .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.GRAY)
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.DEEP_PERSPECTIVE)));
        tooltips.add(Component.m_237115_("gui.box_data.speed").m_130946_(": " + data.speed)
                .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.GRAY)
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.BLACK_HOLE)));
        tooltips.add(Component.m_237115_("gui.box_data.tick").m_130946_(": " + data.tick)
                .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.GRAY)
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.CRYSTAL_PRISM)));
        tooltips.add(Component.m_237115_("gui.box_data.block_size").m_130946_(": " + data.size)
                .m_130940_(ChatFormatting.GRAY).m_130940_(ChatFormatting.GRAY)
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.FISH_EYE_LENS)));
        tooltips.add(Component.m_237115_("gui.box_data.entity_size_multiplier").m_130946_(": " + data.multiplier)
                .m_130940_(ChatFormatting.GRAY)
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.PLATE_PARALLAX)));
        // A fixed description line closes the tooltip after the six data lines.
        tooltips.add(Component.m_237115_("tooltip.timeclock.timebox_arrow")
                .m_130938_(style -> ((StyleExtension)style).timeclock$addMode(StyleExtension.Mode.WIND_SWAY)));
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand usedHand) {
        // On the client with the main hand, the edit screen opens and the stack is returned
        // through m_19090_ without calling super. The off hand and the server side fall through to
        // super.m_7203_.
        if (level.m_5776_() && usedHand == InteractionHand.MAIN_HAND) {
            ScreenHelper.openBoxEditScreen(player.m_21120_(usedHand));
            return InteractionResultHolder.m_19090_(player.m_21120_(usedHand));
        }

        return super.m_7203_(level, player, usedHand);
    }

    /**
     * The component order matches the constructor call in get. The size and multiplier components
     * are stored under the keys "block_size" and "entity_size_multiplier".
     */
    public record BoxData(int color, float alpha, double speed, int tick, float size, float multiplier) {
        /**
         * These values are returned whenever the stack lacks a "BoxData" tag, and they are also
         * what a tag-less arrow fires with.
         */
        public static final BoxData EMPTY = new BoxData(16755200, 0.3F, 1.0, 100, 5.0F, 1.5F);

        public static BoxData get(ItemStack stack) {
            // The m_41782_ check runs first, so m_41783_ is only read once the stack has a tag.
            if (stack.m_41782_() && stack.m_41783_().m_128441_("BoxData")) {
                CompoundTag tag = stack.m_41783_().m_128469_("BoxData");
                return new BoxData(tag.m_128451_("color"), tag.m_128457_("alpha"), tag.m_128459_("speed"), tag.m_128451_("tick"), tag.m_128457_("block_size"), tag.m_128457_("entity_size_multiplier"));
            } else {
                return EMPTY;
            }
        }
    }
}
