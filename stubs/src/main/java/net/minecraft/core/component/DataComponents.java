// Stand-in for Minecraft's DataComponents: the game's own item components that the mod uses.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import java.util.function.UnaryOperator;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.level.saveddata.maps.MapId;

public final class DataComponents {
    public static final DataComponentType<Boolean> ENCHANTMENT_GLINT_OVERRIDE =
            register("enchantment_glint_override", b -> b.persistent(Codec.BOOL));
    /**
     * Lore gets no codecs here, unlike Minecraft's lore component, which is both saved and synced.
     */
    public static final DataComponentType<ItemLore> LORE = register("lore", b -> b);
    public static final DataComponentType<MapId> MAP_ID = register("map_id", b -> b.persistent(MapId.CODEC));

    private static <T> DataComponentType<T> register(String name, UnaryOperator<DataComponentType.Builder<T>> builder) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.withDefaultNamespace(name),
                builder.apply(DataComponentType.builder()).build());
    }

    private DataComponents() {}
}
