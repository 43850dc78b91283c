/*
 * Crafting recipe that combines one filled map that has an id with one bound locator into a snail
 * map. The output carries both the map id and the binding. Only the map id is copied, so the
 * result first points at the same map data as the input; the tick handler later moves it onto a
 * copy with unlimited tracking.
 */
package com.renrito.snailmod.recipe;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.ModItems;
import com.renrito.snailmod.ModRecipes;
import com.renrito.snailmod.data.SnailBinding;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.RecipeBookCategories;
import net.minecraft.world.item.crafting.RecipeBookCategory;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;

public class SnailMapRecipe implements CraftingRecipe {

    /**
     * Book category, the only state the codecs persist and sync.
     */
    private final CraftingBookCategory category;

    public SnailMapRecipe(CraftingBookCategory category) {
        this.category = category;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        ItemStack filledMap = null;
        ItemStack locator = null;
        int nonEmpty = 0;

        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.isEmpty()) continue;
            nonEmpty++;

            if (s.is(Items.FILLED_MAP) && filledMap == null) {
                filledMap = s;
            } else if (s.is(ModItems.SNAIL_LOCATOR.get()) && locator == null) {
                locator = s;
            } else {
                return false;
            }
        }

        // Requires exactly two items, one of each, before checking their components.
        if (nonEmpty != 2 || filledMap == null || locator == null) {
            return false;
        }
        // The map must have an id and the Locator must be bound.
        return filledMap.has(DataComponents.MAP_ID)
                && locator.has(ModDataComponents.SNAIL_BINDING.get());
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack filledMap = ItemStack.EMPTY;
        ItemStack locator = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.is(Items.FILLED_MAP)) {
                filledMap = s;
            } else if (s.is(ModItems.SNAIL_LOCATOR.get())) {
                locator = s;
            }
        }

        // Either lookup may be null if `assemble` runs without `matches`; the guarded sets below
        // then leave that component off the output.
        MapId mapId = filledMap.get(DataComponents.MAP_ID);
        SnailBinding binding = locator.get(ModDataComponents.SNAIL_BINDING.get());

        ItemStack out = new ItemStack(ModItems.SNAIL_MAP.get());
        if (mapId != null) {
            out.set(DataComponents.MAP_ID, mapId);
        }
        if (binding != null) {
            out.set(ModDataComponents.SNAIL_BINDING.get(), binding);
        }
        return out;
    }

    @Override
    public PlacementInfo placementInfo() {
        // Used for recipe book placement only: one filled map and one locator.
        return PlacementInfo.create(List.of(
                Ingredient.of(Items.FILLED_MAP),
                Ingredient.of(ModItems.SNAIL_LOCATOR.get())
        ));
    }

    @Override
    public boolean showNotification() {
        return true;
    }

    @Override
    public RecipeBookCategory recipeBookCategory() {
        return RecipeBookCategories.CRAFTING_MISC;
    }

    public CraftingBookCategory category() {
        return category;
    }

    public String group() {
        return "";
    }

    @Override
    public RecipeSerializer<? extends CraftingRecipe> getSerializer() {
        return ModRecipes.SNAIL_MAP_SERIALIZER.get();
    }

    /**
     * Data-driven form of the recipe. A missing `category` field falls back to MISC.
     */
    public static final MapCodec<SnailMapRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i
            .group(
                    CraftingBookCategory.CODEC.fieldOf("category")
                            .orElse(CraftingBookCategory.MISC)
                            .forGetter(r -> r.category)
            )
            .apply(i, SnailMapRecipe::new)
    );

    /**
     * Network form of the recipe, which syncs only the category.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SnailMapRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    CraftingBookCategory.STREAM_CODEC,
                    r -> r.category,
                    SnailMapRecipe::new
            );

    public static final RecipeSerializer<SnailMapRecipe> SERIALIZER =
            new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);
}
