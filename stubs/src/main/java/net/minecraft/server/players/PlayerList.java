// Stand-in for Minecraft's PlayerList: the online players; joining (offline-mode ids from names), leaving and respawning, with each player's data kept in the world folder.
package net.minecraft.server.players;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.slf4j.Logger;

public class PlayerList {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final MinecraftServer server;
    private final Path folder;
    private final Map<UUID, ServerPlayer> players = new LinkedHashMap<>();

    public PlayerList(MinecraftServer server, Path folder) {
        this.server = server;
        this.folder = folder;
    }

    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players.values());
    }

    public ServerPlayer getPlayer(UUID id) {
        return players.get(id);
    }

    public ServerPlayer join(String name) throws IOException {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, server.overworld(), id, name);
        CompoundTag saved = NbtIo.read(file(id));
        if (saved != null) player.load(new ValueInput(saved));
        else moveToSpawn(player, server.overworld());
        players.put(id, player);
        player.level().addFreshEntity(player);
        LOGGER.info("{} joined the game", name);
        // The first player on an integrated server is its host, whose client runs in this process.
        if (FMLEnvironment.getDist() == Dist.CLIENT && players.size() == 1) Minecraft.getInstance().connect(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void remove(ServerPlayer player) throws IOException {
        save(player);
        players.remove(player.getUUID());
        player.level().removeEntity(player);
        LOGGER.info("{} left the game", player.getName().getString());
    }

    /**
     * The same player object is healed and moved, whereas Minecraft's respawn builds a new
     * ServerPlayer and copies data across.
     */
    public ServerPlayer respawn(ServerPlayer player) {
        player.setHealth(player.getMaxHealth());
        ServerLevel overworld = server.overworld();
        if (player.level() != overworld) player.setServerLevel(overworld);
        moveToSpawn(player, overworld);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
        return player;
    }

    private static void moveToSpawn(ServerPlayer player, ServerLevel level) {
        // Minecraft spawns players at the level's spawn position. This stub always uses column
        // 0,0, on top of its highest motion-blocking block.
        player.setPos(0.5, level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0.5);
    }

    public void saveAll() throws IOException {
        for (ServerPlayer player : players.values()) save(player);
    }

    private void save(ServerPlayer player) throws IOException {
        CompoundTag tag = new CompoundTag();
        player.saveWithoutId(new ValueOutput(tag));
        NbtIo.write(tag, file(player.getUUID()));
    }

    private Path file(UUID id) {
        return folder.resolve(id + ".json");
    }
}
