/*
 * Draws a player's list of elements on a ring around them, with each element placed and drawn by a
 * subclass. render takes the elements, updates that player's OrbitAnimTracker so each slot's angle
 * eases toward even spacing, and moves the pose to the player's interpolated centre relative to
 * the camera. It then places each slot on a circle of radius 1.5 that slowly turns and bobs, and
 * passes the subclass callback through renderWithAlpha. In first person, when transparency is on,
 * renderWithAlpha fades the element: it wraps the buffer in AlphaVertexConsumer, which scales
 * every vertex alpha.
 */
package io.github.jalravan.timeclock.client.renderer.model;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.jalravan.timeclock.core.config.ClientConfig;
import io.github.jalravan.timeclock.core.config.TCConfig;

import java.util.List;
import java.util.WeakHashMap;
import java.util.function.Consumer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * 环绕渲染器
 *
 * @param <T> 渲染对象类型
 */
public abstract class AbstractOrbitRenderer<T> {
    /**
     * One tracker per player, created on first use; as a WeakHashMap it lets an entry go once the
     * Player object is no longer strongly held elsewhere.
     */
    private final WeakHashMap<Player, OrbitAnimTracker> animTrackers = new WeakHashMap<>();

    // --- 抽象方法 ---

    /**
     * 获取要渲染的物品列表
     */
    protected abstract List<T> getElements(Player player);

    /**
     * 是否启用透明度
     */
    protected abstract boolean isTransparencyEnabled(ClientConfig.Render config);

    /**
     * 获取透明度百分比
     */
    protected abstract int getAlphaPercent(ClientConfig.Render config);

    /**
     * 执行单个物品的实际渲染
     *
     * @param element     要渲染的对象
     * @param poseStack   姿态堆栈（已移动到物品位置）
     * @param buffer      缓冲源（可能是原始的，也可能是带透明度的）
     * @param packedLight 光照
     * @param time        当前总时间
     * @param player      目标玩家
     */
    protected abstract void renderSingle(T element, PoseStack poseStack, MultiBufferSource buffer, int packedLight, double finalAngle, double rawAngle, double time, int index, Player player);

    // --- 可重写的配置 ---
    protected double getGapOffset(Player player) {
        return 0D;
    }

    protected double getYOffset() {
        return 0D;
    }

    // --- 核心逻辑 ---

    public OrbitAnimTracker getTracker(Player player) {
        // render calls this every frame, so the same tracker keeps its eased angles from one frame
        // to the next.
        return animTrackers.computeIfAbsent(player, p -> new OrbitAnimTracker());
    }

    public void render(PoseStack poseStack, MultiBufferSource bufferSource, Player player, int packedLight, float partialTick) {
        List<T> elements = getElements(player);
        if (elements == null || elements.isEmpty()) return;

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        int count = elements.size();
        OrbitAnimTracker tracker = getTracker(player);
        // Must run before the loop, because it resizes the angle array to the current count;
        // getSmoothAngle returns 0 for any index outside that array.
        tracker.update(count);

        // 动画参数
        double time = player.f_19797_ + partialTick;
        double radius = 1.5;
        float speed = 0.05f;

        // 1. 获取摄像机状态
        Camera camera = mc.f_91063_.m_109153_();
        Vec3 cameraPos = camera.m_90583_();
        // Fading applies only when the camera is in first person and the rendered player is the
        // local player.
        boolean isFirstPerson = mc.f_91066_.m_92176_().m_90612_() && player.equals(mc.f_91074_);

        // 2. 获取玩家插值位置
        double centerX = player.f_19854_ + (player.m_20185_() - player.f_19854_) * partialTick;
        // Plus 1.0 puts the ring's centre one block above the player's interpolated position.
        double centerY = player.f_19855_ + (player.m_20186_() - player.f_19855_) * partialTick + 1.0;
        double centerZ = player.f_19856_ + (player.m_20189_() - player.f_19856_) * partialTick;

        // 3. 获取视线向量
        Vec3 viewVector = Vec3.m_82498_(camera.m_90589_(), camera.m_90590_());

        // 4. 获取配置
        ClientConfig.Render config = TCConfig.client().render;
        boolean transparencyEnabled = isTransparencyEnabled(config);
        int alphaPercent = getAlphaPercent(config);
        double gapOffset = getGapOffset(player);
        double yOffset = getYOffset();

        // This pose is taken back off after the loop, and each element's own pose is taken off
        // after it is drawn, so no translation leaks to the caller.
        poseStack.m_85836_();

        // 将原点移至摄像机，锁定到玩家中心
        poseStack.m_85837_(centerX - cameraPos.f_82479_, centerY - cameraPos.f_82480_, centerZ - cameraPos.f_82481_);

        for (int i = 0; i < count; i++) {
            T element = elements.get(i);
            // A null element is skipped but its index still counts, so the other slots keep their
            // spacing.
            if (element == null) continue;

            poseStack.m_85836_();

            double rawAngle = tracker.getSmoothAngle(i);
            // The shared time term turns the whole ring: at speed 0.05, 20 ticks add 1 radian. The
            // tracker angle then spreads the slots around it, and gapOffset shifts all of them.
            double finalAngle = time * speed + rawAngle + gapOffset;

            double offX = radius * Math.cos(finalAngle);
            // The bob uses its own faster phase (time * 0.1) with an amplitude of 0.1 block,
            // offset per slot so that elements do not rise together.
            double offY = yOffset + Math.sin(time * 0.1 + rawAngle + gapOffset) * 0.1;
            double offZ = radius * Math.sin(finalAngle);

            poseStack.m_85837_(offX, offY, offZ);

            // A copy of i, because the lambda can only capture effectively final locals.
            int index = i;
            // 使用 Lambda 捕获参数，调用子类实现
            renderWithAlpha(bufferSource, transparencyEnabled, alphaPercent, isFirstPerson, cameraPos, viewVector, centerX + offX, centerY + offY, centerZ + offZ,
                    (targetBuffer) -> renderSingle(element, poseStack, targetBuffer, packedLight, finalAngle, rawAngle, time, index, player));

            poseStack.m_85849_();
        }

        poseStack.m_85849_();
    }

    // 计算第一人称下的调整透明度
    protected float calculateFirstPersonAlpha(boolean isFirstPerson, Vec3 cameraPos, Vec3 viewVector, double x, double y, double z) {
        if (!isFirstPerson) {
            return 1.0f;
        }
        Vec3 dirToTarget = new Vec3(x - cameraPos.f_82479_, y - cameraPos.f_82480_, z - cameraPos.f_82481_).m_82541_();
        double dot = dirToTarget.m_82526_(viewVector);
        // An element not in front of the camera (dot ≤ 0) gets 0.7. An element in front gets a
        // value from the dot product, bounded by 0.7 and 0.15, so the factor changes as the
        // element moves toward the centre of view.
        return dot > 0 ? Mth.m_14179_((float) dot, 0.7F, 0.15F) : 0.7f;
    }

    // 辅助方法：处理透明度并设置 MultiBufferSource
    protected void renderWithAlpha(MultiBufferSource bufferSource, boolean enabled, int alphaPercent, boolean isFirstPerson, Vec3 cameraPos, Vec3 viewVector, double objX, double objY, double objZ, Consumer<MultiBufferSource> renderAction) {
        float alpha;
        if (enabled && isFirstPerson) {
            float calcAlpha = calculateFirstPersonAlpha(true, cameraPos, viewVector, objX, objY, objZ);
            // Example: alphaPercent 50 and a factor of 0.7 give alpha 0.35.
            alpha = (alphaPercent / 100.0f) * calcAlpha;
        } else {
            alpha = 1.0f;
        }

        // The faded path runs only for a BufferSource, whose pending batches are ended first. Each
        // render type asked for is replaced by the one RenderType.m_110466_ type, and depth writes
        // are turned off while the element draws. That type's batch is then ended before depth
        // writes come back, so faded geometry is drawn at once and does not hide what lies behind
        // it.
        if (alpha < 0.99f && bufferSource instanceof MultiBufferSource.BufferSource bs) {
            bs.m_109911_();
            RenderSystem.depthMask(false);
            MultiBufferSource targetBuffer = (renderType) -> new AlphaVertexConsumer(bufferSource.m_6299_(RenderType.m_110466_()), alpha);
            renderAction.accept(targetBuffer);
            bs.m_109912_(RenderType.m_110466_());
            RenderSystem.depthMask(true);
        } else {
            renderAction.accept(bufferSource);
        }
    }

    // --- 辅助类 ---

    protected record AlphaVertexConsumer(VertexConsumer delegate, float alpha) implements VertexConsumer {
        @Override
        public @NotNull VertexConsumer m_5483_(double x, double y, double z) {
            delegate.m_5483_(x, y, z);
            return this;
        }

        @Override
        public @NotNull VertexConsumer m_6122_(int r, int g, int b, int a) {
            delegate.m_6122_(r, g, b, (int) (a * alpha));
            return this;
        }

        @Override
        public @NotNull VertexConsumer m_7421_(float u, float v) {
            delegate.m_7421_(u, v);
            return this;
        }

        @Override
        public @NotNull VertexConsumer m_7122_(int u, int v) {
            delegate.m_7122_(u, v);
            return this;
        }

        @Override
        public @NotNull VertexConsumer m_7120_(int u, int v) {
            delegate.m_7120_(u, v);
            return this;
        }

        @Override
        public @NotNull VertexConsumer m_5601_(float x, float y, float z) {
            delegate.m_5601_(x, y, z);
            return this;
        }

        @Override
        public void m_5752_() {
            delegate.m_5752_();
        }

        @Override
        public void m_7404_(int r, int g, int b, int a) {
            delegate.m_7404_(r, g, b, (int) (a * alpha));
        }

        @Override
        public void m_141991_() {
            delegate.m_141991_();
        }
    }

    public static class OrbitAnimTracker {
        /**
         * Holds the current angle of each slot in radians, kept in the range 0 to 2π.
         */
        private float[] currentAngles = new float[0];

        public void update(int targetCount) {
            // When the count changes, kept slots carry their old angles so they glide rather than
            // jump. When the count shrinks, slot i takes old slot i+1, so the first old angle is
            // the one dropped. New slots start at their even-spacing target.
            if (currentAngles.length != targetCount) {
                float[] newAngles = new float[targetCount];
                for (int i = 0; i < targetCount; i++) {
                    if (currentAngles.length > targetCount) {
                        newAngles[i] = currentAngles[i + 1];
                    } else if (i < currentAngles.length) {
                        newAngles[i] = currentAngles[i];
                    } else {
                        newAngles[i] = (float) (2 * Math.PI * i / targetCount);
                    }
                }
                currentAngles = newAngles;
            }

            float deltaTicks = Minecraft.m_91087_().m_91297_();
            // Exponential easing that depends on elapsed time: with deltaTicks 1 the factor is
            // about 0.35, so each update covers about 35% of the remaining gap.
            float lerpFactor = 1.0f - (float) Math.pow(0.005f, deltaTicks * 0.08f);

            for (int i = 0; i < targetCount; i++) {
                // Even spacing; for a count of 4 the targets are 0, π/2, π and 3π/2.
                float targetAngle = (float) (2 * Math.PI * i / targetCount);
                // The difference is wrapped into −π to π, so each slot turns the short way round
                // the circle.
                float diff = targetAngle - currentAngles[i];
                while (diff < -Math.PI) diff += (float) (2 * Math.PI);
                while (diff > Math.PI) diff -= (float) (2 * Math.PI);
                currentAngles[i] += diff * lerpFactor;
                while (currentAngles[i] < 0) currentAngles[i] += (float) (2 * Math.PI);
                while (currentAngles[i] > 2 * Math.PI) currentAngles[i] -= (float) (2 * Math.PI);
            }
        }

        public float getSmoothAngle(int index) {
            if (index >= 0 && index < currentAngles.length) return currentAngles[index];
            return 0f;
        }
    }
}
