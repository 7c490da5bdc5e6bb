/*
 * Wraps a MultiBufferSource so that every consumer it hands out moves incoming positions and
 * recolors incoming colors according to a set of style modes, a time value and a palette. The
 * outer source only stores its arguments. For each render type it builds a GradientVertexConsumer
 * around the delegate's consumer for that type. That consumer adds up offsets from every active
 * position mode in m_5483_ and remembers the moved point and some per-vertex effect state. m_6122_
 * then lets one color mode turn that state into a tinted color before forwarding it, and every
 * other call is passed straight through.
 */
package io.github.jalravan.timeclock.client.tooltip;

import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.jalravan.timeclock.core.access.StyleExtension;

import java.util.EnumSet;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;

public class GradientMultiBufferSource implements MultiBufferSource {
    private final MultiBufferSource delegate;
    private final float startX, startY, endX;
    private final int[] palette;
    private final int colorStart, colorEnd;
    private final long time;
    /**
     * Kept as the caller's set, unlike the palette, which is cloned.
     */
    private final EnumSet<StyleExtension.Mode> activeModes;

    public GradientMultiBufferSource(MultiBufferSource delegate, float startX, float startY, float endX, int[] palette, long time, EnumSet<StyleExtension.Mode> activeModes) {
        this.delegate = delegate;
        this.startX = startX;
        this.startY = startY;
        // Forces the span to be at least one unit; for example startX 10 and endX 5 gives endX 11.
        this.endX = Math.max(startX + 1, endX);
        this.palette = palette == null ? null : palette.clone();
        // A null or empty palette falls back to 0xFFFFFFFF for the start color, and a single-entry
        // palette makes colorEnd equal colorStart.
        this.colorStart = this.palette != null && this.palette.length > 0 ? this.palette[0] : 0xFFFFFFFF;
        this.colorEnd = this.palette != null && this.palette.length > 1 ? this.palette[1] : this.colorStart;
        this.time = time;
        this.activeModes = activeModes;
    }

    @Override
    public VertexConsumer m_6299_(RenderType renderType) {
        // Builds a new wrapper on each call, so the moved coordinates, glitch flag and corruption
        // depth are never shared between render types.
        return new GradientVertexConsumer(delegate.m_6299_(renderType), startX, startY, endX, palette, time, activeModes);
    }

    private static class GradientVertexConsumer implements VertexConsumer {
        private final VertexConsumer delegate;
        private final float startX, startY, endX;
        private final int[] palette;
        /**
         * midColor is lerpColor at factor 0.5 between the two ends, computed once and used as the
         * edge band of the slanted sweep.
         */
        private final int colorStart, colorEnd, midColor;
        private final long time;
        private final EnumSet<StyleExtension.Mode> activeModes;

        /**
         * Holds the last moved position; the color methods read it, so for each vertex m_5483_
         * must run before m_6122_ or the color is computed from the previous vertex.
         */
        private float currentX, currentY;
        /**
         * Written only by the CYBER_GLITCH branch of m_5483_ and read by applyCyberGlitch; it
         * keeps its last value between vertices.
         */
        private boolean isGlitchingNow = false;
        /**
         * Written only while CTHULHU_WRITHE is active and read by applyCthulhuWrithe to darken
         * toward deep purple.
         */
        private float corruptionDepth = 0;

        public GradientVertexConsumer(VertexConsumer delegate, float startX, float startY, float endX, int[] palette, long time, EnumSet<StyleExtension.Mode> activeModes) {
            this.delegate = delegate;
            this.startX = startX;
            this.startY = startY;
            this.endX = endX;
            this.palette = palette == null ? null : palette.clone();
            this.colorStart = this.palette != null && this.palette.length > 0 ? this.palette[0] : 0xFFFFFFFF;
            this.colorEnd = this.palette != null && this.palette.length > 1 ? this.palette[1] : this.colorStart;
            this.time = time;
            this.activeModes = activeModes;
            this.midColor = lerpColor(0.5f, colorStart, colorEnd);
        }

        @Override
        public VertexConsumer m_5483_(double x, double y, double z) {
            // Offsets from all active modes are summed, and each mode computes from the original x
            // and y rather than from another mode's moved point, so modes stack without feeding
            // into one another.
            float offsetX = 0, offsetY = 0;

            float relX = (float) x - startX;
            float relY = (float) y - startY;

            // 限定最小文本宽度，避免宽度过小
            float textWidth = Math.max(10.0f, endX - startX);
            float textCenterX = startX + textWidth / 2.0f;
            // The vertical center sits a fixed 4.5 units below startY, which makes midRelY zero
            // there and gives it opposite signs above and below.
            float textCenterY = startY + 4.5f;

            // 相对文本垂直中心的坐标位移
            float midRelY = (float) y - textCenterY;

            // 1. SWARM_SCATTER：高频次轨道散射
            if (activeModes.contains(StyleExtension.Mode.SWARM_SCATTER)) {
                offsetX += Mth.m_14031_(relX * 0.08f + time * 0.002f) * 15.0f + Mth.m_14089_(relY * 0.15f - time * 0.001f) * 10.0f;
                offsetY += Mth.m_14089_(relX * 0.06f - time * 0.003f) * 12.0f + Mth.m_14031_(time * 0.004f) * 8.0f;
            }

            // 2. WHOLE_TEXT_UFO：刚体扫描漂移
            if (activeModes.contains(StyleExtension.Mode.WHOLE_TEXT_UFO)) {
                float moveX = Mth.m_14031_(time * 0.002f) * 35.0f + Mth.m_14089_(time * 0.001f) * 15.0f;
                float moveY = Mth.m_14089_(time * 0.003f) * 35.0f + Mth.m_14031_(time * 0.002f) * 15.0f;
                float angle = time * 0.003f;
                float cosA = Mth.m_14089_(angle);
                float sinA = Mth.m_14031_(angle);
                float dx = (float) x - textCenterX;
                float dy = (float) y - textCenterY;
                float rotatedX = dx * cosA - dy * sinA;
                float rotatedY = dx * sinA + dy * cosA;
                // Only the difference between the rotated and the original point is added, so
                // together with the drift the vertex ends up turned by angle around the text
                // center.
                offsetX += (rotatedX - dx) + moveX;
                offsetY += (rotatedY - dy) + moveY;
            }

            // 3. STANDING_WAVE_RESONANCE：驻波共振
            if (activeModes.contains(StyleExtension.Mode.STANDING_WAVE_RESONANCE)) {
                float standingWave = Mth.m_14031_(relX * 0.18f) * Mth.m_14089_(time * 0.0025f);
                offsetX += standingWave * 2.2f;
                offsetY += midRelY * standingWave * 0.4f;
            }

            // 4. SHOCKWAVE_SKEW：横穿冲击波剪切
            if (activeModes.contains(StyleExtension.Mode.SHOCKWAVE_SKEW)) {
                // As the wrapped fraction goes from 0 to 1, scanPos moves from startX-40 to
                // startX+textWidth+40; with textWidth 50 that is -40 to +90 relative to startX.
                float scanPos = startX + ((time * 0.0015f) % 1.0f) * (textWidth + 80.0f) - 40.0f;
                float dist = Math.abs((float) x - scanPos);
                // Bell-shaped falloff: distance 0 gives 1 and distance 11 gives about
                // exp(-121/120) ≈ 0.36, so the shear, scaled by midRelY, pushes the top and bottom
                // halves in opposite directions only near the scan line.
                float pulse = (float) Math.exp(-(dist * dist) / 120.0f);
                offsetX += midRelY * pulse * 1.8f;
            }

            // 5. MOEBIUS_TWIST：拓扑扭曲
            if (activeModes.contains(StyleExtension.Mode.MOEBIUS_TWIST)) {
                float wave = (Mth.m_14031_((float) x * 0.06f - time * 0.002f) + 1.0f) * 0.5f;
                float scaleY = 0.4f + wave * 0.6f;
                // The added term equals (scaleY - 1) * midRelY, so the vertex's distance from the
                // vertical center is multiplied by scaleY.
                offsetY += (midRelY * scaleY) - midRelY;
            }

            // 6. DEEP_PERSPECTIVE：深度透视重影
            if (activeModes.contains(StyleExtension.Mode.DEEP_PERSPECTIVE)) {
                float tilt = Mth.m_14031_(time * 0.0015f);
                offsetY += midRelY * tilt * 0.25f;
            }

            // 7. CRYSTAL_PRISM：螺旋色散与三角扭曲
            if (activeModes.contains(StyleExtension.Mode.CRYSTAL_PRISM)) {
                float diag = (float) x * 0.08f + (float) y * 0.15f;
                float prism = Mth.m_14031_(diag - time * 0.0025f);
                offsetX += Math.signum(prism) * Math.min(Math.abs(prism) * 2.0f, 2.0f); // 拆分色散位移
                offsetY += Mth.m_14089_(diag * 0.5f - time * 0.002f) * 1.2f;
            }

            // 9. RADAR_SCAN_LIFT：雷达扫描举升
            if (activeModes.contains(StyleExtension.Mode.RADAR_SCAN_LIFT)) {
                // The scan runs from startX-15 to startX+textWidth+15; the lift falls off
                // linearly, so distance 11 against radius 22 gives factor 0.5, which is 2 units up
                // and 0.6 sideways.
                float scanPos = startX + ((time * 0.0018f) % 1.0f) * (textWidth + 30.0f) - 15.0f;
                float dist = Math.abs((float) x - scanPos);
                float radius = 22.0f;
                if (dist < radius) {
                    float factor = 1.0f - (dist / radius);
                    offsetY += -factor * 4.0f; // 扫到的区域立刻产生往上的鼓起
                    offsetX += ((float) x > scanPos ? 1.0f : -1.0f) * factor * 1.2f; // 两翼略微散开
                }
            }

            // 10. BLACK_HOLE：黑洞引力热浪
            if (activeModes.contains(StyleExtension.Mode.BLACK_HOLE)) {
                float distToCenter = (float) x - textCenterX;
                float pull = Mth.m_14031_(time * 0.0025f) * 0.8f;
                offsetX += -distToCenter * pull; // 全局被吸引
                offsetY += Mth.m_14031_(distToCenter * 0.15f + time * 0.005f) * 1.5f; // 引力引起的空间重力波折叠
            }

            // 11. FISH_EYE_LENS：鱼眼透镜流
            if (activeModes.contains(StyleExtension.Mode.FISH_EYE_LENS)) {
                float lensX = startX + Math.abs(Mth.m_14031_(time * 0.0008f)) * textWidth;
                float distX = (float) x - lensX;
                float distY = (float) y - textCenterY;
                float distSq = distX * distX + distY * distY;
                float radius = 18.0f;
                // Squared distances are compared first so vertices outside the 18-unit lens skip
                // the square root; inside, the push scales from full at the lens center to zero at
                // its edge.
                if (distSq < radius * radius) {
                    float factor = 1.0f - (float) Math.sqrt(distSq) / radius;
                    offsetX += distX * factor * 0.45f; // 向视线中心径向辐射放大
                    offsetY += distY * factor * 0.45f;
                }
            }

            // 12. WIND_SWAY：风中摇曳
            if (activeModes.contains(StyleExtension.Mode.WIND_SWAY)) {
                float normY = Mth.m_14036_(relY / 9.0f, 0.0f, 1.0f);
                float wave = Mth.m_14031_((float) x * 0.08f - time * 0.003f);
                offsetX += wave * normY * 2.2f;
                offsetY += Mth.m_14089_((float) x * 0.08f - time * 0.003f) * normY * 0.8f;
            }

            // 13. PLATE_PARALLAX：实体悬浮视差
            if (activeModes.contains(StyleExtension.Mode.PLATE_PARALLAX)) {
                // Vertices above relY 4.5 move opposite to those below, so the upper and lower
                // parts of a glyph slide against each other.
                float direction = (relY < 4.5f) ? -1.0f : 1.0f;
                offsetX += Mth.m_14031_(time * 0.0025f) * 2.5f * direction;
            }

            // 14. HEARTBEAT_PULSE：心跳脉冲缩放
            if (activeModes.contains(StyleExtension.Mode.HEARTBEAT_PULSE)) {
                float heartbeat = (float) Math.pow(Math.abs(Mth.m_14031_(time * 0.004f)), 3.0) * 0.15f; // 脉冲三次阶跃能量
                offsetX += ((float) x - textCenterX) * heartbeat;
                offsetY += ((float) y - textCenterY) * heartbeat;
            }

            // 15. ZERO_GRAVITY_FLOAT：零重力漂浮
            if (activeModes.contains(StyleExtension.Mode.ZERO_GRAVITY_FLOAT)) {
                offsetY += Mth.m_14031_(relX * 0.08f + time * 0.003f) * 2.2f;
                offsetX += Mth.m_14089_(relX * 0.05f + time * 0.002f) * 0.8f;
            }

            // 16. CTHULHU_WRITHE：深海克苏鲁翻涌
            if (activeModes.contains(StyleExtension.Mode.CTHULHU_WRITHE)) {
                float normY = midRelY / 4.5f;
                // 层叠多重谐波震荡模拟海浪

                // 海浪与深渊波浪（大尺度低频谐波）
                float deepBreath = Mth.m_14031_((float) x * 0.05f + time * 0.001f) * 1.5f;

                float boil = Mth.m_14031_((float) x * 0.4f - time * 0.006f) * Mth.m_14089_((float) y * 0.4f + time * 0.005f);

                // 触手尖刺：7次幂使正弦波峰变尖，生成巨大的畸变尖刺
                float spikeFunc = Mth.m_14031_((float) (x + y) * 0.06f - time * 0.002f);
                // The odd exponent keeps the sign, so spikes point both ways while values well
                // under 1 in magnitude shrink toward zero.
                float spike = (float) Math.pow(spikeFunc, 7.0) * 6.0f; // 产生大幅度的深空瞬间突出

                offsetX += (boil * 1.2f) + (spike * normY);
                // 结合基础的深海呼吸摆动、表面沸腾和尖刺
                offsetY += deepBreath + (boil * 0.8f * normY) - spike;

                // 把触手尖刺的幅度暂存，供 applyCthulhuWrithe 做颜色腐化
                this.corruptionDepth = Math.abs(spike);
            }

            // CYBER_GLITCH：按行分块的周期性横向错位
            if (activeModes.contains(StyleExtension.Mode.CYBER_GLITCH)) {
                float jitterX = 0;
                this.isGlitchingNow = false;
                // Glitching is possible only in the first 150 of every 2000 time units; time 4100
                // gives cycle 100 and may glitch, while time 4300 gives 300 and never does.
                long cycle = time % 2000;
                if (cycle < 150) {
                    // Vertices are grouped into horizontal bands 3 units tall, and every vertex in
                    // one band shares the same noise, so whole strips shift together.
                    float blockY = (float) Math.floor(y / 3.0);
                    float noise = Mth.m_14031_(blockY * 12.9898f + (time * 0.5f));
                    if (noise > 0.4f) {
                        // Noise between -0.4 and 0.4 gives no shift; noise 0.6 gives (0.6-0.4)*15
                        // = 3 units to the right.
                        jitterX = (noise - 0.4f) * 15.0f;
                        this.isGlitchingNow = true;
                    } else if (noise < -0.4f) {
                        jitterX = (noise + 0.4f) * 15.0f;
                        this.isGlitchingNow = true;
                    }
                }
                offsetX += jitterX;
            }

            // 17. QUANTUM_PHASE_SHIFT：量子相位漂移
            if (activeModes.contains(StyleExtension.Mode.QUANTUM_PHASE_SHIFT)) {
                // 加快时间流速，驱动极高频率的闪烁
                float fastTime = time * 0.015f;

                // 空间相位切变：对正弦波取15次幂，只在波峰处形成陡峭脉冲
                float phase = (float) x * 0.12f + fastTime;
                // The odd exponent 15 keeps the sign and flattens everything except values close
                // to ±1, giving short sharp jumps.
                float snap = (float) Math.pow(Mth.m_14031_(phase), 15.0);
                offsetX += snap * 4.5f; // 这种切变是不连续的，仅在字母的“谐振峰”上瞬间甩开！

                // 跃迁间隙的像素错位
                if (Mth.m_14089_(phase * 0.8f) > 0.96f) {
                    offsetY += (Mth.m_14031_(time * 0.2f) > 0 ? 1.5f : -1.5f);
                }
            }
            // 18. GRAVITATIONAL_LENS：横穿文字的引力透镜形变
            if (activeModes.contains(StyleExtension.Mode.GRAVITATIONAL_LENS)) {
                // 黑洞在背景向左直线漂移，横跨整个字符带
                float cycle = (time * 0.0002f) % 1.0f;
                // The lens starts at endX+25 and moves left by textWidth+50 over each 5000 time
                // units; when the width was not raised to the 10-unit minimum, it ends at
                // startX-25.
                float bhX = endX + 25.0f - cycle * (textWidth + 50.0f);
                float bhY = startY + 4.5f;

                float dx = (float) x - bhX;
                float dy = (float) y - bhY;
                float dist = Mth.m_14116_(dx * dx + dy * dy);

                float lensRadius = 18.0f; // 巨大的扭曲场

                // 视界内向中心吸入，透镜区向外推开
                float horizonRadius = 3.0f;
                // Three zones: inside 3 units vertices are pulled toward the center, between 3 and
                // 18 they are pushed outward, and beyond 18 they are left alone.
                if (dist < horizonRadius) {
                    // 最内侧黑洞视界：将像素向内快速抽空
                    float pull = 1.0f - (dist / horizonRadius);
                    offsetX -= dx * pull * 0.5f;
                    offsetY -= dy * pull * 0.5f;
                } else if (dist < lensRadius) {
                    // 透镜畸变区：像素沿径向被推开
                    float norm = (dist - horizonRadius) / (lensRadius - horizonRadius);
                    float lensFactor = Mth.m_14031_(norm * 3.1415926f); // 向两端推力
                    float safeDist = Math.max(0.5f, dist);

                    offsetX += (dx / safeDist) * lensFactor * 5.0f; // 水平方向离心推开
                    offsetY += (dy / safeDist) * lensFactor * 3.5f; // 垂直拉开折射
                }
            }

            // 19. EVENT_HORIZON：右侧锁定奇点，将字符向奇点吸引压缩
            if (activeModes.contains(StyleExtension.Mode.EVENT_HORIZON)) {
                // 右端界面破碎与极端空间弯折：
                float singularityX = endX + 12.0f; // 锁死在右侧的不可视奇点
                // The 0.1 floor prevents division by zero, and vertices at or right of the
                // singularity get the strongest pull instead of a negative distance.
                float dist = Math.max(0.1f, singularityX - (float) x);

                // Example: distance 10 gives a pull of 0.8 and squeeze 0.48; distance 2 gives 20,
                // so squeeze reaches its cap of 1.
                float gravityPull = 80.0f / (dist * dist);

                // 全局时空的呼吸张力
                float pulse = Mth.m_14031_(time * 0.003f) + 1.2f;

                // 文字全线向右聚拢
                offsetX += gravityPull * pulse * 12.0f;

                // 越靠近奇点，字符在 y 轴方向被压缩得越扁
                float squeeze = Math.min(1.0f, gravityPull * 0.6f);
                offsetY += (-midRelY * squeeze) * pulse;
            }
            // The moved point is stored for the color step that follows; z is forwarded unchanged.
            this.currentX = (float) x + offsetX;
            this.currentY = (float) y + offsetY;
            delegate.m_5483_(currentX, currentY, z);
            // Returning the wrapper rather than the delegate keeps chained calls going through
            // this class.
            return this;
        }

        /**
         * The order of checks is RAINBOW_FLOW, SLANTED_SWEEP, CYBER_GLITCH, CTHULHU_WRITHE,
         * SMOOTH_FLOW, QUANTUM_PHASE_SHIFT, EVENT_HORIZON; with none active, the color is
         * forwarded unchanged.
         */
        @Override
        public VertexConsumer m_6122_(int r, int g, int b, int a) {
            // 按顺序匹配，第一个命中的颜色模式生效
            if (activeModes.contains(StyleExtension.Mode.RAINBOW_FLOW)) {
                applyRainbowFlow(r, g, b, a);
                return this;
            }
            if (activeModes.contains(StyleExtension.Mode.SLANTED_SWEEP)) {
                applySlantedSweep(r, g, b, a);
                return this;
            }
            if (activeModes.contains(StyleExtension.Mode.CYBER_GLITCH)) {
                applyCyberGlitch(r, g, b, a);
                return this;
            }
            if (activeModes.contains(StyleExtension.Mode.CTHULHU_WRITHE)) {
                applyCthulhuWrithe(r, g, b, a);
                return this;
            }
            if (activeModes.contains(StyleExtension.Mode.SMOOTH_FLOW)) {
                applySmoothFlow(r, g, b, a);
                return this;
            }

            // 17. QUANTUM_PHASE_SHIFT：量子相位漂移
            if (activeModes.contains(StyleExtension.Mode.QUANTUM_PHASE_SHIFT)) {
                applyQuantumPhaseShift(r, g, b, a);
                return this;
            }

            if (activeModes.contains(StyleExtension.Mode.EVENT_HORIZON)) {
                applyEventHorizon(r, g, b, a);
                return this;
            }

            delegate.m_6122_(r, g, b, a);
            return this;
        }

        private void applyQuantumPhaseShift(int origR, int origG, int origB, int a) {
            // 只在字母到达相位脉冲边缘时撕裂出异色
            float fastTime = time * 0.015f;
            // Uses the moved currentX, not the raw x used by the matching position branch, so the
            // tear color tracks where the vertex actually landed.
            float phase = currentX * 0.12f + fastTime;

            if (Mth.m_14089_(phase * 0.8f) > 0.96f) {
                int glitchColor = (Mth.m_14031_(time * 0.3f) > 0 ? 0x00FFFF : 0xFF00FF); // 瞬时撕裂层
                emitBlended(glitchColor, origR, origG, origB, a);
            } else {
                // 其余空间：正常展现基础渐变
                float mix = (Mth.m_14031_(currentX * 0.08f - time * 0.01f) + 1.0f) * 0.5f;
                emitBlended(lerpColor(mix, colorStart, colorEnd), origR, origG, origB, a);
            }
        }

        private void applyEventHorizon(int origR, int origG, int origB, int a) {
            // 黑洞顶点逆光热量梯度模式
            float singularityX = endX + 12.0f;
            // Clamped at zero so vertices past the singularity count as touching it.
            float dist = Math.max(0, singularityX - currentX);

            // 热量核——距离奇点越近权重越大
            float eventProximity = Mth.m_14036_(25.0f / (dist + 1.0f), 0.0f, 1.0f);

            // 吸积盘自转模拟层：
            float flicker = Mth.m_14031_(currentX * 0.8f - time * 0.02f) * eventProximity * 0.5f;
            float mix = Mth.m_14036_(eventProximity + flicker, 0.0f, 1.0f);

            int targetColor = lerpColor(mix, colorStart, colorEnd);
            float darken = 1.0f - (eventProximity * 0.85f); // 越靠近奇点越暗

            // Each target channel is scaled by the original channel's fraction of 255 and by
            // darken; alpha passes through untouched.
            int finalR = (int)(((targetColor >> 16) & 0xFF) * (origR / 255.0f) * darken);
            int finalG = (int)(((targetColor >> 8) & 0xFF) * (origG / 255.0f) * darken);
            int finalB = (int)((targetColor & 0xFF) * (origB / 255.0f) * darken);
            delegate.m_6122_(finalR, finalG, finalB, a);
        }



        private void applySlantedSweep(int originalR, int originalG, int originalB, int a) {
            // Unlike the position pass, this width is not raised to 10, so a narrow span also
            // shortens the sweep cycle.
            float textWidth = endX - startX;
            float relativeY = currentY - startY;
            // 反向倾斜（从右上角到左下角）
            float skewOffset = relativeY * 1.2f;
            // Subtracting 1.2 times the height shifts lower rows so the band leans across the
            // glyphs.
            float slantedX = (currentX - startX) - skewOffset;

            float speed = 0.07f; // 均匀、统一的传输速度
            // With textWidth 50, moveTime is 110/0.07 truncated to 1571 and the cycle 2371; in the
            // last 800 units the center keeps moving past the right end, and that overshoot is the
            // pause.
            long moveTime = (long)((textWidth + 60f) / speed);
            long cycleTime = moveTime + 800; // 每轮扫过后的等待间隔
            long currentTimeInCycle = time % cycleTime;

            float sweepCenter = (currentTimeInCycle * speed) - 30f;

            // 按到扫光中心的距离分层取色
            float dist = Math.abs(slantedX - sweepCenter);
            int targetColor;

            // Within 6 units of the center the band uses colorEnd, from 6 to 10 it uses midColor,
            // and everywhere else it uses colorStart.
            if (dist <= 6.0f) {
                targetColor = this.colorEnd; // 核心波束
            } else if (dist <= 10.0f) {
                targetColor = this.midColor; // 边缘高亮
            } else {
                targetColor = this.colorStart; // 衬托色
            }

            // emitBlended 保留原色明暗与透明度
            emitBlended(targetColor, originalR, originalG, originalB, a);
        }
        // SMOOTH_FLOW：平滑渐变流。使用数组长度等比例平滑插值
        private void applySmoothFlow(int originalR, int originalG, int originalB, int a) {
            // This branch also covers a null palette, where the white defaults from the
            // constructor are used.
            if (this.palette == null || this.palette.length < 2) {
                // 如果没有传自定义色彩数组，使用双色对照
                float phase = currentX * 0.02f - time * 0.0006f;
                float wave = (Mth.m_14031_(phase * (float)Math.PI) + 1.0f) * 0.5f;
                emitLerpedColor(wave, colorStart, colorEnd, originalR, originalG, originalB, a);
                return;
            }

            // 使用自定义配色数组循环插值
            float scale = 0.02f;
            float speed = 0.002f;
            float phase = currentX * scale - time * speed;

            int paletteLen = this.palette.length;
            // The double modulo keeps progress in [0, len) for negative phases; with length 3 and
            // phase -0.5 it gives 2.5, blending the last entry halfway into the first.
            float progress = (phase % paletteLen + paletteLen) % paletteLen;
            int index1 = (int) progress;
            int index2 = (index1 + 1) % paletteLen;
            float factor = progress - index1;

            emitLerpedColor(factor, this.palette[index1], this.palette[index2], originalR, originalG, originalB, a);
        }

        // 辅助插参渲染
        private void emitLerpedColor(float factor, int from, int to, int originalR, int originalG, int originalB, int a) {
            int targetColor = lerpColor(factor, from, to);
            emitBrightened(targetColor, originalR, originalG, originalB, a, 0.35f); // base 35%不让极暗段死黑吞噬字形轮廓
        }

        private int lerpColor(float factor, int c1, int c2) {
            int r = (int) Mth.m_14179_(factor, (c1 >> 16) & 0xFF, (c2 >> 16) & 0xFF);
            int g = (int) Mth.m_14179_(factor, (c1 >> 8) & 0xFF, (c2 >> 8) & 0xFF);
            int b = (int) Mth.m_14179_(factor, c1 & 0xFF, c2 & 0xFF);
            // Only the low 24 bits are built, so any alpha byte in the inputs, such as the one in
            // the 0xFFFFFFFF default, is dropped.
            return (r << 16) | (g << 8) | b;
        }

        // 带有原彩阴影底色的固定色彩拼合
        private void emitBlended(int targetColor, int origR, int origG, int origB, int a) {
            // Keeps the original shading; for example a target channel of 200 with an original of
            // 128 gives (int)(200*0.502) = 100.
            int finalR = (int) (((targetColor >> 16) & 0xFF) * (origR / 255.0f));
            int finalG = (int) (((targetColor >> 8) & 0xFF) * (origG / 255.0f));
            int finalB = (int) ((targetColor & 0xFF) * (origB / 255.0f));
            delegate.m_6122_(finalR, finalG, finalB, a);
        }

        // 原色接近黑色（阴影）时按最低亮度输出，否则全亮输出目标色
        private void emitBrightened(int targetColor, int origR, int origG, int origB, int a, float minBrightness) {
            // Output depends only on whether the strongest original channel is below 65; for
            // example (60,40,20) with 0.35 turns a target channel of 200 into 70, and any brighter
            // original gives the full target color.
            int maxOriginal = Math.max(origR, Math.max(origG, origB));
            float brightness = maxOriginal < 65 ? minBrightness : 1.0f;
            int finalR = (int)(((targetColor >> 16) & 0xFF) * brightness);
            int finalG = (int)(((targetColor >> 8) & 0xFF) * brightness);
            int finalB = (int)((targetColor & 0xFF) * brightness);
            delegate.m_6122_(finalR, finalG, finalB, a);
        }

        /**
         * Ten entries, so the phase must advance by 10 to complete one full cycle.
         */
        private static final int[] FULL_SPECTRUM_PALETTE = {
                0xFF0000, 0xFF7F00, 0xFFFF00, 0xFFFFFF, 0x00FF00, 0x00FFFF, 0x0000FF, 0x8B00FF, 0x150520, 0xFF007F
        };

        // RAINBOW_FLOW：彩虹效果。独立渲染高饱和全光谱循环
        private void applyRainbowFlow(int originalR, int originalG, int originalB, int a) {
            // Phase grows by 1 every 50 units of x, so each pair of neighbouring colors blends
            // over 50 units of width.
            float phase = currentX * 0.02f - time * 0.0008f;
            int paletteLen = FULL_SPECTRUM_PALETTE.length;
            float progress = (phase % paletteLen + paletteLen) % paletteLen;
            int index1 = (int) progress;
            int index2 = (index1 + 1) % paletteLen;
            float factor = progress - index1;

            int c1 = FULL_SPECTRUM_PALETTE[index1];
            int c2 = FULL_SPECTRUM_PALETTE[index2];

            int targetColor = lerpColor(factor, c1, c2);
            emitBrightened(targetColor, originalR, originalG, originalB, a, 0.25f); // 彩虹流光给25%基础底光
        }

        private void applyCyberGlitch(int originalR, int originalG, int originalB, int a) {
            // Reads the flag left by the most recent m_5483_ call, so the recolor follows the
            // horizontal glitch of the same vertex.
            int targetColor = this.isGlitchingNow ? colorEnd : colorStart;
            emitBlended(targetColor, originalR, originalG, originalB, a);
        }

        private void applyCthulhuWrithe(int originalR, int originalG, int originalB, int a) {
            // 1. 底层基础渐变追踪
            float pulse = Mth.m_14031_(currentX * 0.03f + time * 0.0015f);
            float factor = (pulse + 1.0f) * 0.5f;
            int baseColor = lerpColor(factor, colorStart, colorEnd);

            // 2. 触手尖刺越深，颜色越向近乎纯黑的深紫色侵染
            float voidFactor = Mth.m_14036_(this.corruptionDepth / 4.0f, 0.0f, 1.0f);
            int targetColor = lerpColor(voidFactor, baseColor, 0x05000F); // 交融到几乎纯黑的深紫

            emitBlended(targetColor, originalR, originalG, originalB, a);
        }

        /**
         * These calls carry no effect and are forwarded unchanged; each returns the wrapper so
         * chaining stays on it.
         */
        @Override public VertexConsumer m_7421_(float u, float v) { delegate.m_7421_(u, v); return this; }
        @Override public VertexConsumer m_7122_(int u, int v) { delegate.m_7122_(u, v); return this; }
        @Override public VertexConsumer m_7120_(int u, int v) { delegate.m_7120_(u, v); return this; }
        @Override public VertexConsumer m_5601_(float x, float y, float z) { delegate.m_5601_(x, y, z); return this; }
        /**
         * The void calls are forwarded directly to the delegate.
         */
        @Override public void m_5752_() { delegate.m_5752_(); }
        @Override public void m_7404_(int r, int g, int b, int a) { delegate.m_7404_(r, g, b, a); }
        @Override public void m_141991_() { delegate.m_141991_(); }
    }
}
