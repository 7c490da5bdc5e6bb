// Stand-in for Forge's net.minecraftforge.client.event.RenderLevelStageEvent: game-bus event the level renderer
// posts at each stage of drawing the level, with the pose stack at the camera (world positions are drawn relative to
// the camera) and the frame's partial tick.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final PoseStack poseStack;
    private final float partialTick;

    public RenderLevelStageEvent(Stage stage, PoseStack poseStack, float partialTick) {
        this.stage = stage;
        this.poseStack = poseStack;
        this.partialTick = partialTick;
    }

    public Stage getStage() {
        return stage;
    }

    public PoseStack getPoseStack() {
        return poseStack;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /** A stage of drawing the level. */
    public static class Stage {
        /** After the entities are drawn. */
        public static final Stage AFTER_ENTITIES = new Stage("after_entities");

        private final String name;

        private Stage(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
