/*
 * Replaces how the hotbar's selected-item name is drawn for three of the mod's items, using a
 * Mixin injected into `Gui`. The injection point is just after the background `fill` call inside
 * `renderSelectedItemName`. A single time value drives every animation. It is the level's
 * `m_46467_` by default, or, for players that `TimeData` does not treat as pauseable, wall-clock
 * milliseconds converted to ticks at the data's tickrate. Each matching branch cancels the rest of
 * the vanilla method and draws its own text. Every `m_85836_` call on `guiGraphics.m_280168_()` is
 * closed by an `m_85849_` call in the same branch, so the transforms do not leak into later HUD
 * drawing.
 */
package io.github.jalravan.timeclock.core.mixin.client.forge;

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

    @Shadow
    protected ItemStack f_92994_;
    @Shadow
    @Final
    protected Minecraft f_92986_;

    @Shadow
    public abstract Font m_93082_();


    @Inject(method = "renderSelectedItemName(Lnet/minecraft/client/gui/GuiGraphics;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphics;fill(IIIII)V", shift = At.Shift.AFTER, remap = true), remap = false, cancellable = true)
    private void renderSelectedItemName(GuiGraphics guiGraphics, int yShift, CallbackInfo ci, @Local MutableComponent mutableComponent, @Local(ordinal = 1) int width,
                                        @Local(ordinal = 2) int x, @Local(ordinal = 3) int y, @Local(ordinal = 4) int alpha) {
        ItemStack stack = this.f_92994_;
        LocalPlayer player = this.f_92986_.f_91074_;
        Level level = player.m_9236_();
        ClientConfig config = TCConfig.client();

        // Default clock. It is only replaced when `TimeData` is present for this level and the
        // player is not pauseable.
        long gameTime = level.m_46467_();
        if (TimeData.get(level).isPresent()) {
            TimeData data = TimeData.get(level).get();
            if (!data.isPauseableEntity(player)) {
                // Converts real time into ticks at the stored rate. At tickrate 20, 1000/20 = 50
                // ms per tick, so the value advances 20 per second whatever the level's own clock
                // does. A tickrate of 0 makes the divisor infinite and the result 0, which freezes
                // the animations.
                gameTime = (long) (Util.m_137550_() / (1000.0 / data.getTickrate()));
            }
        }

        // 箭的动态文本效果
        if (config.timeclock.dynamic_name_color && stack.m_150930_(Registration.ARROW.get())) {
            // Cancelling here skips the vanilla draw, so only the animated name appears.
            ci.cancel();
            
            // 旋转效果 - 基于游戏时间
            float rotationAngleRad = (float) (gameTime * 4 * Math.PI / 180.0f);
            
            // 上下浮动效果 - 正弦波
            float floatOffset = (float) Math.sin(gameTime * 0.1) * 3.0f;
            
            // 脉动缩放效果 - 余弦波
            float scaleFactor = 1.0f + (float) Math.cos(gameTime * 0.15) * 0.15f;
            
            guiGraphics.m_280168_().m_85836_();
            // 应用缩放
            guiGraphics.m_280168_().m_85841_(scaleFactor, scaleFactor, 1.0f);
            
            // 设置中心点并应用旋转
            float centerX = (x + width / 2.0f) / scaleFactor;
            // The pivot is divided by the scale because the scale is applied before the pivot.
            // With x = 100, width = 40 and scale 1.15, the pivot is 120 / 1.15 ≈ 104.3, which
            // lands back on the text centre at 120.
            float centerY = y / scaleFactor;
            
            // 旋转效果
            Quaternionf quaternionf = new Quaternionf(0.0f, 0.0f, (float) Math.sin(rotationAngleRad / 2.0f), (float) Math.cos(rotationAngleRad / 2.0f));
            guiGraphics.m_280168_().m_272245_(quaternionf, centerX, centerY, 0.0f);
            
            // 上下浮动
            guiGraphics.m_280168_().m_252880_(0, floatOffset / scaleFactor, 0);
            
            // 渲染文本
            guiGraphics.m_280430_(this.m_93082_(), mutableComponent, x, y, 0xFFFFFF + (alpha << 24));
            
            guiGraphics.m_280168_().m_85849_();
        }

        if (config.timeclock.dynamic_name_color && stack.m_150930_(Registration.TIME_CLOCK.get())) {
            ci.cancel();
            
            // 基于游戏时间的动画参数
            guiGraphics.m_280168_().m_85836_();
            
            // Tuning constants. Spread is in GUI pixels, and the scale swing is ±0.2 around 1.
            float maxSpreadDistance = 18.0f; // 控制字符分散的最大距离
            float pulseSpeed = 0.1f;  // 脉冲速度
            float explosionFactor = 0.7f;  // 爆炸扩散系数 (小于1时单调递增)
            float rotationIntensity = 0.3f;  // 旋转强度
            float scaleVariation = 0.2f; // 脉动缩放幅度
            
            // 获取字体宽度和字符
            Font font = this.m_93082_();
            String text = mutableComponent.getString();
            // Measured from the component itself rather than taken from the captured width, so the
            // per-character positions below add up to this total.
            int textWidth = font.m_92852_(mutableComponent);
            
            // 中心点位置
            float originX = x + width / 2.0f;
            float originY = y + font.f_92710_;
            
            // 计算脉动效果 (0到1之间的值)
            float explosionTime = (float)Math.sin(gameTime * pulseSpeed);
            // Absolute sine keeps the phase in 0..1. With a speed of 0.1 it peaks about every 31.4
            // ticks.
            float explosionPhase = explosionTime > 0 ? explosionTime : -explosionTime;
            
            // 遍历文本中的每个字符
            for (int idx = 0; idx < text.length(); idx++) {
                char c = text.charAt(idx);
                
                // 计算字符原始位置
                float charX = originX - textWidth / 2.0f + font.m_92895_(text.substring(0, idx));
                float charY = originY;
                
                // 计算从中心到字符的方向
                float dx = charX - originX;
                // The fixed vertical component makes every character fly upward as well as
                // sideways, more steeply the nearer it is to the centre.
                float dy = -10;
                
                // 归一化方向向量
                float distance = (float)Math.sqrt(dx * dx + dy * dy);
                if (distance < 0.1f) {
                    // 避免除以零
                    dx = (float)Math.cos(idx); // 为每个字符提供不同方向
                    dy = -1.0f;
                    distance = (float)Math.sqrt(dx * dx + dy * dy);
                }
                
                float dirX = dx / distance;
                float dirY = dy / distance;
                
                // 爆炸扩散效果
                float offsetDistance = (float)Math.pow(explosionPhase, explosionFactor) * maxSpreadDistance;
                float offsetX = dirX * offsetDistance;
                float offsetY = dirY * offsetDistance;

                // 旋转效果 - 每个字符有基于其方向的不同旋转
                float rotationAngle = (float)Math.atan2(dirY, dirX) * rotationIntensity  * explosionPhase;

                // 缩放效果 - 在脉动期间微微增大
                float scaleFactor = 1.0f + (explosionPhase - 0.5f) * 2.0f * scaleVariation;
                

                // Nested per character so offsets, scale and rotation reset for each one instead
                // of accumulating.
                guiGraphics.m_280168_().m_85836_();
                // 1. 平移到字符中心点
                guiGraphics.m_280168_().m_252880_(charX, charY, 0);
                
                // 2. 应用位置偏移
                guiGraphics.m_280168_().m_252880_(offsetX, offsetY, 0);
                
                // 3. 应用缩放
                guiGraphics.m_280168_().m_85841_(scaleFactor, scaleFactor, 1.0f);
                
                // 4. 应用旋转
                guiGraphics.m_280168_().m_272245_(Axis.f_252403_.m_252961_(rotationAngle), 0, 0, 0);
                
                // 5. 渲染单个字符
                Component charComponent = Component.m_237113_(String.valueOf(c)).m_130948_(mutableComponent.m_7383_());
                if (TCConfig.client().timeclock.dynamic_name_color) {
                    // The colour varies by character index, so neighbouring letters get different
                    // shades.
                    int color = DynamicColorHelper.getDynamicColor(DynamicColorHelper.ColorType.GOLD, idx);
                    charComponent = charComponent.m_6881_().m_130938_(style -> style.m_178520_(color));
                }
                // Drawn at the origin because the position is already in the transforms. Alpha
                // fills the top byte, so alpha 255 gives 0xFFFFFFFF.
                guiGraphics.m_280430_(font, charComponent, 0, 0, 0xFFFFFF + (alpha << 24));
                
                guiGraphics.m_280168_().m_85849_();
            }
            
            guiGraphics.m_280168_().m_85849_();
        }

        // Unlike the other two branches, this one does not depend on `dynamic_name_color`.
        if (stack.m_150930_(Registration.TIME_BOX_ARROW.get())) {
            ci.cancel();
            
            // 轻微抖动效果 - 基于游戏时间的伪随机
            Random random = new Random(gameTime);
            // Each shake axis ranges over ±2 px.
            float shakeX = (random.nextFloat() - 0.5f) * 4.0f;
            float shakeY = (random.nextFloat() - 0.5f) * 4.0f;
            
            // 脉动效果 - 轻微缩放
            float pulse = 1.0f + (float)Math.sin(gameTime * 0.7f) * 0.06f;
            
            guiGraphics.m_280168_().m_85836_();
            
            // 应用缩放和抖动
            float textCenterX = x + width / 2.0f;
            float textCenterY = y + 4.5f;
            
            // 应用轻微抖动
            guiGraphics.m_280168_().m_252880_(textCenterX + shakeX, textCenterY + shakeY, 0);
            guiGraphics.m_280168_().m_85841_(pulse, pulse, 1.0f);
            guiGraphics.m_280168_().m_252880_(-textCenterX, -textCenterY, 0);
            
            // 基础颜色（白色）
            int baseColor = 0xFFFFFF;
            
            // 渲染幽灵文本效果 - 轻微偏移的半透明文本
            int ghostAlpha = (int)(alpha * 0.3f);
            // Skipped when truncation gives 0, which happens for alpha 3 or less.
            if (ghostAlpha > 0) {
                guiGraphics.m_280168_().m_85836_();
                // Circles on a 2.5 × 1.5 px ellipse over time.
                float ghostOffsetX = (float)Math.sin(gameTime * 0.5f) * 2.5f;
                float ghostOffsetY = (float)Math.cos(gameTime * 0.5f) * 1.5f;
                guiGraphics.m_280168_().m_252880_(ghostOffsetX, ghostOffsetY, -0.1f);
                guiGraphics.m_280430_(this.m_93082_(), mutableComponent, x, y, baseColor + (ghostAlpha << 24));
                guiGraphics.m_280168_().m_85849_();
            }
            
            // 偶尔渲染第二个幽灵
            if (random.nextFloat() < 0.25f && alpha > 0) {
                // The glitch copy is drawn at 40% alpha, a little stronger than the ghost.
                int glitchAlpha = (int)(alpha * 0.4f);
                guiGraphics.m_280168_().m_85836_();
                float glitchOffsetX = (random.nextFloat() - 0.5f) * 6.0f;
                float glitchOffsetY = (random.nextFloat() - 0.5f) * 2.0f;
                guiGraphics.m_280168_().m_252880_(glitchOffsetX, glitchOffsetY, 0.1f);
                guiGraphics.m_280430_(this.m_93082_(), mutableComponent, x, y, baseColor + (glitchAlpha << 24));
                guiGraphics.m_280168_().m_85849_();
            }
            
            // 渲染主文本
            guiGraphics.m_280430_(this.m_93082_(), mutableComponent, x, y, baseColor + (alpha << 24));
            
            // Closes the outer transform that holds the shake and pulse.
            guiGraphics.m_280168_().m_85849_();
        }
    }
}
