// Stand-in for Minecraft's RecipeBookCategories: the recipe book section the mod's recipes use.
package net.minecraft.world.item.crafting;

public final class RecipeBookCategories {
    public static final RecipeBookCategory CRAFTING_MISC = new RecipeBookCategory("crafting_misc");

    private RecipeBookCategories() {}
}
