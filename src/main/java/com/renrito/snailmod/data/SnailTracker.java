/*
 * Persists one snail entry per player UUID as world saved data and offers lookup, insert and
 * removal. Changes made through put and remove mark the data dirty, so the game writes them on its
 * next save.
 */
package com.renrito.snailmod.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.phys.Vec3;

/**
 * Registry of active and dormant snails, stored as SavedData in the overworld.
 *
 * One entry per bound player.
 */
public class SnailTracker extends SavedData {

    private static final Identifier STORAGE_ID =
            Identifier.fromNamespaceAndPath("snailmob", "tracker");

    /**
     * Holds per-player snail state: the snail's UUID, a dormant flag, a stored position and the
     * dimension it was last in. The codec requires all four fields.
     */
    public record SnailEntry(UUID snailId, boolean dormant, Vec3 virtualPos, ResourceKey<Level> lastDimension) {
        public static final Codec<SnailEntry> CODEC = RecordCodecBuilder.create(i -> i.group(
                UUIDUtil.CODEC.fieldOf("snailId").forGetter(SnailEntry::snailId),
                Codec.BOOL.fieldOf("dormant").forGetter(SnailEntry::dormant),
                Vec3.CODEC.fieldOf("virtualPos").forGetter(SnailEntry::virtualPos),
                ResourceKey.codec(Registries.DIMENSION).fieldOf("lastDimension").forGetter(SnailEntry::lastDimension)
        ).apply(i, SnailEntry::new));
    }

    /**
     * Stored as a map from UUID strings to entries. Decoding builds a fresh tracker and copies the
     * map in, while encoding returns the live entries map.
     */
    public static final SavedDataType<SnailTracker> ID = new SavedDataType<>(
            STORAGE_ID,
            SnailTracker::new,
            Codec.unboundedMap(UUIDUtil.STRING_CODEC, SnailEntry.CODEC)
                    .xmap(map -> {
                        SnailTracker t = new SnailTracker();
                        t.entries.putAll(map);
                        return t;
                    }, t -> t.entries),
            DataFixTypes.LEVEL
    );

    private final Map<UUID, SnailEntry> entries = new HashMap<>();

    /**
     * Creates and registers an empty tracker in that level's data storage the first time it is
     * asked for.
     */
    public static SnailTracker get(ServerLevel overworld) {
        return overworld.getDataStorage().computeIfAbsent(ID);
    }

    public SnailEntry getEntry(UUID playerId) {
        return entries.get(playerId);
    }

    public boolean hasEntry(UUID playerId) {
        return entries.containsKey(playerId);
    }

    /**
     * Replaces any existing entry for the player.
     */
    public void put(UUID playerId, SnailEntry entry) {
        entries.put(playerId, entry);
        setDirty();
    }

    /**
     * Removing an id that is absent leaves the dirty flag untouched.
     */
    public void remove(UUID playerId) {
        if (entries.remove(playerId) != null) {
            setDirty();
        }
    }

    /**
     * Returns the live map, not a copy. Edits made through it do not call setDirty, so they are
     * saved only if another change marks the data dirty.
     */
    public Map<UUID, SnailEntry> all() {
        return entries;
    }
}
