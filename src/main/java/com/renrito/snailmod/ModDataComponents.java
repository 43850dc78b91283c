/*
 * Registers two item data components, created when SnailMod attaches the register to the mod bus:
 * a SnailBinding value and a boolean flag for the map.
 */
package com.renrito.snailmod;

import com.renrito.snailmod.data.SnailBinding;
import com.mojang.serialization.Codec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {

    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, SnailMod.MOD_ID);

    /**
     * Saved with the item through SnailBinding.CODEC and sent to clients through its stream codec.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<SnailBinding>> SNAIL_BINDING =
            COMPONENTS.registerComponentType("snail_binding",
                    b -> b.persistent(SnailBinding.CODEC).networkSynchronized(SnailBinding.STREAM_CODEC));

    /**
     * Given only a persistent codec, with Codec.BOOL storing it as a plain boolean.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Boolean>> SNAIL_MAP_INITIALIZED =
            COMPONENTS.registerComponentType("snail_map_initialized",
                    b -> b.persistent(Codec.BOOL));

    public static void register(IEventBus bus) {
        COMPONENTS.register(bus);
    }

    private ModDataComponents() {}
}
