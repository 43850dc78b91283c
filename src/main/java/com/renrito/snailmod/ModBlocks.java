/*
 * Holds the mod's single block, the beacon, in a deferred block register that SnailMod attaches to
 * the mod bus; ModItems and ModBlockEntities read this same holder to build the block item and the
 * block entity type.
 */
package com.renrito.snailmod;

import com.renrito.snailmod.block.SnailBeaconBlock;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks(SnailMod.MOD_ID);

    /**
     * Every state emits light level 15, the maximum, strength 3.0 sets both hardness and blast
     * resistance, noOcclusion keeps neighbouring faces from being culled behind it, and the key
     * given to setId repeats the registered name snail_beacon.
     */
    public static final DeferredHolder<Block, SnailBeaconBlock> SNAIL_BEACON =
            BLOCKS.register("snail_beacon",
                    () -> new SnailBeaconBlock(BlockBehaviour.Properties.of()
                            .mapColor(MapColor.TERRACOTTA_BROWN)
                            .strength(3.0f)
                            .lightLevel(state -> 15)
                            .sound(SoundType.GLASS)
                            .noOcclusion()
                            .setId(ResourceKey.create(Registries.BLOCK,
                                    Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail_beacon")))));

    public static void register(IEventBus bus) {
        BLOCKS.register(bus);
    }

    private ModBlocks() {}
}
