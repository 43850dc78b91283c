// Stand-in for NeoForge's PacketDistributor: a payload sent to a player is encoded and decoded through its stream codec, recorded for that player, and handled by the client when that player's client runs in this process.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        deliver(player, payload, PayloadRegistrar.clientbound(payload.type()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(ServerPlayer player, CustomPacketPayload payload,
                                                                PayloadRegistrar.Registration<T> registration) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        registration.codec().encode(buf, (T) payload);
        T received = registration.codec().decode(buf);
        player.sentPayloads.add(received);
        if (FMLEnvironment.getDist() != Dist.CLIENT) return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
            registration.handler().handle(received, () -> minecraft.player);
        }
    }

    private PacketDistributor() {}
}
