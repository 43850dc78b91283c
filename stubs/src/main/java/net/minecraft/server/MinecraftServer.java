// Stand-in for Minecraft's integrated server: an overworld and a nether, a player list, the tick, damage types and recipes from data, and saving to a world folder.
package net.minecraft.server;

import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.slf4j.Logger;

public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();

    private final RegistryAccess registryAccess;
    private final RecipeManager recipeManager = new RecipeManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private int tickCount;

    public MinecraftServer(Path worldFolder) throws IOException {
        Registry<DamageType> damageTypes = new Registry<>(Registries.DAMAGE_TYPE);
        ResourceManager.listJson("data", "damage_type").forEach((id, json) -> damageTypes.register(id,
                new DamageType(json.getAsJsonObject().get("message_id").getAsString(),
                        json.getAsJsonObject().get("exhaustion").getAsFloat())));
        registryAccess = new RegistryAccess(damageTypes);
        for (ResourceKey<Level> dimension : new ResourceKey[] {Level.OVERWORLD, Level.NETHER}) {
            ServerLevel level = new ServerLevel(this, dimension, worldFolder.resolve(dimension.location().path()));
            levels.put(dimension, level);
        }
        for (ServerLevel level : levels.values()) level.load();
        playerList = new PlayerList(this, worldFolder.resolve("players"));
        LOGGER.info("Opened world {}", worldFolder);
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    /**
     * Never autosaves, unlike Minecraft's server, which saves every 6000 ticks by default.
     */
    public void tickServer() {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre(this));
        for (ServerLevel level : levels.values()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
        // Checks for changed config files every 20 ticks; NeoForge watches config files on its own
        // thread instead.
        if (++tickCount % 20 == 0) ModConfig.reloadChanged();
    }

    public void saveAll() throws IOException {
        for (ServerLevel level : levels.values()) level.save();
        playerList.saveAll();
        LOGGER.info("Saved the world");
    }
}
