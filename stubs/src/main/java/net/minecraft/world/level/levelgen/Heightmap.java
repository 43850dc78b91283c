// Stand-in for Minecraft's Heightmap: which blocks count when asking for a column's surface height.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    public enum Types {
        MOTION_BLOCKING_NO_LEAVES(state -> state.blocksMotion() || !state.getFluidState().isEmpty());

        private final Predicate<BlockState> isOpaque;

        Types(Predicate<BlockState> isOpaque) {
            this.isOpaque = isOpaque;
        }

        public boolean isOpaque(BlockState state) {
            return isOpaque.test(state);
        }
    }

    private Heightmap() {}
}
