package com.renrito.snailmod.client;

import com.renrito.snailmod.network.SnailPositionPayload;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side store of which Snail Beacons should currently be rendering beams, based on the most recent
 * {@link com.renrito.snailmod.network.SnailPositionPayload} received from the server for each beacon position.
 *
 * <p>Entries expire after {@link #STALE_MS} ms without a refresh — that's how beams "fade out" when a receiver steps
 * past the server's broadcast range: the server stops sending, the entry ages out, the renderer skips it.
 */
public final class ClientActiveBeamsCache {

    /** Beam lifetime. Server re-broadcasts every 10 ticks = 500ms; 5 s comfortably tolerates a dropped packet or two. */
    private static final long STALE_MS = 5000;

    /**
     * One beacon's currently-known active beam target.
     *
     * <p>{@code dimension} is the snail's last-known dimension, NOT the receiver's current dimension. The renderer
     * filters on it so beams stop drawing when the snail's dimension differs from the camera's.
     */
    public record Entry(
        BlockPos beaconPos,
        ResourceKey<Level> dimension,
        Vec3 snailPos,
        boolean dormant,
        long updatedAtMs
    ) {}

    /**
     * Keyed by beacon position, so a newer payload for the same beacon replaces the old entry.
     */
    private static final Map<BlockPos, Entry> CACHE = new HashMap<>();

    /**
     * Set or refresh the active beam for {@code payload.beaconPos}. Payloads with {@link BlockPos#ZERO} as beacon
     * position are ignored.
     */
    public static void put(SnailPositionPayload p) {
        if (BlockPos.ZERO.equals(p.beaconPos())) return;
        // The timestamp is the client's receipt time, so staleness is judged on the client clock.
        CACHE.put(p.beaconPos(), new Entry(
            p.beaconPos(),
            p.dimension(),
            new Vec3(p.x(), p.y(), p.z()),
            p.dormant(),
            System.currentTimeMillis()));
    }

    /**
     * Currently-active beams the renderer should draw. Stale entries are evicted in the same pass so the cache
     * doesn't accumulate dead references over the course of a session.
     */
    public static Collection<Entry> activeEntries() {
        long now = System.currentTimeMillis();
        // Removal goes through the iterator; removing from CACHE inside a for-each over it would
        // throw.
        var iter = CACHE.entrySet().iterator();
        while (iter.hasNext()) {
            // Strictly greater: an entry exactly 5000 ms old is still returned.
            if (now - iter.next().getValue().updatedAtMs() > STALE_MS) iter.remove();
        }
        // This is a live view of CACHE, not a copy; a put while the caller iterates it changes it.
        return CACHE.values();
    }

    private ClientActiveBeamsCache() {}
}
