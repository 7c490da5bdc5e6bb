// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet: the layer definitions by location, baked on request.
package net.minecraft.client.model.geom;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();

    public EntityModelSet() {
    }

    /** bakeLayer(location) */
    public ModelPart m_171103_(ModelLayerLocation location) {
        LayerDefinition definition = roots.get(location);
        if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
        return definition.m_171564_();
    }

    /** Stand-in host API: what a resource reload does, replacing the known layer definitions. */
    public void setRoots(Map<ModelLayerLocation, LayerDefinition> roots) {
        this.roots = new HashMap<>(roots);
    }
}
