/*
 * Checks the two ways a bound tool comes about. Right-clicking the player's snail with a compass,
 * locator or sensor binds it, and crafting a sensor, snail map or beacon from a bound tool plus
 * one extra item copies the binding. The server side must return CONSUME, the client side SUCCESS,
 * and PASS wherever nothing applies. craft() fills a 3x3 grid and asks the server's recipe manager
 * for a match.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.entity.SnailEntity;
import com.renrito.snailmod.recipe.SnailSensorRecipe;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.level.saveddata.maps.MapId;

import org.junit.jupiter.api.Test;

class BindAndCraftTest extends PlayerTest {
    /**
     * Null when the stack has no binding component.
     */
    SnailBinding binding(ItemStack stack) {
        return stack.get(ModDataComponents.SNAIL_BINDING.get());
    }

    @Test
    void aCompassIsUsedUpForALocatorBoundToTheSnailsPlayer() {
        ItemStack compasses = new ItemStack(Items.COMPASS, 2);
        player.setItemInHand(InteractionHand.MAIN_HAND, compasses);
        // Of two compasses one is used up, and the new locator, bound to the snail's player, is
        // expected in inventory slot 1.
        assertEquals(InteractionResult.CONSUME, player.interactOn(snail, InteractionHand.MAIN_HAND));
        assertEquals(1, compasses.getCount());
        ItemStack locator = player.getInventory().getItem(1);
        assertTrue(locator.is(ModItems.SNAIL_LOCATOR.get()));
        assertEquals(new SnailBinding(player.getUUID()), binding(locator));
    }

    @Test
    void withAFullInventoryTheLocatorIsDropped() {
        // Slots 1 to 35 are filled and the held stack still has one compass after using one, so no
        // slot is free and the locator has to fall into the world as an item entity. With a single
        // compass that slot would have emptied.
        for (int slot = 1; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(ModItems.SNAIL_MAP.get()));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.COMPASS, 2));
        player.interactOn(snail, InteractionHand.MAIN_HAND);
        assertTrue(StreamSupport.stream(level.getAllEntities().spliterator(), false).anyMatch(e ->
                e instanceof ItemEntity item && item.getItem().is(ModItems.SNAIL_LOCATOR.get())));
    }

    @Test
    void aHeldLocatorOrSensorIsReboundInPlace() {
        // Each tool starts bound to a stranger. The interaction must rebind the very same stack in
        // the off hand to the clicking player, not swap in a new one.
        for (ItemStack tool : List.of(new ItemStack(ModItems.SNAIL_LOCATOR.get()), new ItemStack(ModItems.SNAIL_SENSOR.get()))) {
            tool.set(ModDataComponents.SNAIL_BINDING.get(), new SnailBinding(UUID.randomUUID()));
            player.setItemInHand(InteractionHand.OFF_HAND, tool);
            assertEquals(InteractionResult.CONSUME, player.interactOn(snail, InteractionHand.OFF_HAND));
            assertSame(tool, player.getOffhandItem());
            assertEquals(new SnailBinding(player.getUUID()), binding(tool));
        }
    }

    @Test
    void otherItemsUnboundSnailsAndTheDisabledModChangeNothing() {
        // Created but never added to the level, and with no bound player, so a compass on it must
        // do nothing.
        SnailEntity unbound = ModEntities.SNAIL.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.JEFFS_REMAINS.get()));
        assertEquals(InteractionResult.PASS, player.interactOn(snail, InteractionHand.MAIN_HAND));
        ItemStack compass = new ItemStack(Items.COMPASS);
        player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        assertEquals(InteractionResult.PASS, player.interactOn(unbound, InteractionHand.MAIN_HAND));
        // With the mod disabled even a compass on the bound snail passes, and the compass is not
        // used up.
        SnailModConfig.enabled.set(false);
        assertEquals(InteractionResult.PASS, player.interactOn(snail, InteractionHand.MAIN_HAND));
        assertEquals(1, compass.getCount());
    }

    @Test
    void theClientOnlyCancelsWithSuccess() {
        ItemStack compass = new ItemStack(Items.COMPASS);
        player.setItemInHand(InteractionHand.MAIN_HAND, compass);
        // On the client the interaction reports SUCCESS only: the compass count stays 1 and no
        // locator appears in slot 1.
        assertEquals(InteractionResult.SUCCESS, client.player.interactOn(snail, InteractionHand.MAIN_HAND));
        assertEquals(1, compass.getCount());
        assertTrue(player.getInventory().getItem(1).isEmpty());
    }

    /**
     * The given stacks fill the grid row by row from the top left, and the rest is padded to nine
     * empty slots. The result is empty when no recipe matches, else the matching recipe's
     * assembled output.
     */
    Optional<ItemStack> craft(ItemStack... grid) {
        List<ItemStack> slots = new ArrayList<>(List.of(grid));
        while (slots.size() < 9) slots.add(ItemStack.EMPTY);
        CraftingInput input = CraftingInput.of(3, 3, slots);
        return server.getRecipeManager().getRecipeFor(input, level).map(recipe -> recipe.assemble(input));
    }

    @Test
    void eachRecipeCraftsItsToolWithTheBindingCopied() {
        ItemStack map = new ItemStack(Items.FILLED_MAP);
        map.set(DataComponents.MAP_ID, new MapId(7));
        ItemStack sensor = craft(bound(ModItems.SNAIL_LOCATOR.get(), player), new ItemStack(Items.SCULK_SENSOR)).orElseThrow();
        // The map and the locator sit in slots 0 and 2 with an empty slot between them.
        ItemStack snailMap = craft(map, ItemStack.EMPTY, bound(ModItems.SNAIL_LOCATOR.get(), player)).orElseThrow();
        ItemStack beacon = craft(new ItemStack(Items.BEACON), bound(ModItems.SNAIL_SENSOR.get(), player)).orElseThrow();
        assertTrue(sensor.is(ModItems.SNAIL_SENSOR.get()) && snailMap.is(ModItems.SNAIL_MAP.get()) && beacon.is(ModItems.SNAIL_BEACON.get()));
        // The map recipe carries the source map's id, 7, into the result.
        assertEquals(new MapId(7), snailMap.get(DataComponents.MAP_ID));
        for (ItemStack result : List.of(sensor, snailMap, beacon)) assertEquals(new SnailBinding(player.getUUID()), binding(result));
    }

    @Test
    void unboundToolsExtraItemsDuplicatesAndIdlessMapsDoNotMatch() {
        ItemStack locator = bound(ModItems.SNAIL_LOCATOR.get(), player);
        // Each of these grids must fail: an unbound locator, an extra compass, a second sculk
        // sensor, a filled map without a map id, and an unbound sensor.
        assertTrue(craft(new ItemStack(ModItems.SNAIL_LOCATOR.get()), new ItemStack(Items.SCULK_SENSOR)).isEmpty());
        assertTrue(craft(locator, new ItemStack(Items.SCULK_SENSOR), new ItemStack(Items.COMPASS)).isEmpty());
        assertTrue(craft(locator, new ItemStack(Items.SCULK_SENSOR), new ItemStack(Items.SCULK_SENSOR)).isEmpty());
        assertTrue(craft(new ItemStack(Items.FILLED_MAP), locator).isEmpty());
        assertTrue(craft(new ItemStack(Items.BEACON), new ItemStack(ModItems.SNAIL_SENSOR.get())).isEmpty());
    }

    @Test
    void aRecipeWithoutCategoryDecodesAsMisc() {
        // A recipe JSON with no category field decodes with CraftingBookCategory.MISC.
        assertEquals(CraftingBookCategory.MISC, SnailSensorRecipe.SERIALIZER.codec().decode(new JsonObject()).category());
    }
}
