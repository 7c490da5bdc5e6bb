// Stand-in for Minecraft's net.minecraft.client.renderer.entity.ItemRenderer: draws item models. An item's model is
// read from its JSON (assets/<namespace>/models/item/<id>.json): one whose parent is builtin/entity is drawn by the
// item's own renderer (Forge's IClientItemExtensions); every other stack is drawn as a flat item (its sprite as one
// 16x16 square seen from the front and the back), centred on the pose, into the item buffer.
package net.minecraft.client.renderer.entity;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ItemRenderer {
    /** The model of a flat item, and the one of a builtin/entity item (isCustomRenderer). */
    private static final BakedModel PLAIN_MODEL = new BakedModel() {
    };
    private static final BakedModel BUILTIN_ENTITY = new BakedModel() {
        @Override
        public boolean m_7521_() {
            return true;
        }
    };
    private static final RenderType ITEM = RenderType.m_173209_("item_entity_translucent_cull", DefaultVertexFormat.f_85812_,
            VertexFormat.Mode.QUADS, 256, RenderType.CompositeState.m_110628_()
                    .m_173292_(new RenderStateShard.ShaderStateShard("rendertype_item_entity_translucent_cull")).m_110691_(true));

    /** blockEntityRenderer */
    private final BlockEntityWithoutLevelRenderer f_174223_;
    /** Each item's model, read once. */
    private final Map<Item, BakedModel> models = new HashMap<>();

    public ItemRenderer(BlockEntityWithoutLevelRenderer blockEntityRenderer) {
        this.f_174223_ = blockEntityRenderer;
    }

    /** render(stack, displayContext, leftHand, poseStack, buffer, packedLight, packedOverlay, model) */
    public void m_115143_(ItemStack stack, ItemDisplayContext displayContext, boolean leftHand, PoseStack poseStack,
                          MultiBufferSource buffer, int packedLight, int packedOverlay, BakedModel model) {
        if (stack.m_41619_()) {
            return;
        }
        if (model.m_7521_()) {
            // the item's own renderer draws it in a block whose corner is the pose, as Forge hands it on
            poseStack.m_85836_();
            poseStack.m_252880_(-0.5F, -0.5F, -0.5F);
            IClientItemExtensions.of(stack).getCustomRenderer().m_108829_(stack, displayContext, poseStack, buffer, packedLight, packedOverlay);
            poseStack.m_85849_();
            return;
        }
        // Display context and hand are ignored and no glint is drawn even for a foil stack;
        // Minecraft applies the model's display transform first.
        VertexConsumer consumer = buffer.m_6299_(ITEM);
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        Matrix3f normal = poseStack.m_85850_().m_252943_();
        float[][] square = {{-0.5F, -0.5F}, {0.5F, -0.5F}, {0.5F, 0.5F}, {-0.5F, 0.5F}};
        for (int side = 0; side < 2; side++) {
            float z = side == 0 ? 1.0F / 32.0F : -1.0F / 32.0F;
            for (int i = 0; i < 4; i++) {
                float[] corner = square[side == 0 ? i : 3 - i];
                consumer.m_252986_(pose, corner[0], corner[1], z).m_6122_(255, 255, 255, 255)
                        .m_7421_(corner[0] + 0.5F, 0.5F - corner[1]).m_7122_(packedOverlay & 0xFFFF, packedOverlay >> 16 & 0xFFFF)
                        .m_7120_(packedLight & 0xFFFF, packedLight >> 16 & 0xFFFF).m_252939_(normal, 0, 0, side == 0 ? 1 : -1).m_5752_();
            }
        }
    }

    /** getModel(stack, level, entity, seed) */
    public BakedModel m_174264_(ItemStack stack, @Nullable Level level, @Nullable LivingEntity entity, int seed) {
        // One model per item: level, entity and seed are ignored, so item overrides such as a
        // drawn bow never apply here, unlike Minecraft.
        return models.computeIfAbsent(stack.m_41720_(), ItemRenderer::readModel);
    }

    /** The item's model JSON from the loaded resources: builtin/entity when that is its parent, flat otherwise or when it has none. */
    private static BakedModel readModel(Item item) {
        ResourceLocation id = BuiltInRegistries.f_257033_.m_7981_(item);
        ResourceLocation json = new ResourceLocation(id.m_135827_(), "models/item/" + id.m_135815_() + ".json");
        try (Reader reader = new InputStreamReader(Minecraft.m_91087_().m_91098_().m_215595_(json))) {
            // Only the item's own parent is checked; Minecraft follows the parent chain, so a
            // model inheriting builtin/entity further up counts as custom there.
            JsonElement parent = JsonParser.parseReader(reader).getAsJsonObject().get("parent");
            return parent != null && new ResourceLocation(parent.getAsString()).equals(new ResourceLocation("builtin/entity")) ? BUILTIN_ENTITY : PLAIN_MODEL;
        } catch (IOException e) {
            return PLAIN_MODEL;
        }
    }

    /** renderStatic(stack, displayContext, packedLight, packedOverlay, poseStack, buffer, level, seed) */
    public void m_269128_(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                          PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int seed) {
        m_269491_(null, stack, displayContext, false, poseStack, buffer, level, packedLight, packedOverlay, seed);
    }

    /** renderStatic(entity, stack, displayContext, leftHand, poseStack, buffer, level, packedLight, packedOverlay, seed) */
    public void m_269491_(@Nullable LivingEntity entity, ItemStack stack, ItemDisplayContext displayContext, boolean leftHand,
                          PoseStack poseStack, MultiBufferSource buffer, @Nullable Level level, int packedLight, int packedOverlay, int seed) {
        if (!stack.m_41619_()) {
            m_115143_(stack, displayContext, leftHand, poseStack, buffer, packedLight, packedOverlay, m_174264_(stack, level, entity, seed));
        }
    }
}
