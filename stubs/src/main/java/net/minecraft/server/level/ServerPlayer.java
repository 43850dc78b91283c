// Stand-in for Minecraft's ServerPlayer: a player on the server, with game mode, chat, the payloads sent to it, dimension changes and death.
package net.minecraft.server.level;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private static final Codec<ResourceKey<Level>> DIMENSION_CODEC = ResourceKey.codec(Registries.DIMENSION);
    private static final Codec<GameType> GAME_TYPE_CODEC =
            Codec.STRING.xmap(name -> GameType.valueOf(name.toUpperCase(Locale.ROOT)), t -> t.name().toLowerCase(Locale.ROOT));

    private final MinecraftServer server;
    public final List<String> chat = new ArrayList<>();
    public final List<CustomPacketPayload> sentPayloads = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, UUID id, String name) {
        super(level, id, name, new Inventory());
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void setGameMode(GameType gameMode) {
        this.gameMode = gameMode;
    }

    public void sendSystemMessage(Component message) {
        // Messages are kept in chat and printed to standard output, whereas Minecraft sends them
        // to the player's client as a system chat packet.
        chat.add(message.getString());
        System.out.println("[chat to " + getName().getString() + "] " + message.getString());
    }

    public void teleportTo(ServerLevel target, double x, double y, double z) {
        setPos(x, y, z);
        if (target == level()) return;
        setServerLevel(target);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }

    public void setServerLevel(ServerLevel level) {
        level().removeEntity(this);
        setLevel(level);
        level.addFreshEntity(this);
    }

    @Override
    public void die(DamageSource source) {
        super.die(source);
        Component message = Component.translatable("death.attack." + source.type().msgId(), getName());
        // Always sent to every player here. Minecraft broadcasts death messages only when the
        // showDeathMessages game rule is on and builds the text from the combat tracker.
        server.getPlayerList().getPlayers().forEach(p -> p.sendSystemMessage(message));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("Dimension", DIMENSION_CODEC, level().dimension());
        output.store("playerGameType", GAME_TYPE_CODEC, gameMode);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.read("Dimension", DIMENSION_CODEC).map(server::getLevel).ifPresent(this::setLevel);
        input.read("playerGameType", GAME_TYPE_CODEC).ifPresent(this::setGameMode);
    }
}
