/*
 * Ties an item stack to a player by UUID, with a codec for saved data and a stream codec for
 * network sync.
 */
package com.renrito.snailmod.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public record SnailBinding(UUID playerId) {
    /**
     * The saved form is a single "playerId" field, and the stream form writes just the UUID.
     */
    public static final Codec<SnailBinding> CODEC = RecordCodecBuilder.create(i -> i.group(
            UUIDUtil.CODEC.fieldOf("playerId").forGetter(SnailBinding::playerId)
    ).apply(i, SnailBinding::new));

    public static final StreamCodec<RegistryFriendlyByteBuf, SnailBinding> STREAM_CODEC =
            StreamCodec.composite(
                    UUIDUtil.STREAM_CODEC, SnailBinding::playerId,
                    SnailBinding::new
            );
}
