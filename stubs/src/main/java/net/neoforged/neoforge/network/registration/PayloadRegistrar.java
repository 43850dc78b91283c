// Stand-in for NeoForge's PayloadRegistrar: keeps each play-to-client payload's stream codec and client handler by type.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private static final Map<CustomPacketPayload.Type<?>, Registration<?>> CLIENTBOUND = new HashMap<>();

    /**
     * The version is only stored with each registration, and nothing here compares it with the
     * other side as NeoForge does.
     */
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        CLIENTBOUND.put(type, new Registration<>(version, codec, handler));
        return this;
    }

    public static Registration<?> clientbound(CustomPacketPayload.Type<?> type) {
        Registration<?> registration = CLIENTBOUND.get(type);
        if (registration == null) throw new IllegalStateException("Unregistered payload " + type.id());
        return registration;
    }

    public record Registration<T extends CustomPacketPayload>(String version,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
