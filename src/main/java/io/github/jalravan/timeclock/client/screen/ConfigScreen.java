/*
 * Builds the client configuration screen by handing the shared TCConfig.INSTANCE to
 * YetAnotherConfigLib, whose callback receives a defaults instance, the live config and a screen
 * builder. Each option is bound to a default value, a getter and a setter that writes straight
 * into a field of the live config. Gameplay options go into a "General" group that is locked by an
 * availability flag, and appearance options go into a "Render" group that is not. Both groups are
 * placed in one category, and the generated screen returns to the parent passed in.
 */
package io.github.jalravan.timeclock.client.screen;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.BooleanControllerBuilder;
import dev.isxander.yacl3.api.controller.ColorControllerBuilder;
import dev.isxander.yacl3.api.controller.EnumControllerBuilder;
import dev.isxander.yacl3.api.controller.FloatFieldControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerFieldControllerBuilder;

import io.github.jalravan.timeclock.core.config.TCConfig;

import java.awt.Color;

public class ConfigScreen {

    /**
     * Each call builds a new screen. The availability check inside the callback therefore reflects
     * the client state at the moment the screen is created, not at the moment an option is edited.
     */
    public static net.minecraft.class_437 create(net.minecraft.class_437 parent) {
        // Only the first argument of each binding reads from defaults, while every getter and
        // setter touches config. Restoring an option's default therefore copies from defaults
        // without ever changing it.
        return YetAnotherConfigLib.create(TCConfig.INSTANCE, (defaults, config, builder) -> {
            ConfigCategory.Builder categoryBuilder = ConfigCategory.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.title"));

            OptionGroup.Builder group = OptionGroup.createBuilder().name(net.minecraft.class_2561.method_43470("General"));
            OptionGroup.Builder renderGroup = OptionGroup.createBuilder().name(net.minecraft.class_2561.method_43470("Render"));

            // Gameplay options are only editable in singleplayer or outside a world
            net.minecraft.class_310 client = net.minecraft.class_310.method_1551();
            // The flag is computed once per screen build, so joining or leaving a world while the
            // screen stays open does not lock or unlock the six gameplay options. Reopening the
            // screen recomputes it.
            boolean available = client.method_1496() || client.field_1687 == null;

            // The four boolean options on this screen share the same controller setup: a yes/no
            // formatter with colouring. A locked option still displays its current value but
            // cannot be changed.
            Option<Boolean> bypassInvulnerableTime = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.bypassInvulnerableTime"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.bypassInvulnerableTime.desc")))
                    .binding(defaults.bypass_invulnerable_time, () -> config.bypass_invulnerable_time, val -> config.bypass_invulnerable_time = val)
                    .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter().coloured(true))
                    .available(available)
                    .build();

            Option<Boolean> slotInteraction = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.slotInteraction"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.slotInteraction.desc")))
                    .binding(defaults.slot_interaction, () -> config.slot_interaction, val -> config.slot_interaction = val)
                    .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter().coloured(true))
                    .available(available)
                    .build();

            // min(0F) sets only a lower bound, so 0 and any positive size are accepted, but a
            // negative size is not. No upper limit is set.
            Option<Float> model_size = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.model_size"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.model_size.desc")))
                    .binding(defaults.model_size, () -> config.model_size, val -> config.model_size = val)
                    .controller(opt -> FloatFieldControllerBuilder.create(opt).min(0F))
                    .available(available)
                    .build();

            // Like ability_tick below, the cooldown has a lower bound of 0 and no upper bound, so
            // a value of 0 is allowed.
            Option<Integer> cooldown = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.cooldown"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.cooldown.desc")))
                    .binding(defaults.cooldown, () -> config.cooldown, val -> config.cooldown = val)
                    .controller(opt -> IntegerFieldControllerBuilder.create(opt).min(0))
                    .available(available)
                    .build();

            Option<Integer> abilityTick = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.ability_tick"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.ability_tick.desc")))
                    .binding(defaults.ability_tick, () -> config.ability_tick, val -> config.ability_tick = val)
                    .controller(opt -> IntegerFieldControllerBuilder.create(opt).min(0))
                    .available(available)
                    .build();

            // The value formatter labels each SoundType with its constant name() styled with
            // field_1054, so renaming a constant in the enum changes its label here.
            // TooltipPosition further down keeps the controller's default labels instead.
            Option<TCConfig.SoundType> soundType = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.soundtype"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.soundtype.desc")))
                    .binding(defaults.soundType, () -> config.soundType, val -> config.soundType = val)
                    .controller(opt -> EnumControllerBuilder.create(opt).enumClass(TCConfig.SoundType.class)
                            .valueFormatter(type -> net.minecraft.class_2561.method_43470(type.name()).method_27692(net.minecraft.class_124.field_1054)))
                    .available(available)
                    .build();

            // The order of these calls fixes the order in which the options are listed in the
            // General group.
            group.option(bypassInvulnerableTime);
            group.option(slotInteraction);
            group.option(model_size);
            group.option(cooldown);
            group.option(abilityTick);
            group.option(soundType);

            // The render options set no availability, so they stay editable inside any world,
            // unlike the General group.
            Option<Boolean> desaturate = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.desaturate"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.desaturate.desc")))
                    .binding(defaults.desaturate, () -> config.desaturate, val -> config.desaturate = val)
                    .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter().coloured(true))
                    .build();

            Option<Boolean> overlay_tooltip = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip.desc")))
                    .binding(defaults.overlay_tooltip, () -> config.overlay_tooltip, val -> config.overlay_tooltip = val)
                    .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter().coloured(true))
                    .build();

            Option<Boolean> overlay_background = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.overlay_background"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.overlay_background.desc")))
                    .binding(defaults.overlay_background, () -> config.overlay_background, val -> config.overlay_background = val)
                    .controller(opt -> BooleanControllerBuilder.create(opt).yesNoFormatter().coloured(true))
                    .build();

            // Neither offset field sets a min or max, so negative offsets are accepted, unlike the
            // cooldown and ability tick fields.
            Option<Integer> overlay_tooltip_offsetX = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_offsetX"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_offsetX.desc")))
                    .binding(defaults.overlay_tooltip_offsetX, () -> config.overlay_tooltip_offsetX, val -> config.overlay_tooltip_offsetX = val)
                    .controller(IntegerFieldControllerBuilder::create)
                    .build();

            Option<Integer> overlay_tooltip_offsetY = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_offsetY"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_offsetY.desc")))
                    .binding(defaults.overlay_tooltip_offsetY, () -> config.overlay_tooltip_offsetY, val -> config.overlay_tooltip_offsetY = val)
                    .controller(IntegerFieldControllerBuilder::create)
                    .build();

            Option<TCConfig.TooltipPosition> tooltipPosition = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_position"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_position.desc")))
                    .binding(defaults.tooltipPosition, () -> config.tooltipPosition, val -> config.tooltipPosition = val)
                    .controller(opt -> EnumControllerBuilder.create(opt).enumClass(TCConfig.TooltipPosition.class))
                    .build();

            // Only backgroundColor turns on allowAlpha. The pickers for this colour and for
            // glowingColor therefore edit the colour without an alpha channel.
            Option<Color> tooltipColor = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_color"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.overlay_tooltip_color.desc")))
                    .binding(defaults.overlayTooltipColor, () -> config.overlayTooltipColor, val -> config.overlayTooltipColor = val)
                    .controller(ColorControllerBuilder::create)
                    .build();

            Option<Color> backgroundColor = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.overlay_background_color"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.overlay_background_color.desc")))
                    .binding(defaults.overlayBackgroundColor, () -> config.overlayBackgroundColor, val -> config.overlayBackgroundColor = val)
                    .controller(opt -> ColorControllerBuilder.create(opt).allowAlpha(true))
                    .build();

            Option<Color> glowingColor = Option.createBuilder()
                    .name(net.minecraft.class_2561.method_43471("timeclock.config.glowing_color"))
                    .description(OptionDescription.of(net.minecraft.class_2561.method_43471("timeclock.config.glowing_color.desc")))
                    .binding(defaults.glowingColor, () -> config.glowingColor, val -> config.glowingColor = val)
                    .controller(ColorControllerBuilder::create)
                    .build();

            renderGroup.option(desaturate);
            renderGroup.option(overlay_tooltip);
            renderGroup.option(overlay_background);
            renderGroup.option(overlay_tooltip_offsetX);
            renderGroup.option(overlay_tooltip_offsetY);
            renderGroup.option(tooltipPosition);
            renderGroup.option(tooltipColor);
            renderGroup.option(backgroundColor);
            renderGroup.option(glowingColor);

            // Each group is built before it is added, and the category is built before it is
            // passed to the builder. An option added to a group after its build() call would not
            // appear on the screen.
            categoryBuilder.group(group.build());
            categoryBuilder.group(renderGroup.build());

            // The screen title reuses the same key as the category name.
            return builder.title(net.minecraft.class_2561.method_43471("timeclock.config.title")).category(categoryBuilder.build());
        }).generateScreen(parent);
    }
}
