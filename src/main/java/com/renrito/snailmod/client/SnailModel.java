/*
 * Defines the snail's geometry as one layer. createBodyLayer hangs ten boxes directly off the
 * root, places each with a fixed offset and rotation, and maps them onto a 64×64 texture.
 * SnailRenderer bakes that layer through LAYER_LOCATION and passes the baked root to the
 * constructor. setupAnim adds no movement of its own.
 */
package com.renrito.snailmod.client;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

/**
 * Custom snail model — 10 parts attached directly to the root, each with its rest pose baked in via
 * {@link PartPose#offsetAndRotation}. Texture atlas is 64×64.
 */
public class SnailModel extends EntityModel<LivingEntityRenderState> {

    /**
     * This id is the key for both the registration in SnailClientHandler and the bake in
     * SnailRenderer, so all three must use the same value.
     */
    public static final ModelLayerLocation LAYER_LOCATION =
        new ModelLayerLocation(Identifier.fromNamespaceAndPath("snailmob", "snail"), "main");

    public SnailModel(ModelPart root) {
        super(root);
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Rotations are in radians: -0.349066 tips the box about 20° around x. Its 6×10×10 box
        // takes a UV block 2·(10+6)=32 wide and 10+10=20 tall, so it fills rows 0–19.
        root.addOrReplaceChild("bone_0",
            CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -9.0F, -5.0F, 6.0F, 10.0F, 10.0F),
            PartPose.offsetAndRotation(0.0F, 22.0F, 5.0F, -0.349066F, 0.0F, 0.0F));

        // Starts at v=20, just below bone_0's block. The 5×4×16 box needs 2·(16+5)=42 columns and
        // 16+4=20 rows, so the next free spots are (42,20) and (0,40).
        root.addOrReplaceChild("bone_1",
            CubeListBuilder.create().texOffs(0, 20).addBox(-2.5F, -6.0F, -8.0F, 5.0F, 4.0F, 16.0F),
            PartPose.offsetAndRotation(0.0F, 26.0F, 0.0F, 0.0F, 0.0F, 0.0F));

        // bone_2 and bone_3 are a mirrored pair at x=±2, both tilted +20° around x, with
        // side-by-side UV starts at 42 and 44.
        root.addOrReplaceChild("bone_2",
            CubeListBuilder.create().texOffs(42, 20).addBox(-0.25F, -6.5F, -0.25F, 0.5F, 5.0F, 0.5F),
            PartPose.offsetAndRotation(-2.0F, 22.0F, -7.0F, 0.349066F, 0.0F, 0.0F));

        root.addOrReplaceChild("bone_3",
            CubeListBuilder.create().texOffs(44, 20).addBox(-0.25F, -6.5F, -0.25F, 0.5F, 5.0F, 0.5F),
            PartPose.offsetAndRotation(2.0F, 22.0F, -7.0F, 0.349066F, 0.0F, 0.0F));

        // bone_4 and bone_5 are a mirrored pair at x=±2 with no rotation.
        root.addOrReplaceChild("bone_4",
            CubeListBuilder.create().texOffs(46, 20).addBox(-0.75F, -4.75F, -0.75F, 1.5F, 1.5F, 1.5F),
            PartPose.offsetAndRotation(-2.0F, 20.0F, -9.0F, 0.0F, 0.0F, 0.0F));

        root.addOrReplaceChild("bone_5",
            CubeListBuilder.create().texOffs(52, 20).addBox(-0.75F, -4.75F, -0.75F, 1.5F, 1.5F, 1.5F),
            PartPose.offsetAndRotation(2.0F, 20.0F, -9.0F, 0.0F, 0.0F, 0.0F));

        // bone_6 and bone_7 are small unrotated boxes at x=±2, set 0.75 further forward in z than
        // bone_4 and bone_5.
        root.addOrReplaceChild("bone_6",
            CubeListBuilder.create().texOffs(58, 20).addBox(-0.25F, -4.25F, -0.25F, 0.5F, 0.5F, 0.5F),
            PartPose.offsetAndRotation(2.0F, 20.0F, -9.75F, 0.0F, 0.0F, 0.0F));

        root.addOrReplaceChild("bone_7",
            CubeListBuilder.create().texOffs(60, 20).addBox(-0.25F, -4.25F, -0.25F, 0.5F, 0.5F, 0.5F),
            PartPose.offsetAndRotation(-2.0F, 20.0F, -9.75F, 0.0F, 0.0F, 0.0F));

        // bone_8 and bone_9 mirror each other: offsets ±1.75 in x and ±0.698132 rad (about 40°)
        // around z.
        root.addOrReplaceChild("bone_8",
            CubeListBuilder.create().texOffs(0, 40).addBox(-1.0F, -0.25F, -0.25F, 2.0F, 0.5F, 0.5F),
            PartPose.offsetAndRotation(-1.75F, 15.0F, -9.75F, 0.0F, 0.0F, 0.698132F));

        root.addOrReplaceChild("bone_9",
            CubeListBuilder.create().texOffs(5, 40).addBox(-1.0F, -0.25F, -0.25F, 2.0F, 0.5F, 0.5F),
            PartPose.offsetAndRotation(1.75F, 15.0F, -9.75F, 0.0F, 0.0F, -0.698132F));

        // These dimensions must match the texture file's size.
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Minimal implementation: the parts stay in their rest poses baked in by {@link #createBodyLayer}.
     */
    @Override
    public void setupAnim(LivingEntityRenderState state) {
        // Only the base behaviour runs, so each part keeps its rest pose.
        super.setupAnim(state);
    }
}
