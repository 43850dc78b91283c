package com.renrito.snailmod.client;

import com.renrito.snailmod.ModEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

/**
 * Client-only registration handlers — entity renderers, layer definitions and the config screen.
 *
 * <p>Isolated from the common {@link com.renrito.snailmod.SnailMod} class so client-only classes are not loaded
 * on dedicated servers. The @EventBusSubscriber(value = Dist.CLIENT) annotation ensures these subscribers are only
 * registered on the physical client.
 */
@EventBusSubscriber(modid = "snailmob", value = Dist.CLIENT)
public final class SnailClientHandler {

    /**
     * Register our {@link SnailRenderer} for the snail entity type. The provider's context lets the renderer load
     * the layer definition we published via {@link #registerLayerDefinitions}.
     */
    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // SnailRenderer::new matches the provider shape and receives the renderer context on each
        // construction.
        event.registerEntityRenderer(
            ModEntities.SNAIL.get(),
            SnailRenderer::new);
    }

    /** Publish our {@link SnailModel} body layer. */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Must be the same LAYER_LOCATION that SnailRenderer bakes, or the bake finds no layer.
        event.registerLayerDefinition(SnailModel.LAYER_LOCATION, SnailModel::createBodyLayer);
    }

    /**
     * Register NeoForge's {@link ConfigurationScreen} as the config-GUI factory for the mod.
     */
    public static void registerConfigScreen(ModContainer modContainer) {
        // Has no @SubscribeEvent, so the bus never calls this; it runs only when invoked directly
        // with the mod's container. The cast fixes the constructor reference's target type as
        // IConfigScreenFactory.
        modContainer.registerExtensionPoint(
            IConfigScreenFactory.class,
            (IConfigScreenFactory) ConfigurationScreen::new);
    }

    private SnailClientHandler() {}
}
