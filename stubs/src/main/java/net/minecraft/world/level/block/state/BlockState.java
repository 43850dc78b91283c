// Stand-in for Minecraft's BlockState: a block as placed in the world (the stand-in's blocks have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    public boolean blocksMotion() {
        return block.properties.hasCollision;
    }

    public boolean canBeReplaced() {
        return block.properties.replaceable;
    }

    public FluidState getFluidState() {
        return block.properties.liquid ? FluidState.SOURCE : FluidState.EMPTY;
    }
}
