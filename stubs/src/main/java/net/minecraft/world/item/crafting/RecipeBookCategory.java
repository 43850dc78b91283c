// Stand-in for Minecraft's RecipeBookCategory: a recipe book section.
package net.minecraft.world.item.crafting;

public record RecipeBookCategory(String name) {}
