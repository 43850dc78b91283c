// Stand-in for Minecraft's ValueInput: reads named values from a tag through their codecs; missing or bad ones read as empty.
package net.minecraft.world.level.storage;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;

import java.util.Optional;

import net.minecraft.nbt.CompoundTag;

public class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        JsonElement json = tag.json().get(key);
        if (json == null) return Optional.empty();
        try {
            return Optional.ofNullable(codec.decode(json));
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }
}
