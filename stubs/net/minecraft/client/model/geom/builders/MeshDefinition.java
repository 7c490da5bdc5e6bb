// Stand-in for Minecraft's net.minecraft.client.model.geom.builders.MeshDefinition: the root part of a model mesh.
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.f_171404_);

    public MeshDefinition() {
    }

    /** getRoot() */
    public PartDefinition m_171576_() {
        return root;
    }
}
