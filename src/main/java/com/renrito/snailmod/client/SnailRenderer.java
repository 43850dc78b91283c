/*
 * Draws the snail entity with SnailModel, baked from the layer registered under
 * SnailModel.LAYER_LOCATION, and uses one fixed texture for every snail.
 */
package com.renrito.snailmod.client;

import com.renrito.snailmod.entity.SnailEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;

/**
 * Snail entity renderer using {@code MobRenderer<..., SnailModel>} + {@link SnailModel}.
 *
 * <p>Texture: {@code "snailmob:textures/entity/snail.png"}. Shadow radius 0.3.
 */
public class SnailRenderer extends MobRenderer<SnailEntity, LivingEntityRenderState, SnailModel> {

    private static final Identifier TEXTURE =
        Identifier.fromNamespaceAndPath("snailmob", "textures/entity/snail.png");

    public SnailRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SnailModel(ctx.bakeLayer(SnailModel.LAYER_LOCATION)), 0.3f);
    }

    /**
     * The state is ignored, so every snail looks the same.
     */
    @Override
    public Identifier getTextureLocation(LivingEntityRenderState state) {
        return TEXTURE;
    }

    @Override
    public LivingEntityRenderState createRenderState() {
        // A plain LivingEntityRenderState is enough because the model reads no snail-specific
        // fields.
        return new LivingEntityRenderState();
    }
}
