// Stand-in for Minecraft's ServerLevel: one dimension on the server: flat terrain (stone below y 64) where any block can be set, entities, block entities with their tickers, players, saved data and maps, saved to and loaded from its folder.
package net.minecraft.server.level;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ServerLevel extends Level {
    private static final int GROUND_Y = 64;

    private final MinecraftServer server;
    private final Path folder;
    private final DimensionDataStorage dataStorage;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<UUID, Entity> entities = new LinkedHashMap<>();
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();
    private int lastMapId = -1;
    private long gameTime;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path folder) {
        super(dimension, false);
        this.server = server;
        this.folder = folder;
        this.dataStorage = new DimensionDataStorage(folder.resolve("data"));
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public long getGameTime() {
        return gameTime;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        if (state != null) return state;
        return (pos.getY() < GROUND_Y && pos.getY() >= getMinY() ? Blocks.STONE : Blocks.AIR).defaultBlockState();
    }

    /**
     * Always returns true and updates no neighbours. Minecraft's setBlock returns false when the
     * position is outside the build height or the state is unchanged.
     */
    public boolean setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        // Setting the same state again still drops the old block entity and makes a fresh one.
        // Minecraft leaves an unchanged position, block entity included, as it was.
        blockEntities.remove(pos);
        if (state.getBlock() instanceof EntityBlock entityBlock) {
            BlockEntity blockEntity = entityBlock.newBlockEntity(pos, state);
            blockEntity.setLevel(this);
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean destroyBlock(BlockPos pos, boolean dropBlock) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity blockEntity = blockEntities.get(pos);
        // Unlike Minecraft, which rolls the block's loot table, this stub drops one item of the
        // block, carrying its block entity's components when there is one.
        ItemStack drop = new ItemStack(state.getBlock().asItem());
        if (blockEntity != null) drop.applyComponents(blockEntity.collectComponents());
        setBlock(pos, Blocks.AIR.defaultBlockState());
        if (dropBlock && !drop.isEmpty()) addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, drop));
        return true;
    }

    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxY(); y >= getMinY(); y--) {
            if (type.isOpaque(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return getMinY();
    }

    public boolean addFreshEntity(Entity entity) {
        // Always returns true. An entity with a UUID already present replaces the old one here,
        // whereas Minecraft refuses the new entity and returns false.
        entities.put(entity.getUUID(), entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getUUID(), entity);
    }

    public Entity getEntity(UUID id) {
        return entities.get(id);
    }

    public Iterable<Entity> getAllEntities() {
        return List.copyOf(entities.values());
    }

    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    }

    public ServerPlayer getPlayerByUUID(UUID id) {
        return entities.get(id) instanceof ServerPlayer player ? player : null;
    }

    @Override
    public MapItemSavedData getMapData(MapId id) {
        return server.overworld().maps.get(id);
    }

    public void setMapData(MapId id, MapItemSavedData data) {
        server.overworld().maps.put(id, data);
    }

    public MapId getFreeMapId() {
        return new MapId(++server.overworld().lastMapId);
    }

    public void tick() {
        gameTime++;
        for (Entity entity : List.copyOf(entities.values())) {
            if (!entity.isRemoved()) entity.tick();
        }
        for (BlockEntity blockEntity : List.copyOf(blockEntities.values())) tickBlockEntity(blockEntity);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        BlockState state = blockEntity.getBlockState();
        BlockEntityTicker<T> ticker = ((EntityBlock) state.getBlock())
                .getTicker(this, state, (BlockEntityType<T>) blockEntity.getType());
        if (ticker != null) ticker.tick(this, blockEntity.getBlockPos(), state, blockEntity);
    }

    public void save() throws IOException {
        CompoundTag tag = new CompoundTag();
        tag.json().addProperty("time", gameTime);
        JsonArray blockList = new JsonArray();
        blocks.forEach((pos, state) -> {
            JsonObject block = new JsonObject();
            block.add("pos", BlockPos.CODEC.encode(pos));
            block.addProperty("id", BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
            BlockEntity blockEntity = blockEntities.get(pos);
            if (blockEntity != null) block.add("data", blockEntity.saveCustomOnly(registryAccess()).json());
            blockList.add(block);
        });
        tag.json().add("blocks", blockList);
        JsonArray entityList = new JsonArray();
        for (Entity entity : entities.values()) {
            Identifier type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
            if (type == null) continue;
            CompoundTag entityTag = new CompoundTag();
            entityTag.json().addProperty("id", type.toString());
            entity.saveWithoutId(new ValueOutput(entityTag));
            entityList.add(entityTag.json());
        }
        tag.json().add("entities", entityList);
        // Every set block and entity goes into one level.json in this stub, while Minecraft keeps
        // chunks and entities in region files.
        NbtIo.write(tag, folder.resolve("level.json"));
        dataStorage.saveAndJoin();
    }

    public void load() throws IOException {
        CompoundTag tag = NbtIo.read(folder.resolve("level.json"));
        if (tag == null) return;
        gameTime = tag.json().get("time").getAsLong();
        for (JsonElement element : tag.json().getAsJsonArray("blocks")) {
            JsonObject block = element.getAsJsonObject();
            BlockPos pos = BlockPos.CODEC.decode(block.get("pos"));
            Block type = BuiltInRegistries.BLOCK.getValue(Identifier.parse(block.get("id").getAsString()));
            setBlock(pos, type.defaultBlockState());
            if (block.has("data")) blockEntities.get(pos).loadCustomOnly(new ValueInput(new CompoundTag(block.getAsJsonObject("data"))));
        }
        for (JsonElement element : tag.json().getAsJsonArray("entities")) {
            CompoundTag entityTag = new CompoundTag(element.getAsJsonObject());
            EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(entityTag.json().get("id").getAsString()));
            Entity entity = type.create(this, EntitySpawnReason.LOAD);
            entity.load(new ValueInput(entityTag));
            addFreshEntity(entity);
        }
    }
}
