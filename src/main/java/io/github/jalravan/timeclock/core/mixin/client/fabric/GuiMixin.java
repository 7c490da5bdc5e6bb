/*
 * Replaces the vanilla held-item name popup for three items with animated text. It injects just
 * before the popup's text draw, takes that method's name component, width, position and alpha from
 * its locals, and cancels the vanilla draw when it renders its own. The animation runs on a
 * gameTime value, which is normally level game time but comes from the wall clock when the player
 * is not pausable, so a player exempt from a freeze still sees motion. Each transform sits inside
 * a push/pop pair, so the pose stack is left as it was found.
 */
package io.github.jalravan.timeclock.core.mixin.client.fabric;

import com.llamalad7.mixinextras.sugar.Local;

import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;
import io.github.jalravan.timeclock.core.data.TimeData;
import io.github.jalravan.timeclock.core.helper.DynamicColorHelper;
import io.github.jalravan.timeclock.core.register.Registration;

import java.util.Random;

import net.minecraft.class_156;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_5253;
import net.minecraft.class_746;
import net.minecraft.class_7833;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class GuiMixin {

    @Shadow private class_1799 field_2031;
    @Shadow public abstract class_327 method_1756();
    @Shadow @Final private class_310 field_2035;

    @Inject(method = "method_1749(Lnet/minecraft/class_332;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_332;method_60649(Lnet/minecraft/class_327;Lnet/minecraft/class_2561;IIII)I"), cancellable = true)
    private void renderSelectedItemName(class_332 guiGraphics, CallbackInfo ci, @Local class_5250 mutableComponent, @Local(ordinal = 0) int width, @Local(ordinal = 1) int x, @Local(ordinal = 2) int y, @Local(ordinal = 3) int alpha) {
        class_1799 stack = this.field_2031;
        class_746 player = this.field_2035.field_1724;
        class_1937 level = player.method_37908();
        ClientConfig config = TCConfig.client();
        long gameTime = level.method_8510();
        if (TimeData.get(level).isPresent()) {
            TimeData data = TimeData.get(level).get();
            // Keep animating from real time while the player is not frozen
            if (!data.isPauseableEntity(player)) {
                // Milliseconds divided by the length of one tick: at tickrate 20 a tick is 50 ms,
                // so a clock reading of 1,000,000 ms gives gameTime 20000.
                gameTime = (long) (class_156.method_658() / (1000.0 / data.getTickrate()));
            }
        }

        if (config.arrow.dynamic_name && stack.method_31574(Registration.ARROW.get())) {
            ci.cancel();
            // Degrees to radians at 4 degrees per tick, so gameTime 90 gives 360 degrees, one full
            // turn every 90 ticks.
            float rotationAngleRad = (float) (gameTime * 4 * Math.PI / 180);
            // The text bobs ±3 px, and its scale swings between 0.85 and 1.15.
            float floatOffset = (float) Math.sin(gameTime * 0.1) * 3.0f;
            float scaleFactor = 1.0f + 0.15f * (float) Math.cos(gameTime * 0.15);
            guiGraphics.method_51448().method_22903();
            guiGraphics.method_51448().method_22905(scaleFactor, scaleFactor, 1.0f);
            // The centre is divided by the scale because scaling was applied first, which keeps
            // the rotation pivot on the text's on-screen centre.
            float centerX = (x + width / 2.0f) / scaleFactor;
            float centerY = y / scaleFactor;
            // This quaternion rotates about Z by rotationAngleRad, using the sine and cosine of
            // half the angle.
            Quaternionf quaternionf = new Quaternionf(0.0F, 0.0F, (float) Math.sin(rotationAngleRad / 2.0F), (float) Math.cos(rotationAngleRad / 2.0F));
            guiGraphics.method_51448().method_49278(quaternionf, centerX, centerY, 0.0f);
            // The bob is divided by the scale as well, so it stays 3 px on screen.
            guiGraphics.method_51448().method_46416(0, floatOffset / scaleFactor, 0);
            guiGraphics.method_60649(this.method_1756(), mutableComponent, x, y, width, class_5253.class_5254.method_58144(alpha, -1));
            guiGraphics.method_51448().method_22909();
        }

        // Each letter is drawn on its own and pushed outward along its horizontal offset from the
        // centre, paired with a fixed -10 upward part, so middle letters rise and end letters fan
        // sideways.
        if (config.timeclock.dynamic_name && stack.method_31574(Registration.TIME_CLOCK.get())) {
            ci.cancel();
            guiGraphics.method_51448().method_22903();
            float maxSpreadDistance = 18.0f;
            float pulseSpeed = 0.1f;
            float explosionFactor = 0.7f;
            float rotationIntensity = 0.3f;
            float scaleVariation = 0.2f;

            class_327 font = this.method_1756();

            String text = mutableComponent.getString();
            int textWidth = font.method_27525(mutableComponent);
            float originX = x + width / 2.0f;
            float originY = y + font.field_2000;
            float explosionTime = (float) Math.sin(gameTime * pulseSpeed);
            // The absolute value of the sine gives a phase from 0 to 1 that peaks twice in each
            // sine period.
            float explosionPhase = (explosionTime > 0) ? explosionTime : -explosionTime;
            for (int idx = 0; idx < text.length(); idx++) {
                char c = text.charAt(idx);
                // charX is the letter's left edge: the text starts at originX minus half its
                // width, then the width of the preceding substring is added.
                float charX = originX - textWidth / 2.0f + font.method_1727(text.substring(0, idx));
                float charY = originY;
                float dx = charX - originX;
                float dy = -10.0f;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                if (distance < 0.1f) {
                    dx = (float) Math.cos(idx);
                    dy = -1.0f;
                    distance = (float) Math.sqrt(dx * dx + dy * dy);
                }
                float dirX = dx / distance;
                float dirY = dy / distance;
                // The exponent 0.7 lifts small phases: phase 0.5 gives about 0.62 × 18 ≈ 11 px of
                // spread.
                float offsetDistance = (float) Math.pow(explosionPhase, explosionFactor) * maxSpreadDistance;
                float offsetX = dirX * offsetDistance;
                float offsetY = dirY * offsetDistance;
                // The tilt follows the direction's angle, scaled by 0.3 and by the phase, so
                // letters stand upright at phase 0.
                float rotationAngle = (float) Math.atan2(dirY, dirX) * rotationIntensity * explosionPhase;
                // The scale runs from 0.8 at phase 0 to 1.2 at phase 1.
                float scaleFactor = 1.0f + (explosionPhase - 0.5f) * 2.0f * scaleVariation;
                guiGraphics.method_51448().method_22903();
                guiGraphics.method_51448().method_46416(charX, charY, 0.0f);
                guiGraphics.method_51448().method_46416(offsetX, offsetY, 0.0f);
                guiGraphics.method_51448().method_22905(scaleFactor, scaleFactor, 1.0f);
                guiGraphics.method_51448().method_49278(class_7833.field_40718.rotation(rotationAngle), 0.0f, 0.0f, 0.0f);
                // The name's original style is copied onto the single letter so its formatting
                // carries over.
                class_2561 charComponent = class_2561.method_43470(String.valueOf(c)).method_27696(mutableComponent.method_10866());
                if (TCConfig.client().timeclock.dynamic_name_color) {
                    // The colour comes from the GOLD set and is picked by letter index, so letters
                    // differ along the name.
                    int color = DynamicColorHelper.getDynamicColor(DynamicColorHelper.ColorType.GOLD, idx);
                    charComponent = charComponent.method_27661().method_27694(style -> style.method_36139(color));
                }
                // Drawn at 0,0 because the pose already holds the letter's position, offset, scale
                // and tilt.
                guiGraphics.method_60649(font, charComponent, 0, 0, 0, class_5253.class_5254.method_58144(alpha, -1));
                guiGraphics.method_51448().method_22909();
            }
            guiGraphics.method_51448().method_22909();
        }

        // Unlike the other two items, this effect has no config toggle.
        if (stack.method_31574(Registration.TIME_BOX_ARROW.get())) {
            ci.cancel();
            // Seeding with gameTime repeats the same shake and glitch rolls for every frame within
            // one tick and changes them each tick.
            Random random = new Random(gameTime);
            // The shake reaches up to ±2 px on each axis.
            float shakeX = (random.nextFloat() - 0.5f) * 4.0f;
            float shakeY = (random.nextFloat() - 0.5f) * 4.0f;
            // The pulse scales between 0.94 and 1.06.
            float pulse = 1.0f + (float) Math.sin(gameTime * 0.7f) * 0.06f;
            guiGraphics.method_51448().method_22903();
            float textCenterX = x + width / 2.0f;
            float textCenterY = y + 4.5f;
            // Translating to the centre, scaling, then translating back makes the pulse scale
            // around the shaken text centre.
            guiGraphics.method_51448().method_46416(textCenterX + shakeX, textCenterY + shakeY, 0.0f);
            guiGraphics.method_51448().method_22905(pulse, pulse, 1.0f);
            guiGraphics.method_51448().method_46416(-textCenterX, -textCenterY, 0.0f);
            int baseColor = 0xFFFFFF;
            // The ghost copy is drawn at 30% alpha, for example 76 from 255, and circles on an
            // ellipse of 2.5 by 1.5 px, slightly behind the text.
            int ghostAlpha = (int) (alpha * 0.3f);
            if (ghostAlpha > 0) {
                guiGraphics.method_51448().method_22903();
                float ghostOffsetX = (float) Math.sin(gameTime * 0.5f) * 2.5f;
                float ghostOffsetY = (float) Math.cos(gameTime * 0.5f) * 1.5f;
                guiGraphics.method_51448().method_46416(ghostOffsetX, ghostOffsetY, -0.1f);
                // The colour is packed as ARGB with alpha in the top byte over white, so alpha 255
                // gives 0xFFFFFFFF.
                guiGraphics.method_27535(this.method_1756(), mutableComponent, x, y, baseColor + (ghostAlpha << 24));
                guiGraphics.method_51448().method_22909();
            }
            // About a quarter of ticks add a glitch copy at 40% alpha, shifted up to ±3 px across
            // and ±1 px down, slightly in front.
            if (random.nextFloat() < 0.25f && alpha > 0) {
                int glitchAlpha = (int) (alpha * 0.4f);
                guiGraphics.method_51448().method_22903();
                float glitchOffsetX = (random.nextFloat() - 0.5f) * 6.0f;
                guiGraphics.method_51448().method_46416(glitchOffsetX, (random.nextFloat() - 0.5f) * 2.0f, 0.1f);
                guiGraphics.method_27535(this.method_1756(), mutableComponent, x, y, baseColor + (glitchAlpha << 24));
                guiGraphics.method_51448().method_22909();
            }
            // The main text is drawn last, at the popup's full alpha.
            guiGraphics.method_27535(this.method_1756(), mutableComponent, x, y, baseColor + (alpha << 24));
            guiGraphics.method_51448().method_22909();
        }
    }
}
