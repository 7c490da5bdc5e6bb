/*
 * Mixin into Gui that replaces the selected-item name banner for three of this mod's items with
 * animated drawings. The injection captures the banner's text, width, position and alpha just
 * before vanilla draws it with a backdrop, and derives a time value that drives every animation.
 * Each matching branch cancels the vanilla call and draws inside its own pushPose/popPose pair, so
 * later HUD drawing sees the pose stack unchanged. The arrow and time clock effects are gated by
 * client config, while the time box arrow branch has no config check.
 */
package io.github.jalravan.timeclock.core.mixin.client.neoforge;

import com.llamalad7.mixinextras.sugar.Local;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.DynamicColorHelper;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.Random;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiMixin {
    /**
     * Item stack whose name the banner is showing; every branch tests it to pick an effect.
     */
    @Shadow
    private ItemStack lastToolHighlight;

    @Shadow
    public abstract Font getFont();

    @Shadow
    @Final
    private Minecraft minecraft;

    @Inject(method = "renderSelectedItemName(Lnet/minecraft/client/gui/GuiGraphics;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;drawStringWithBackdrop(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIII)I", remap = true), remap = false, cancellable = true)
    private void renderSelectedItemName(GuiGraphics guiGraphics, int yShift, CallbackInfo ci, @Local MutableComponent mutableComponent, @Local(ordinal = 1) int width, @Local(ordinal = 2) int x, @Local(ordinal = 3) int y, @Local(ordinal = 4) int alpha) {
        ItemStack stack = this.lastToolHighlight;
        LocalPlayer player = this.minecraft.player;
        Level level = player.level();
        ClientConfig config = TCConfig.client();
        long gameTime = level.getGameTime();
        if (TimeData.get(level).isPresent()) {
            TimeData data = TimeData.get(level).get();
            if (!data.isPauseableEntity(player)) {
                // When the player is not pauseable, time comes from the wall clock at the current
                // tick rate instead, so the name keeps moving; at tickrate 20 one tick is 50 ms,
                // and 10,000 ms gives 200.
                gameTime = (long) (Util.getMillis() / (1000.0 / data.getTickrate()));
            }
        }
        if (config.arrow.dynamic_name) {
            if (stack.is(Registration.ARROW.get())) {
                // Cancelling suppresses the vanilla backdrop draw; the replacement below draws
                // text only.
                ci.cancel();

                // Rotation angle in radians
                float rotationAngleRad = (float) (gameTime * 4L * Math.PI / 180);

                // With the angle above at 4 degrees per tick (a full turn every 90 ticks), this
                // adds a vertical bob of at most 3 pixels each way.
                float floatOffset = (float) Math.sin(gameTime * 0.1) * 3;
                // Scale breathes between 0.85 and 1.15.
                float scaleFactor = 1.0f + (float) Math.cos(gameTime * 0.15) * 0.15f;

                guiGraphics.pose().pushPose();
                // Scaling is applied first, so the centre and bob below are divided by the scale
                // to land at their unscaled screen positions; with x 100, width 40 and scale 1.1,
                // the pivot x is 120 / 1.1, about 109.1.
                guiGraphics.pose().scale(scaleFactor, scaleFactor, 1);

                float centerX = (x + width / 2f) / scaleFactor;
                float centerY = y / scaleFactor;

                // Rotation around the Z-axis
                Quaternionf quaternionf = new Quaternionf(0, 0, (float) Math.sin(rotationAngleRad / 2), (float) Math.cos(rotationAngleRad / 2));
                // The quaternion holds the sine and cosine of half the angle on Z only, so it
                // spins the text in the screen plane about its own centre.
                guiGraphics.pose().rotateAround(quaternionf, centerX, centerY, 0);
                guiGraphics.pose().translate(0, floatOffset / scaleFactor, 0);

                // Render the highlighted item name with updated transformations
                guiGraphics.drawString(this.getFont(), mutableComponent, x, y, (16777215 + (alpha << 24)));

                // Popping restores the pose so the scale and rotation do not leak into later HUD
                // drawing.
                guiGraphics.pose().popPose();

            }
        }
        if (config.timeclock.dynamic_name) {
            if (stack.is(Registration.TIME_CLOCK.get())) {
                ci.cancel();

                guiGraphics.pose().pushPose();

                // Characters fly at most 18 pixels out and scale by up to 20% either way; the
                // pulse repeats every π / 0.1, about 31 ticks, because the sine is taken as an
                // absolute value.
                float maxSpreadDistance = 18.0f;
                float pulseSpeed = 0.1f;
                float explosionFactor = 0.7f;
                float rotationIntensity = 0.3f;
                float scaleVariation = 0.2f;

                // Get the Font instance
                Font font = this.getFont();

                String text = mutableComponent.getString();
                // Width of the whole styled text, used to centre the characters around originX.
                int textWidth = font.width(mutableComponent); // Accurate width calculation

                // Base text position
                float originX = x + width / 2f;
                // Characters sit one font line below the vanilla y.
                float originY = y + font.lineHeight; // Use font.lineHeight for accurate height

                // Calculate explosion progress (0 to 1) based on game time
                float explosionProgress = (float) Math.sin(gameTime * pulseSpeed);
                // Taking the absolute value keeps progress in 0 to 1; without it, Math.pow below
                // would return NaN for negative values.
                explosionProgress = (explosionProgress > 0) ? explosionProgress : -explosionProgress; // Ensure positive progress

                for (int idx = 0; idx < text.length(); idx++) {
                    char c = text.charAt(idx);

                    // Calculate the character's base position
                    float charX = originX - textWidth / 2.0f + font.width(text.substring(0, idx)); // Accurate width calculation
                    float charY = originY;

                    // Calculate direction from origin to character
                    float dx = charX - originX;
                    // The fixed upward component makes every character rise as it spreads.
                    float dy = -10.0f; // Slight upward bias

                    // Handle edge case when characters are at the center
                    float distance = (float) Math.sqrt(dx * dx + dy * dy);
                    if (distance < 0.1f) {
                        dx = (float) Math.cos(idx); // Add slight variation to direction
                        dy = -1.0f;
                        distance = (float) Math.sqrt(dx * dx + dy * dy);
                    }

                    // Normalize direction
                    float dirX = dx / distance;
                    float dirY = dy / distance;

                    // Non-linear explosion progression
                    float easedProgress = (float) Math.pow(explosionProgress, explosionFactor);

                    // Apply explosion offset with distance scaling
                    float offsetDistance = easedProgress * maxSpreadDistance;
                    // Eased progress p^0.7 rises faster early: progress 0.5 gives about 0.616, an
                    // offset of about 11.1 pixels.
                    float offsetX = dirX * offsetDistance;
                    // Since dirY is always negative, the tilt from atan2 lies between -π and 0 and
                    // is scaled by 0.3 times progress; the scale runs from 0.8 at progress 0 to
                    // 1.2 at progress 1.
                    float offsetY = dirY * offsetDistance;

                    // Apply rotation based on explosion progress
                    float rotationAngle = (float) Math.atan2(dirY, dirX) * rotationIntensity * explosionProgress;

                    // Apply scaling pulse
                    float scaleFactor = 1.0f + (explosionProgress - 0.5f) * 2.0f * scaleVariation;

                    // Push the character's current transformation state
                    guiGraphics.pose().pushPose();

                    // Transformation sequence (order matters!)
                    // 1. Move to character position
                    guiGraphics.pose().translate(charX, charY, 0);

                    // 2. Apply explosion offset
                    guiGraphics.pose().translate(offsetX, offsetY, 0);

                    // 3. Apply scaling
                    guiGraphics.pose().scale(scaleFactor, scaleFactor, 1.0f);

                    // 4. Apply rotation around origin (0, 0)
                    guiGraphics.pose().rotateAround(Axis.ZP.rotation(rotationAngle), 0, 0, 0);

                    // Render character at origin
                    Component charComponent = Component.literal(String.valueOf(c)).withStyle(mutableComponent.getStyle());
                    // The config is read again for each character; when on, a gold colour chosen
                    // by character index overrides the style colour.
                    if (TCConfig.client().timeclock.dynamic_name_color) {
                        int dynamicColor = DynamicColorHelper.getDynamicColor(DynamicColorHelper.ColorType.GOLD, idx);
                        charComponent = charComponent.copy().withStyle(style -> style.withColor(dynamicColor));

                    }
                    // Drawn at 0,0 because the pose already holds the character's position,
                    // offset, scale and tilt; alpha is packed into the top byte above 0xFFFFFF.
                    guiGraphics.drawString(
                            font,
                            charComponent,
                            0, 0,
                            (16777215 + (alpha << 24)) // Maintain original color with alpha
                    );

                    // Restore the previous transformation state
                    guiGraphics.pose().popPose();
                }

                // Matches the outer pushPose, undoing everything for this branch.
                guiGraphics.pose().popPose();
            }
        }
        if (stack.is(Registration.TIME_BOX_ARROW.get())) {
            ci.cancel();

            // Seeding with gameTime keeps the shake and glitch the same for every frame within one
            // tick and changes them when the tick changes; the order of nextFloat calls below
            // fixes which value each use gets.
            Random random = new Random(gameTime);

            // The shake shifts the text by up to 2 pixels in each direction.
            float shakeOffsetX = (random.nextFloat() - 0.5f) * 4;
            float shakeOffsetY = (random.nextFloat() - 0.5f) * 4;
            // The pulse scales by at most 6% either way.
            float pulse = 1.0f + (float) Math.sin(gameTime * 0.7f) * 0.06f;

            guiGraphics.pose().pushPose();

            float textCenterX = x + width / 2f;
            float textCenterY = y + 4.5f;

            // Translate, scale, then translate back pulses the text about its centre while the
            // shake is folded into the first move.
            guiGraphics.pose().translate(textCenterX + shakeOffsetX, textCenterY + shakeOffsetY, 0);
            guiGraphics.pose().scale(pulse, pulse, 1);
            guiGraphics.pose().translate(-textCenterX, -textCenterY, 0);

            int spectralColor = 0xFFFFFF; // Ghostly white

            // Render ghostly afterimage
            int ghostAlpha = (int) (alpha * 0.3f);
            // The ghost copy draws at 30% alpha and is skipped when truncation makes that 0, which
            // happens for alpha 3 or less; it circles by up to 2.5 by 1.5 pixels and sits slightly
            // behind at z -0.1.
            if (ghostAlpha > 0) {
                guiGraphics.pose().pushPose();
                float ghostOffsetX = (float) Math.sin(gameTime * 0.5f) * 2.5f;
                float ghostOffsetY = (float) Math.cos(gameTime * 0.5f) * 1.5f;
                guiGraphics.pose().translate(ghostOffsetX, ghostOffsetY, -0.1f);
                guiGraphics.drawString(this.getFont(), mutableComponent, x, y, spectralColor + (ghostAlpha << 24));
                guiGraphics.pose().popPose();
            }

            // Random text glitches/afterimages
            if (random.nextFloat() < 0.25f && alpha > 0) {
                // About one seed in four draws a glitch copy at 40% alpha, jittered up to 3 pixels
                // sideways and 1 vertically, in front at z 0.1.
                int glitchAlpha = (int) (alpha * 0.4f);
                guiGraphics.pose().pushPose();
                float glitchOffsetX = (random.nextFloat() - 0.5f) * 6;
                float glitchOffsetY = (random.nextFloat() - 0.5f) * 2;
                guiGraphics.pose().translate(glitchOffsetX, glitchOffsetY, 0.1f);
                guiGraphics.drawString(this.getFont(), mutableComponent, x, y, spectralColor + (glitchAlpha << 24));
                guiGraphics.pose().popPose();
            }

            // Main text
            guiGraphics.drawString(this.getFont(), mutableComponent, x, y, spectralColor + (alpha << 24));

            // Closes the pose opened before the shake, so the ghost, glitch and main draws all
            // share the pulse and shake.
            guiGraphics.pose().popPose();
        }
    }

}
