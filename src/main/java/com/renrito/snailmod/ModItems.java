/*
 * Registers the mod's five items in a deferred item register that SnailMod attaches to the mod
 * bus: three single-stack tools with their own item classes, a block item for the beacon, and a
 * plain item that carries fixed lore. Each item's properties get an id through setId whose path
 * repeats the registered name, and ModCreativeTabs lists all five through these holders.
 */
package com.renrito.snailmod;

import com.renrito.snailmod.item.SnailLocatorItem;
import com.renrito.snailmod.item.SnailMapItem;
import com.renrito.snailmod.item.SnailSensorItem;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.ItemLore;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems(SnailMod.MOD_ID);

    /**
     * Limited to one per stack, and the glint override draws the enchantment shimmer whether or
     * not the item is enchanted.
     */
    public static final DeferredHolder<Item, SnailLocatorItem> SNAIL_LOCATOR =
            ITEMS.register("snail_locator",
                    () -> new SnailLocatorItem(new Item.Properties()
                            .stacksTo(1)
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
                            .setId(ResourceKey.create(Registries.ITEM,
                                    Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail_locator")))));

    public static final DeferredHolder<Item, SnailSensorItem> SNAIL_SENSOR =
            ITEMS.register("snail_sensor",
                    () -> new SnailSensorItem(new Item.Properties()
                            .stacksTo(1)
                            .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
                            .setId(ResourceKey.create(Registries.ITEM,
                                    Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail_sensor")))));

    /**
     * Unlike the locator and the sensor, the map gets no glint override.
     */
    public static final DeferredHolder<Item, SnailMapItem> SNAIL_MAP =
            ITEMS.register("snail_map",
                    () -> new SnailMapItem(new Item.Properties()
                            .stacksTo(1)
                            .setId(ResourceKey.create(Registries.ITEM,
                                    Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail_map")))));

    /**
     * Places the SNAIL_BEACON block; the supplier can read the block holder because blocks are
     * registered before items. It stacks to 64 and shimmers like the tools.
     */
    public static final DeferredHolder<Item, BlockItem> SNAIL_BEACON =
            ITEMS.register("snail_beacon",
                    () -> new BlockItem(ModBlocks.SNAIL_BEACON.get(),
                            new Item.Properties()
                                    .stacksTo(64)
                                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)
                                    .setId(ResourceKey.create(Registries.ITEM,
                                            Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail_beacon")))));

    /**
     * Has no item class of its own; its only extra is one lore line whose translation key joins
     * item., the mod id and the registered name, ending in .lore, shown under the name in the
     * tooltip.
     */
    public static final DeferredHolder<Item, Item> JEFFS_REMAINS =
            ITEMS.register("jeffs_remains",
                    () -> new Item(new Item.Properties()
                            .stacksTo(64)
                            .component(DataComponents.LORE,
                                    new ItemLore(
                                            List.of(Component.translatable(
                                                    "item." + SnailMod.MOD_ID + ".jeffs_remains.lore"))))
                            .setId(ResourceKey.create(Registries.ITEM,
                                    Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "jeffs_remains")))));

    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }

    private ModItems() {}
}
