/*
 * Draws one block model picked from every registered block whose default state has the MODEL
 * render shape. The pool is built once when the class loads, and the choice changes every 40 game
 * ticks.
 */
package io.github.jalravan.timeclock.client.renderer.model;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.jalravan.timeclock.client.renderer.item.AbstractRotatingRenderer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class RotatingBlockItemRenderer extends AbstractRotatingRenderer {
    private final BlockRenderDispatcher blockRenderer = Minecraft.m_91087_().m_91289_();
    private static final List<BlockState> ALL_VALID_STATES = new ArrayList<>();

    static {
        for (Block block : BuiltInRegistries.f_256975_) {
            BlockState state = block.m_49966_();
            if (state.m_60799_() == RenderShape.MODEL) {
                ALL_VALID_STATES.add(state);
            }
        }
    }

    @Override
    protected void renderTarget(PoseStack poseStack, MultiBufferSource buffer, int packedLight, int packedOverlay, long gameTime) {
        // 将方块模型居中
        poseStack.m_85837_(-0.5D, -0.5D, -0.5D);

        if (!ALL_VALID_STATES.isEmpty()) {
            // Dividing by 40 gives the same seed for game times 0 to 39, so Random returns the
            // same index and the same block for that whole span.
            long seed = gameTime / 40L;
            Random random = new Random(seed);
            int index = random.nextInt(ALL_VALID_STATES.size());
            BlockState stateToRender = ALL_VALID_STATES.get(index);
            this.blockRenderer.m_110912_(stateToRender, poseStack, buffer, packedLight, packedOverlay);
        }
    }
}
