// Stand-in for Minecraft's CraftingBookCategory: the recipe book tab of a crafting recipe, saved by name.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.Codec;

import java.util.Locale;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    public static final Codec<CraftingBookCategory> CODEC =
            Codec.STRING.xmap(name -> valueOf(name.toUpperCase(Locale.ROOT)), c -> c.name().toLowerCase(Locale.ROOT));
    public static final StreamCodec<FriendlyByteBuf, CraftingBookCategory> STREAM_CODEC =
            StreamCodec.of((buf, c) -> buf.writeInt(c.ordinal()), buf -> values()[buf.readInt()]);
}
