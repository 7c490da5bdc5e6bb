/*
 * Draws TimeBoxArrow entities with the stock arrow renderer, overriding only the texture so that
 * every such arrow uses the vanilla arrow image in NORMAL_ARROW_LOCATION, whatever the entity's
 * state.
 */
package io.github.jalravan.timeclock.client.renderer.entity;

import io.github.jalravan.timeclock.common.entity.TimeBoxArrow;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class TimeBoxArrowRenderer extends ArrowRenderer<TimeBoxArrow>
{
    public static final ResourceLocation NORMAL_ARROW_LOCATION = new ResourceLocation("textures/entity/projectiles/arrow.png");
    public TimeBoxArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(TimeBoxArrow entity) {
        return NORMAL_ARROW_LOCATION;
    }
}
