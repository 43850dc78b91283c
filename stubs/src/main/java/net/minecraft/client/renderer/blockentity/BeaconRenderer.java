// Stand-in for Minecraft's BeaconRenderer: submitting a beacon beam records where it starts (relative to the camera), how high it goes and its colour.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.Vec3;

public class BeaconRenderer {
    public static final Identifier BEAM_LOCATION = Identifier.withDefaultNamespace("textures/entity/beacon_beam.png");

    public static void submitBeaconBeam(PoseStack pose, SubmitNodeCollector collector, Identifier texture, float textureScale,
                                        float animationTime, int yOffset, int height, int color,
                                        float solidRadius, float glowRadius) {
        collector.beams.add(new Beam(pose.translation().add(0, yOffset, 0), height, color, texture));
    }

    public record Beam(Vec3 pos, int height, int color, Identifier texture) {}
}
