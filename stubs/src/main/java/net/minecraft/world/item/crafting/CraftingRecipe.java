// Stand-in for Minecraft's CraftingRecipe: a recipe for the crafting grid.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface CraftingRecipe {
    boolean matches(CraftingInput input, Level level);

    /**
     * The game passes a registry lookup here too.
     */
    ItemStack assemble(CraftingInput input);

    PlacementInfo placementInfo();

    boolean showNotification();

    RecipeBookCategory recipeBookCategory();

    CraftingBookCategory category();

    String group();

    RecipeSerializer<? extends CraftingRecipe> getSerializer();
}
