/*
 * Every tenth server tick, while the mod is enabled, this scans each online player's inventory and
 * offhand for bound snail maps and locators. It looks up the bound snail in the overworld's
 * tracker and then sends that position to the holder. Sensors count as locators because the scan
 * uses `instanceof`. Snail maps are moved once onto a fresh map data with unlimited tracking, and
 * then get a marker for the snail. When the snail can't be resolved, the map loses its marker and
 * no packet is sent. Lookups are cached per player per pass, so stacks bound to the same id share
 * one resolution.
 */
package com.renrito.snailmod.event;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.ModMapDecorations;
import com.renrito.snailmod.SnailModConfig;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.data.SnailTracker;
import com.renrito.snailmod.entity.SnailEntity;
import com.renrito.snailmod.item.SnailLocatorItem;
import com.renrito.snailmod.item.SnailMapItem;
import com.renrito.snailmod.network.SnailModNetwork;
import com.renrito.snailmod.network.SnailPositionPayload;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@EventBusSubscriber(modid = "snailmob")
public final class SnailMapTickHandler {

    /**
     * Work runs once per this many post-ticks, which is twice a second at the normal 20 ticks per
     * second.
     */
    private static final int TICK_INTERVAL = 10;
    /**
     * Counts post-ticks since the last pass. It only advances while the mod is enabled, so turning
     * the mod off pauses the count instead of resetting it.
     */
    private static int counter = 0;

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        // Returning before the counter means a disabled mod does no tracking and sends no packets.
        if (!SnailModConfig.enabled.get()) {
            return;
        }

        counter++;
        // The counter runs 1 through 9 and returns each time. On the tenth tick it is reset to 0
        // and the pass goes ahead.
        if (counter < TICK_INTERVAL) {
            return;
        }
        counter = 0;

        MinecraftServer server = event.getServer();
        ServerLevel overworld = server.overworld();
        // The tracker comes from the overworld for every player, whatever dimension the player is
        // in.
        SnailTracker tracker = SnailTracker.get(overworld);

        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The cache is per player because a result depends on that player's dimension.
            // `HashMap.computeIfAbsent` does not store a null result, so an unresolvable id is
            // looked up again for each stack bound to it.
            Map<UUID, ResolvedSnail> resolvedThisTick = new HashMap<>();

            for (ItemStack stack : carriedRelevantStacks(player)) {
                SnailBinding binding = stack.get(ModDataComponents.SNAIL_BINDING.get());
                if (binding == null) {
                    continue;
                }
                UUID boundId = binding.playerId();

                ResolvedSnail r = resolvedThisTick.computeIfAbsent(boundId, id -> resolveSnail(server, tracker, player, id));
                if (r == null) {
                    // No tracker entry, or the snail is in another dimension than the player.
                    // Maps drop the marker; locators just don't send a packet.
                    if (stack.getItem() instanceof SnailMapItem) {
                        removeDecoration(stack, player.level(), boundId);
                    }
                    continue;
                }

                // The map is ensured before the marker is added because ensuring can swap the
                // stack's `MAP_ID`. `updateDecoration` reads the map data through the stack, so
                // the marker lands on the new data.
                if (stack.getItem() instanceof SnailMapItem) {
                    ensureUnlimitedTrackingMap(player.level(), stack);
                    updateDecoration(stack, player.level(), boundId, r.pos());
                }

                // No beacon is involved here, so BlockPos.ZERO is sent as beaconPos.
                SnailModNetwork.sendTo(player, new SnailPositionPayload(
                        BlockPos.ZERO,
                        boundId,
                        r.dimension(),
                        r.pos().x, r.pos().y, r.pos().z,
                        r.dormant()
                ));
            }
        }
    }

    /**
     * Snapshot of one tracker entry as seen from a given player: where the snail is, its
     * dimension, and whether it is dormant.
     */
    private record ResolvedSnail(Vec3 pos, ResourceKey<Level> dimension, boolean dormant) {}

    /**
     * Returns null when the tracker has no entry for the id, or when the entry's last dimension
     * differs from the player's. A null makes the caller strip the map marker.
     */
    private static ResolvedSnail resolveSnail(MinecraftServer server, SnailTracker tracker, ServerPlayer player, UUID boundId) {
        SnailTracker.SnailEntry entry = tracker.getEntry(boundId);
        if (entry == null) {
            return null;
        }
        // Only snails in the player's current dimension are tracked.
        if (!player.level().dimension().equals(entry.lastDimension())) {
            return null;
        }
        Vec3 pos = resolvePos(server, entry);
        return new ResolvedSnail(pos, entry.lastDimension(), entry.dormant());
    }

    /**
     * Returns stacks from the non-equipment inventory plus the offhand, in that order, that are
     * maps, locators or sensors.
     */
    private static Iterable<ItemStack> carriedRelevantStacks(ServerPlayer player) {
        // Dedupe by ItemStack identity across main inventory + offhand.
        IdentityHashMap<ItemStack, Boolean> seen = new IdentityHashMap<>();
        ArrayList<ItemStack> result = new ArrayList<>();

        NonNullList<ItemStack> items = player.getInventory().getNonEquipmentItems();
        for (int i = 0; i < items.size(); i++) {
            ItemStack s = items.get(i);
            // An identity map is used rather than equals, so distinct stacks with equal contents
            // are each kept.
            if (seen.containsKey(s)) continue;
            if (s.getItem() instanceof SnailMapItem || s.getItem() instanceof SnailLocatorItem) {
                seen.put(s, Boolean.TRUE);
                result.add(s);
            }
        }

        ItemStack off = player.getOffhandItem();
        // The offhand stack is skipped if it is the same object already gathered from the
        // inventory list, so it is never processed twice.
        if (!seen.containsKey(off) && (off.getItem() instanceof SnailMapItem || off.getItem() instanceof SnailLocatorItem)) {
            result.add(off);
        }

        return result;
    }

    /**
     * The marker id is built from the bound id, so each pass writes under the same key instead of
     * adding a new marker.
     */
    private static void updateDecoration(ItemStack mapStack, Level level, UUID boundId, Vec3 pos) {
        MapItemSavedData mapData = MapItem.getSavedData(mapStack, level);
        if (mapData == null) return;

        // One marker per bound id.
        String id = "snailmob:snail_" + boundId;
        mapData.addDecoration(ModMapDecorations.SNAIL_MARKER, level, id, pos.x, pos.z, 180.0, null);
    }

    /**
     * The id string must match the one built in `updateDecoration`, or the marker would not be
     * found for removal.
     */
    private static void removeDecoration(ItemStack mapStack, Level level, UUID boundId) {
        MapItemSavedData mapData = MapItem.getSavedData(mapStack, level);
        if (mapData == null) return;
        String id = "snailmob:snail_" + boundId;
        mapData.removeDecoration(id);
    }

    /**
     * A dormant entry uses its stored virtual position. Otherwise the live `SnailEntity` position
     * is used if its level and entity are found. If the entity isn't found, for example when it is
     * not currently loaded, the virtual position is used as a fallback.
     */
    private static Vec3 resolvePos(MinecraftServer server, SnailTracker.SnailEntry entry) {
        if (entry.dormant()) {
            return entry.virtualPos();
        }
        ServerLevel dim = server.getLevel(entry.lastDimension());
        if (dim != null) {
            Entity e = dim.getEntity(entry.snailId());
            if (e instanceof SnailEntity s) {
                return s.position();
            }
        }
        return entry.virtualPos();
    }

    /**
     * Replace the stack's MapId with a fresh map data instance with the same center, scale
     * and dimension, but with position and unlimited tracking enabled.
     * Idempotent via {@link ModDataComponents#SNAIL_MAP_INITIALIZED}. Pixel colors copied
     * so any explored area carries over visually.
     */
    private static void ensureUnlimitedTrackingMap(ServerLevel level, ItemStack stack) {
        if (Boolean.TRUE.equals(stack.get(ModDataComponents.SNAIL_MAP_INITIALIZED.get()))) {
            return;
        }

        MapId oldId = stack.get(DataComponents.MAP_ID);
        if (oldId == null) {
            // No map to copy; mark init and bail.
            stack.set(ModDataComponents.SNAIL_MAP_INITIALIZED.get(), true);
            return;
        }

        MapItemSavedData oldData = level.getMapData(oldId);
        if (oldData == null) {
            // Not marked as initialized, so this is retried on a later tick.
            return;
        }

        // Only the stack is pointed at the new id. The old map data stays saved, so other copies
        // of that map keep the old, limited view.
        MapId newId = level.getFreeMapId();
        MapItemSavedData newData = MapItemSavedData.createFresh(
                oldData.centerX,
                oldData.centerZ,
                oldData.scale,
                true,            // trackingPosition
                true,            // unlimitedTracking
                oldData.dimension
        );

        // Both color arrays have the vanilla fixed size, so copying the old array's full length
        // fills the new one.
        System.arraycopy(oldData.colors, 0, newData.colors, 0, oldData.colors.length);

        level.setMapData(newId, newData);
        // The flag is set together with the new id, so the next pass returns at the flag check and
        // doesn't allocate yet another map.
        stack.set(DataComponents.MAP_ID, newId);
        stack.set(ModDataComponents.SNAIL_MAP_INITIALIZED.get(), true);
    }

    private SnailMapTickHandler() {}
}
