/*
 * Turns a snail locator that carries a snail binding, plus one sculk sensor, into a snail sensor
 * that keeps the same binding. matches accepts the grid, then assemble builds the output by
 * copying the binding from the locator. The only state is the crafting book category, which the
 * codecs read from recipe data or the network and which has no effect on matching.
 */
package com.renrito.snailmod.recipe;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.ModItems;
import com.renrito.snailmod.ModRecipes;
import com.renrito.snailmod.data.SnailBinding;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class SnailSensorRecipe implements CraftingRecipe {

    private final CraftingBookCategory category;

    public SnailSensorRecipe(CraftingBookCategory category) {
        this.category = category;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        ItemStack locator = null;
        ItemStack sculkSensor = null;
        int nonEmpty = 0;
        // Slots are scanned without regard to position, so the two items can sit anywhere in the
        // grid. A second locator, a second sensor or any other item reaches the else branch and
        // rejects at once; for example, locator, sensor and dirt fails at the dirt.
        for (int j = 0; j < input.size(); j++) {
            ItemStack stack = input.getItem(j);
            if (!stack.isEmpty()) {
                nonEmpty++;
                if (stack.is(ModItems.SNAIL_LOCATOR.get()) && locator == null) {
                    locator = stack;
                } else if (stack.is(Blocks.SCULK_SENSOR.asItem()) && sculkSensor == null) {
                    sculkSensor = stack;
                } else {
                    return false;
                }
            }
        }
        // Exactly one bound locator and one sculk sensor
        return nonEmpty == 2 && locator != null && sculkSensor != null
                && locator.has(ModDataComponents.SNAIL_BINDING.get());
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack locator = ItemStack.EMPTY;
        for (int j = 0; j < input.size(); j++) {
            ItemStack stack = input.getItem(j);
            // With more than one locator, the last one scanned would win, but matches admits only
            // one.
            if (stack.is(ModItems.SNAIL_LOCATOR.get())) {
                locator = stack;
            }
        }
        SnailBinding binding = locator.get(ModDataComponents.SNAIL_BINDING.get());
        ItemStack result = new ItemStack(ModItems.SNAIL_SENSOR.get());
        // If assemble runs on a grid with no locator, the locator stays EMPTY and the result is an
        // unbound sensor instead of failing.
        if (binding != null) {
            result.set(ModDataComponents.SNAIL_BINDING.get(), binding);
        }
        return result;
    }

    @Override
    public PlacementInfo placementInfo() {
        // Lists the two ingredients for recipe-book placement; it cannot express the binding
        // requirement, which only matches enforces.
        return PlacementInfo.create(List.of(
                Ingredient.of(ModItems.SNAIL_LOCATOR.get()),
                Ingredient.of(Blocks.SCULK_SENSOR.asItem())));
    }

    @Override
    public boolean showNotification() {
        return true;
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

    @Override
    public CraftingBookCategory category() {
        return this.category;
    }

    @Override
    public String group() {
        return "";
    }

    @Override
    public RecipeSerializer<? extends CraftingRecipe> getSerializer() {
        return ModRecipes.SNAIL_SENSOR_SERIALIZER.get();
    }

    /**
     * A missing "category" field in recipe data falls back to MISC, so that field is optional.
     */
    public static final MapCodec<SnailSensorRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            CraftingBookCategory.CODEC.fieldOf("category").orElse(CraftingBookCategory.MISC)
                    .forGetter(r -> r.category))
            .apply(i, SnailSensorRecipe::new));

    /**
     * Sends only the category over the network, since the recipe holds no other state.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SnailSensorRecipe> STREAM_CODEC = StreamCodec.composite(
            CraftingBookCategory.STREAM_CODEC,
            r -> r.category,
            SnailSensorRecipe::new);

    public static final RecipeSerializer<SnailSensorRecipe> SERIALIZER = new RecipeSerializer<>(MAP_CODEC,
            STREAM_CODEC);
}
