// Stand-in for Minecraft's ModelPart: a baked part with its cubes, pose and named children.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.builders.CubeListBuilder;

public final class ModelPart {
    private final List<CubeListBuilder.Cube> cubes;
    /**
     * This pose is fixed here; Minecraft's ModelPart keeps a mutable position and rotation for
     * animation.
     */
    private final PartPose pose;
    private final Map<String, ModelPart> children;

    public ModelPart(List<CubeListBuilder.Cube> cubes, PartPose pose, Map<String, ModelPart> children) {
        this.cubes = List.copyOf(cubes);
        this.pose = pose;
        this.children = Map.copyOf(children);
    }

    public List<ModelPart> getAllParts() {
        List<ModelPart> parts = new ArrayList<>(List.of(this));
        children.values().forEach(child -> parts.addAll(child.getAllParts()));
        return parts;
    }
}
