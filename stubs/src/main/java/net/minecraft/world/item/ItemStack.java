// Stand-in for Minecraft's ItemStack: an item, a count and a component patch over the item's defaults.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentGetter;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;

public final class ItemStack implements DataComponentGetter {
    public static final ItemStack EMPTY = new ItemStack((ItemLike) null, 0);
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::save, ItemStack::load);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        // Returns the raw count even for an empty stack, unlike the game, which reports 0 then.
        return count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public int getMaxStackSize() {
        // Reads only the item's limit and ignores the patch, unlike the game, which reads the
        // max-stack-size component so a stack can override it.
        return getItem().getDefaultMaxStackSize();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return patch.containsKey(type) ? (T) patch.get(type) : getItem().components().get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        patch.put(type, value);
        return old;
    }

    public void applyComponents(DataComponentMap components) {
        components.keySet().forEach(type -> patch.put(type, components.get(type)));
    }

    public ItemStack copy() {
        // Copying an empty stack makes a new stack here, unlike the game, which returns EMPTY
        // itself.
        ItemStack copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem() && a.patch.equals(b.patch);
    }

    private static JsonElement save(ItemStack stack) {
        JsonObject json = new JsonObject();
        json.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
        json.addProperty("count", stack.count);
        JsonObject components = new JsonObject();
        stack.patch.forEach((type, value) -> {
            if (type.codec() != null) components.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type, value));
        });
        json.add("components", components);
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encode(DataComponentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }

    private static ItemStack load(JsonElement element) {
        JsonObject json = element.getAsJsonObject();
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(json.get("id").getAsString())),
                json.get("count").getAsInt());
        json.getAsJsonObject("components").entrySet().forEach(e -> {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(Identifier.parse(e.getKey()));
            stack.patch.put(type, type.codec().decode(e.getValue()));
        });
        return stack;
    }

    @Override
    public String toString() {
        return count + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
