/*
 * Crafting recipe that turns exactly one bound sensor and one beacon, in any slots, into a snail
 * beacon carrying the sensor's binding. Its codecs persist and sync only the book category, which
 * defaults to MISC when absent.
 */
package com.renrito.snailmod.recipe;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.ModItems;
import com.renrito.snailmod.ModRecipes;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.item.SnailSensorItem;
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

public class SnailBeaconRecipe implements CraftingRecipe {

    /**
     * Book category, the only state the codecs persist and sync.
     */
    private final CraftingBookCategory category;

    public SnailBeaconRecipe(CraftingBookCategory category) {
        this.category = category;
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        ItemStack sensor = null;
        ItemStack beacon = null;
        int nonEmpty = 0;

        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.isEmpty()) continue;
            nonEmpty++;

            // The `instanceof` check accepts `SnailSensorItem` and any subclass of it.
            if (s.getItem() instanceof SnailSensorItem && sensor == null) {
                sensor = s;
            } else if (s.is(Blocks.BEACON.asItem()) && beacon == null) {
                beacon = s;
            } else {
                return false;
            }
        }

        // With stray items already rejected, this requires exactly one of each, so a lone sensor
        // or lone beacon fails here.
        if (nonEmpty != 2 || sensor == null || beacon == null) {
            return false;
        }
        // Sensor must already be bound.
        return sensor.has(ModDataComponents.SNAIL_BINDING.get());
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        ItemStack sensor = ItemStack.EMPTY;
        for (int i = 0; i < input.size(); i++) {
            ItemStack s = input.getItem(i);
            if (s.getItem() instanceof SnailSensorItem) {
                sensor = s;
            }
        }

        SnailBinding binding = sensor.get(ModDataComponents.SNAIL_BINDING.get());
        ItemStack out = new ItemStack(ModItems.SNAIL_BEACON.get());
        if (binding != null) {
            out.set(ModDataComponents.SNAIL_BINDING.get(), binding);
        }
        return out;
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.create(List.of(
                Ingredient.of(ModItems.SNAIL_SENSOR.get()),
                Ingredient.of(Blocks.BEACON.asItem())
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
        return ModRecipes.SNAIL_BEACON_SERIALIZER.get();
    }

    /**
     * Data-driven form of the recipe. A missing `category` field falls back to MISC.
     */
    public static final MapCodec<SnailBeaconRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i
            .group(
                    CraftingBookCategory.CODEC.fieldOf("category")
                            .orElse(CraftingBookCategory.MISC)
                            .forGetter(r -> r.category)
            )
            .apply(i, SnailBeaconRecipe::new)
    );

    /**
     * Network form of the recipe, which syncs only the category.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SnailBeaconRecipe> STREAM_CODEC =
            StreamCodec.composite(
                    CraftingBookCategory.STREAM_CODEC,
                    r -> r.category,
                    SnailBeaconRecipe::new
            );

    /**
     * Pairs the data codec with the network codec.
     */
    public static final RecipeSerializer<SnailBeaconRecipe> SERIALIZER =
            new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC);
}
