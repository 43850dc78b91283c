// Stand-in for Minecraft's Inventory: 36 main slots (the first 9 the hotbar, one selected) and the offhand as slot 40.
package net.minecraft.world.entity.player;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.stream.IntStream;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int SLOT_OFFHAND = 40;
    public static final Codec<Inventory> CODEC = Codec.of(Inventory::save, json -> {
        Inventory inventory = new Inventory();
        json.getAsJsonArray().forEach(e -> inventory.setItem(e.getAsJsonObject().get("Slot").getAsInt(),
                ItemStack.CODEC.decode(e.getAsJsonObject().get("Item"))));
        return inventory;
    });

    private final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    private ItemStack offhand = ItemStack.EMPTY;
    private int selected;

    public NonNullList<ItemStack> getNonEquipmentItems() {
        return items;
    }

    public ItemStack getSelectedItem() {
        return items.get(selected);
    }

    public ItemStack getItem(int slot) {
        return slot == SLOT_OFFHAND ? offhand : items.get(slot);
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot == SLOT_OFFHAND) offhand = stack;
        else items.set(slot, stack);
    }

    public int selectedSlot() {
        return selected;
    }

    public void replaceWith(Inventory other) {
        for (int i = 0; i < items.size(); i++) items.set(i, other.items.get(i));
        offhand = other.offhand;
        selected = other.selected;
    }

    public boolean add(ItemStack stack) {
        for (ItemStack slot : items) {
            if (!slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack)) {
                // Merging walks the main slots in index order, unlike the game, which tries the
                // selected slot and then the offhand first.
                int moved = Math.min(stack.getCount(), slot.getMaxStackSize() - slot.getCount());
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < items.size() && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                // The whole remainder goes into one empty slot even above the stack limit, unlike
                // the game, which puts at most a full stack in each slot.
                items.set(i, stack.copy());
                stack.shrink(stack.getCount());
            }
        }
        return stack.isEmpty();
    }

    private static JsonArray save(Inventory inventory) {
        JsonArray json = new JsonArray();
        IntStream.concat(IntStream.range(0, inventory.items.size()), IntStream.of(SLOT_OFFHAND)).forEach(slot -> {
            ItemStack stack = inventory.getItem(slot);
            if (stack.isEmpty()) return;
            JsonObject entry = new JsonObject();
            entry.addProperty("Slot", slot);
            entry.add("Item", ItemStack.CODEC.encode(stack));
            json.add(entry);
        });
        return json;
    }
}
