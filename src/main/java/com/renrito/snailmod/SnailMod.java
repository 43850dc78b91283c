/*
 * Entry point the loader builds with the mod event bus: it registers the common config, adds the
 * config screen on clients, then attaches every deferred register and the attribute listener to
 * the bus.
 */
package com.renrito.snailmod;

import com.renrito.snailmod.client.SnailClientHandler;
import com.mojang.logging.LogUtils;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;

import org.slf4j.Logger;

@Mod(SnailMod.MOD_ID)
public class SnailMod {
    public static final String MOD_ID = "snailmob";
    public static final Logger LOGGER = LogUtils.getLogger();

    public SnailMod(IEventBus modEventBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.COMMON, SnailModConfig.SPEC);

        // Client-side config screen, registered only on the client dist.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            SnailClientHandler.registerConfigScreen(container);
        }

        // These calls only attach registers; the objects are created later, when the platform
        // fires registration, which runs blocks before items and block entity types, so a get call
        // on another holder inside a supplier resolves.
        ModDataComponents.register(modEventBus);
        ModMapDecorations.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModEntities.ENTITY_TYPES.register(modEventBus);
        ModEntities.registerAttributes(modEventBus);
        ModRecipes.register(modEventBus);
        ModSounds.register(modEventBus);

        LOGGER.info("Snail Mob loaded");
    }
}
