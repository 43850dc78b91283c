// Stand-in for Minecraft's NbtIo: reads and writes a tag as a JSON file.
package net.minecraft.nbt;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class NbtIo {
    /**
     * Parses JSON text rather than binary NBT; a missing file gives null.
     */
    public static CompoundTag read(Path file) throws IOException {
        return Files.exists(file) ? new CompoundTag(JsonParser.parseString(Files.readString(file)).getAsJsonObject()) : null;
    }

    public static void write(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.getParent());
        Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(tag.json()));
    }

    private NbtIo() {}
}
