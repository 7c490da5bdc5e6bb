/*
 * Draws a player's orbiting block states through the shared orbit renderer base class, supplying
 * the element list, the block transparency settings and the pose for each block. The static
 * INSTANCE is used both by renderOrbitBlocks and by the throw-key handler, so the animation
 * tracker that the handler reads belongs to this same object. The handler also treats a non-empty
 * list from getPlayerOrbitingBlocks as meaning that a block, not an item, is thrown next.
 */
package io.github.jalravan.timeclock.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import io.github.jalravan.timeclock.client.renderer.model.AbstractOrbitRenderer;
import io.github.jalravan.timeclock.core.access.IOrbitPlayer;
import io.github.jalravan.timeclock.core.config.ClientConfig;

import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class OrbitBlockRenderer extends AbstractOrbitRenderer<BlockState> {

    // Singleton holder for static calls
    public static final OrbitBlockRenderer INSTANCE = new OrbitBlockRenderer();

    /**
     * Players that do not implement IOrbitPlayer get an immutable empty list, so callers can test
     * isEmpty() without checking for null.
     */
    public static java.util.List<BlockState> getPlayerOrbitingBlocks(Player player) {
        if (player instanceof IOrbitPlayer accessor) {
            return accessor.timeclock$getOrbitBlocks();
        }
        return Collections.emptyList();
    }

    /**
     * Entry point for rendering orbits.
     */
    public static void renderOrbitBlocks(PoseStack poseStack, MultiBufferSource bufferSource, Player player, int packedLight, float partialTick) {
        INSTANCE.render(poseStack, bufferSource, player, packedLight, partialTick);
    }

    // --- Implementation details & abstract method overrides start here ---

    @Override
    protected List<BlockState> getElements(Player player) {
        // Uses the same source as the throw handler, so what is drawn and what can be thrown come
        // from one list.
        return getPlayerOrbitingBlocks(player);
    }

    @Override
    protected boolean isTransparencyEnabled(ClientConfig.Render config) {
        return config.orbit_block_transparency;
    }

    @Override
    protected int getAlphaPercent(ClientConfig.Render config) {
        return config.orbit_block_transparency_alpha;
    }

    @Override
    protected void renderSingle(BlockState renderState, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, double angle, double baseAngle, double time, int index, Player player) {
        BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();

        // The angle time * 0.05 + baseAngle is the same expression the throw-key handler sends as
        // the yaw for index 0, so a thrown block leaves facing the way it was last drawn.
        poseStack.m_252781_(Axis.f_252436_.m_252961_((float)(time * 0.05 + baseAngle)));
        poseStack.m_85841_(0.7f, 0.7f, 0.7f);
        poseStack.m_85837_(-0.5, -0.5, -0.5);

        blockRenderer.m_110912_(renderState, poseStack, bufferSource, packedLight, OverlayTexture.f_118083_);
    }
}
