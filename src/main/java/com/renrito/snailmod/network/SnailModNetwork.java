/*
 * Registers the snail position packet as server-to-client under a version string. Server code
 * sends a packet to one player through `sendTo`. On the client, each received payload is written
 * into both the position cache and the active-beams cache.
 */
package com.renrito.snailmod.network;

import com.renrito.snailmod.client.ClientActiveBeamsCache;
import com.renrito.snailmod.client.ClientSnailPositionCache;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "snailmob")
public final class SnailModNetwork {

    private static final String VERSION = "1";

    @SubscribeEvent
    public static void onRegister(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar(VERSION);

        registrar.playToClient(
                SnailPositionPayload.TYPE,
                SnailPositionPayload.STREAM_CODEC,
                (payload, ctx) -> {
                    ClientSnailPositionCache.put(payload);
                    ClientActiveBeamsCache.put(payload);
                }
        );
    }

    /**
     * Thin wrapper that sends the payload to this one player.
     */
    public static void sendTo(ServerPlayer player, SnailPositionPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }

    private SnailModNetwork() {}
}
