// Stand-in for Minecraft's Items: air and the game items the mod names.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Blocks;

public final class Items {
    /**
     * Air is a plain Item here, unlike the game, where it is tied to the air block.
     */
    public static final Item AIR = register("air", Item::new);
    public static final Item COMPASS = register("compass", Item::new);
    public static final Item FILLED_MAP = register("filled_map", MapItem::new);
    public static final Item BEACON = register("beacon", p -> new BlockItem(Blocks.BEACON, p));
    public static final Item SCULK_SENSOR = register("sculk_sensor", p -> new BlockItem(Blocks.SCULK_SENSOR, p));

    private static Item register(String name, Function<Item.Properties, Item> factory) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return BuiltInRegistries.ITEM.register(key.location(), factory.apply(new Item.Properties().setId(key)));
    }

    private Items() {}
}
