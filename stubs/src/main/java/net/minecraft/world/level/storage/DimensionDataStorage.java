// Stand-in for Minecraft's DimensionDataStorage: a level's saved data, read from and written to JSON files in its data folder.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path folder;
    private final Map<SavedDataType<?>, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path folder) {
        this.folder = folder;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        return (T) cache.computeIfAbsent(type, t -> {
            try {
                CompoundTag tag = NbtIo.read(file(type));
                return tag == null ? type.constructor().get() : type.codec().decode(tag.json().get("data"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    /**
     * Dirty entries are written one by one on the calling thread, where Minecraft writes them
     * off-thread and then waits for all writes to finish.
     */
    public void saveAndJoin() throws IOException {
        for (Map.Entry<SavedDataType<?>, SavedData> e : cache.entrySet()) {
            if (e.getValue().isDirty()) {
                write(e.getKey(), e.getValue());
                e.getValue().setDirty(false);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) throws IOException {
        CompoundTag tag = new CompoundTag();
        tag.json().add("data", type.codec().encode((T) data));
        NbtIo.write(tag, file(type));
    }

    private Path file(SavedDataType<?> type) {
        return folder.resolve(type.id().namespace()).resolve(type.id().path() + ".json");
    }
}
