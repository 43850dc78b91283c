package com.renrito.snailmod.client;

import com.renrito.snailmod.network.SnailPositionPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side store of the most recent {@link com.renrito.snailmod.network.SnailPositionPayload} for each player
 * UUID. Read by {@link SnailLocatorPropertyFunction} for the needle lookup.
 *
 * <p>Entries expire after {@link #STALE_MS} ms without a refresh.
 */
public final class ClientSnailPositionCache {

    /** How long a stored entry stays valid without a refresh. Server packets occur at ~2/sec per beacon, so 5 s tolerates
     * a few dropped packets. */
    private static final long STALE_MS = 5000;

    public record Entry(ResourceKey<Level> dimension, Vec3 pos, boolean dormant, long updatedAtMs) {}

    /**
     * Keyed by bound player, so payloads from different beacons for the same player overwrite each
     * other and the last one received wins.
     */
    private static final Map<UUID, Entry> CACHE = new HashMap<>();

    public static void put(SnailPositionPayload p) {
        CACHE.put(p.playerId(), new Entry(p.dimension(), new Vec3(p.x(), p.y(), p.z()), p.dormant(), System.currentTimeMillis()));
    }

    /** Returns the latest cached entry for {@code playerId}, or null if none has been received recently. */
    public static Entry get(UUID playerId) {
        Entry e = CACHE.get(playerId);
        if (e == null) return null;
        // A stale entry is hidden, not removed; it stays in the map until the next put for that
        // player.
        if (System.currentTimeMillis() - e.updatedAtMs() > STALE_MS) return null;
        return e;
    }

    private ClientSnailPositionCache() {}
}
