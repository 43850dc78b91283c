/*
 * Packet record carrying a beacon position, the bound id, a dimension key, coordinates as doubles,
 * and a dormant flag from server to client. The stream codec serializes these fields in a fixed
 * order, and `type()` ties the record to its registered id.
 */
package com.renrito.snailmod.network;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record SnailPositionPayload(
        BlockPos beaconPos,
        UUID playerId,
        ResourceKey<Level> dimension,
        double x, double y, double z,
        boolean dormant
) implements CustomPacketPayload {

    /**
     * This id registers the payload in `SnailModNetwork`, and `type()` returns it so the payload
     * is routed to that handler.
     */
    public static final Type<SnailPositionPayload> TYPE =
            new Type<>(Identifier.fromNamespaceAndPath("snailmob", "snail_position"));

    /**
     * Fields are written and read in the listed order, and the decoded values are passed to the
     * constructor in that same order. Reordering a pair here without reordering the record
     * components would mix up values such as `x`, `y` and `z`.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, SnailPositionPayload> STREAM_CODEC =
            StreamCodec.composite(
                    BlockPos.STREAM_CODEC, SnailPositionPayload::beaconPos,
                    UUIDUtil.STREAM_CODEC, SnailPositionPayload::playerId,
                    ResourceKey.streamCodec(Registries.DIMENSION), SnailPositionPayload::dimension,
                    ByteBufCodecs.DOUBLE, SnailPositionPayload::x,
                    ByteBufCodecs.DOUBLE, SnailPositionPayload::y,
                    ByteBufCodecs.DOUBLE, SnailPositionPayload::z,
                    ByteBufCodecs.BOOL, SnailPositionPayload::dormant,
                    SnailPositionPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
