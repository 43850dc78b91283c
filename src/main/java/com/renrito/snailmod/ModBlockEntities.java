/*
 * Declares the block entity type for the beacon block in a deferred register that SnailMod
 * attaches to the mod event bus, so the type is created only when the platform fires block entity
 * registration.
 */
package com.renrito.snailmod;

import com.renrito.snailmod.block.SnailBeaconBlockEntity;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, SnailMod.MOD_ID);

    /**
     * Valid only on the SNAIL_BEACON block; the supplier can read that block's holder because
     * blocks are registered before block entity types.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SnailBeaconBlockEntity>> SNAIL_BEACON_BE =
            BLOCK_ENTITIES.register("snail_beacon",
                    () -> new BlockEntityType<>(SnailBeaconBlockEntity::new,
                            Set.of(ModBlocks.SNAIL_BEACON.get())));

    public static void register(IEventBus bus) {
        BLOCK_ENTITIES.register(bus);
    }

    private ModBlockEntities() {}
}
