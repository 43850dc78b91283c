// Stand-in for Minecraft's CraftingInput: the stacks in a crafting grid.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class CraftingInput {
    private final List<ItemStack> items;

    private CraftingInput(List<ItemStack> items) {
        this.items = items;
    }

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (items.size() != width * height) throw new IllegalArgumentException("A " + width + "x" + height + " grid needs " + width * height + " stacks");
        // Keeps the grid untrimmed, unlike the game, which drops empty border rows and columns.
        return new CraftingInput(List.copyOf(items));
    }

    public int size() {
        return items.size();
    }

    public ItemStack getItem(int index) {
        return items.get(index);
    }
}
