/*
 * Checks the server side of bound tools the player carries. A bound snail map gets its own
 * tracking copy of its map data with a snail marker, and bound locators and sensors keep the
 * client's snail position cache current. The snail's AI is off so its position stays fixed for the
 * marker and cache comparisons. markers() lists a map's decorations.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrito.snailmod.client.ClientActiveBeamsCache;
import com.renrito.snailmod.client.ClientSnailPositionCache;
import com.renrito.snailmod.data.SnailTracker.SnailEntry;

import java.util.List;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MapAndPositionTest extends PlayerTest {
    @BeforeEach
    void holdSnailStill() {
        snail.setNoAi(true);
    }

    List<MapDecoration> markers(MapItemSavedData data) {
        return StreamSupport.stream(data.getDecorations().spliterator(), false).toList();
    }

    @Test
    void aCarriedSnailMapGetsItsOwnTrackingCopyOnceMarkedWhileTrackable() {
        MapId sourceId = level.getFreeMapId();
        // The source map is centred at (64, -64) with scale 1 and one colour byte, 7 at index 5,
        // so the test can see what the copy keeps.
        MapItemSavedData source = MapItemSavedData.createFresh(64, -64, (byte) 1, false, false, Level.OVERWORLD);
        source.colors[5] = 7;
        level.setMapData(sourceId, source);
        ItemStack map = bound(ModItems.SNAIL_MAP.get(), player);
        map.set(DataComponents.MAP_ID, sourceId);
        player.getInventory().setItem(3, map);
        tick(10);
        MapId ownId = map.get(DataComponents.MAP_ID);
        // After ten ticks the carried stack points to a new map id, while the source data gets no
        // markers.
        assertNotEquals(sourceId, ownId);
        MapItemSavedData own = level.getMapData(ownId);
        assertEquals(List.of(64, -64, (byte) 1, Level.OVERWORLD, (byte) 7),
                List.of(own.centerX, own.centerZ, own.scale, own.dimension, own.colors[5]));
        assertTrue(own.trackingPosition && own.unlimitedTracking);
        MapDecoration marker = markers(own).get(0);
        assertEquals(ModMapDecorations.SNAIL_MARKER, marker.type());
        // Marker coordinates follow the asserted offsets: a snail at x 70.0, z -60.0 gives
        // round(70 - 64) = 6 and round(-60 + 64) = 4.
        assertEquals(Math.round(snail.getX() - 64), marker.x());
        assertEquals(Math.round(snail.getZ() + 64), marker.y());
        assertTrue(markers(source).isEmpty());

        SnailEntry entry = tracker().getEntry(player.getUUID());
        // The record moves dormant to the Nether. The map keeps its copy's id, so the copy is made
        // once, and its marker is cleared.
        tracker().put(player.getUUID(), new SnailEntry(entry.snailId(), true, entry.virtualPos(), Level.NETHER));
        tick(10);
        assertEquals(ownId, map.get(DataComponents.MAP_ID));
        assertTrue(markers(own).isEmpty());
    }

    @Test
    void aSnailMapWithoutMapIdIsOnlyFlaggedInitialised() {
        ItemStack map = bound(ModItems.SNAIL_MAP.get(), player);
        player.setItemInHand(InteractionHand.OFF_HAND, map);
        tick(10);
        // Without a map id the stack is only flagged as initialised, and no map is made.
        assertEquals(Boolean.TRUE, map.get(ModDataComponents.SNAIL_MAP_INITIALIZED.get()));
        assertNull(map.get(DataComponents.MAP_ID));
    }

    @Test
    void boundToolsKeepTheClientCacheOnTheSnail() {
        player.setItemInHand(InteractionHand.OFF_HAND, bound(ModItems.SNAIL_LOCATOR.get(), player));
        tick(10);
        ClientSnailPositionCache.Entry seen = ClientSnailPositionCache.get(player.getUUID());
        assertEquals(snail.position(), seen.pos());
        assertEquals(Level.OVERWORLD, seen.dimension());
        assertFalse(seen.dormant());

        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        player.getInventory().setItem(5, bound(ModItems.SNAIL_SENSOR.get(), player));
        // Only an inventory sensor is left, with a dormant record at (300, 70, 5), so the cache
        // turns dormant. The 0.25 tolerance leaves room for ten ticks of crawling.
        tracker().put(player.getUUID(), new SnailEntry(snail.getUUID(), true, new Vec3(300, 70, 5), Level.OVERWORLD));
        tick(10);
        seen = ClientSnailPositionCache.get(player.getUUID());
        assertTrue(seen.dormant());
        assertEquals(300, seen.pos().x, 0.25);
        // No beam entry sits at BlockPos.ZERO, so tool updates are not stored as beacon beams.
        assertTrue(ClientActiveBeamsCache.activeEntries().stream().noneMatch(e -> e.beaconPos().equals(BlockPos.ZERO)));
    }

    @Test
    void anUnboundLocatorSendsNothing() {
        player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.SNAIL_LOCATOR.get()));
        tick(10);
        // Without a binding there is no snail to report, so nothing at all is sent.
        assertTrue(player.sentPayloads.isEmpty());
    }
}
