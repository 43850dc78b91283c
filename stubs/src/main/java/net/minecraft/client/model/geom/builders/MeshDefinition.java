// Stand-in for Minecraft's MeshDefinition: the root of an unbaked model.
package net.minecraft.client.model.geom.builders;

import java.util.List;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(List.of(), PartPose.offsetAndRotation(0, 0, 0, 0, 0, 0));

    public PartDefinition getRoot() {
        return root;
    }
}
