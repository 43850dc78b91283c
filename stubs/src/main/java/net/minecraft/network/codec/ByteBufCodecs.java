// Stand-in for Minecraft's ByteBufCodecs: stream codecs for plain values.
package net.minecraft.network.codec;

import net.minecraft.network.FriendlyByteBuf;

public final class ByteBufCodecs {
    /**
     * Typed on FriendlyByteBuf; the game's accept any ByteBuf.
     */
    public static final StreamCodec<FriendlyByteBuf, Boolean> BOOL =
            StreamCodec.of(FriendlyByteBuf::writeBoolean, FriendlyByteBuf::readBoolean);
    public static final StreamCodec<FriendlyByteBuf, Double> DOUBLE =
            StreamCodec.of(FriendlyByteBuf::writeDouble, FriendlyByteBuf::readDouble);

    private ByteBufCodecs() {}
}
