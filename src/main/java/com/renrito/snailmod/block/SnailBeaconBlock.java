package com.renrito.snailmod.block;

import com.renrito.snailmod.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The placed Snail Beacon. Its {@link SnailBeaconBlockEntity} holds the binding and does the broadcasting.
 */
public class SnailBeaconBlock extends Block implements EntityBlock {

    public SnailBeaconBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SnailBeaconBlockEntity(pos, state);
    }

    /**
     * Only the server ticks the beacon; clients learn of the snail from the payloads it sends.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        if (level.isClientSide() || type != ModBlockEntities.SNAIL_BEACON_BE.get()) return null;
        return (BlockEntityTicker<T>) (BlockEntityTicker<SnailBeaconBlockEntity>) SnailBeaconBlockEntity::serverTick;
    }
}
