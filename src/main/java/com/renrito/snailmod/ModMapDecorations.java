/*
 * Registers a single map decoration type through a deferred register that SnailMod attaches to the
 * mod bus.
 */
package com.renrito.snailmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMapDecorations {

    public static final DeferredRegister<MapDecorationType> DECORATIONS =
            DeferredRegister.create(Registries.MAP_DECORATION_TYPE, SnailMod.MOD_ID);

    /**
     * The sprite is looked up by the identifier snailmob:snail, not by the registered name
     * snail_marker, and a map colour of -1 means the decoration has none.
     */
    public static final DeferredHolder<MapDecorationType, MapDecorationType> SNAIL_MARKER =
            DECORATIONS.register("snail_marker",
                    () -> new MapDecorationType(
                            Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail"),
                            true, -1, false, false));

    public static void register(IEventBus bus) {
        DECORATIONS.register(bus);
    }

    private ModMapDecorations() {}
}
