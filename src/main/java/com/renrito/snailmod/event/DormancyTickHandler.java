package com.renrito.snailmod.event;

import com.renrito.snailmod.ModEntities;
import com.renrito.snailmod.SnailMod;
import com.renrito.snailmod.SnailModConfig;
import com.renrito.snailmod.data.SnailTracker;
import com.renrito.snailmod.entity.SnailEntity;

import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Drives the dormancy/wake cycle for tracked snails. Dormant snails move towards their
 * player every tick as a virtual position; the wake/sleep check runs every
 * {@link #STATE_CHECK_INTERVAL} ticks:
 * <ul>
 *   <li>If the snail is alive and far from its player → hide it (invisible, no AI) at a
 *       random spot near the player and mark it dormant at its true position.</li>
 *   <li>If the snail is dormant and within range of its player → spawn/move the snail
 *       to its virtual position and un-hide it.</li>
 * </ul>
 *
 * <p>The dormant flag is written into {@link SnailTracker}.
 */
@EventBusSubscriber(modid = "snailmob")
public final class DormancyTickHandler {
    private static final int STATE_CHECK_INTERVAL = 20;                  // 1 second
    private static final int CHAT_BROADCAST_INTERVAL = 100;             // 5 seconds

    /**
     * Static, so one counter is shared by every tracked snail: all wake and sleep checks happen on
     * the same tick.
     */
    private static int tickCounter = 0;
    private static int chatTickCounter = 0;

    private DormancyTickHandler() {}

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Records always live in the overworld's tracker, so one record set covers snails in every
        // dimension.
        SnailTracker tracker = SnailTracker.get(server.overworld());

        // If the mod is disabled, don't spawn anything new. Clean up any snails already tracked.
        if (!SnailModConfig.enabled.get()) {
            // This runs on every tick while the mod is disabled, but it returns at once when the
            // tracker is empty, so it does real work only once.
            cleanupAllSnails(server, tracker);
            return;
        }

        // Auto-spawn: any online player without a tracked entry gets one
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // If spawnSnailFor cannot create the entity, it writes no entry, so the spawn is
            // retried on the next tick.
            if (!tracker.hasEntry(player.getUUID())) {
                PlayerLifecycleHandler.spawnSnailFor(player);
            }
        }

        // Per-tick movement for dormant snails (virtual position update)
        double speedPerTick = SnailModConfig.snailSpeedBlocksPerSecond.get() / 20.0;
        // Wake at the threshold, sleep at twice it. The gap stops a snail near one boundary from
        // flipping each check. For example, threshold 32 wakes at 32 blocks or less and sleeps
        // beyond 64. The values are squared to compare with distanceToSqr without a square root.
        int wakeThreshold = SnailModConfig.dormancyThresholdBlocks.get();
        int wakeThresholdSq = wakeThreshold * wakeThreshold;
        int sleepThreshold = wakeThreshold * 2;
        int sleepThresholdSq = sleepThreshold * sleepThreshold;

        for (Map.Entry<UUID, SnailTracker.SnailEntry> e : tracker.all().entrySet()) {
            SnailTracker.SnailEntry entry = e.getValue();
            // Only dormant snails move virtually; awake snails move through their own AI.
            if (!entry.dormant()) continue;

            ServerPlayer player = server.getPlayerList().getPlayer(e.getKey());
            // While the player is offline, the virtual position stays frozen.
            if (player == null) continue;

            ServerLevel playerLevel = player.level();
            // When the player is in another dimension, the crawl pauses until the dimension-change
            // handling re-targets the record.
            if (playerLevel.dimension() != entry.lastDimension()) continue;

            Vec3 toPlayer = player.position().subtract(entry.virtualPos());
            double lenSq = toPlayer.lengthSqr();
            Vec3 newVirtual;
            // Within one step of the player, land exactly on them instead of overshooting. For
            // example, 0.5 blocks/s gives a step of 0.025 blocks per tick.
            if (lenSq <= speedPerTick * speedPerTick) {
                newVirtual = player.position();
            } else {
                Vec3 step = toPlayer.normalize().scale(speedPerTick);
                newVirtual = entry.virtualPos().add(step);
            }
            tracker.put(e.getKey(), new SnailTracker.SnailEntry(
                    entry.snailId(), true, newVirtual, entry.lastDimension()));
        }

        // Periodic chat broadcast of snail distance
        chatTickCounter++;
        // A separate counter, so messages go out every 100 ticks regardless of the wake/sleep
        // cadence.
        if (chatTickCounter >= CHAT_BROADCAST_INTERVAL) {
            chatTickCounter = 0;
            if (SnailModConfig.showDistanceMessages.get()) {
                broadcastDistances(server, tracker);
            }
        }

        // Less frequent: handle wake / sleep
        tickCounter++;
        // This return skips only the wake/sleep pass; this tick's movement and broadcast have
        // already run.
        if (tickCounter < STATE_CHECK_INTERVAL) return;
        tickCounter = 0;

        for (Map.Entry<UUID, SnailTracker.SnailEntry> e : tracker.all().entrySet()) {
            UUID playerId = e.getKey();
            SnailTracker.SnailEntry entry = e.getValue();
            ServerPlayer player = server.getPlayerList().getPlayer(playerId);
            if (player == null) continue;

            ServerLevel playerLevel = player.level();
            if (playerLevel.dimension() != entry.lastDimension()) {
                // Player is in a different dim than the snail last saw — leave relocation to PlayerLifecycleHandler
                continue;
            }

            if (entry.dormant()) {
                // Wake check: has the player come near?
                double virtDistSq = entry.virtualPos().distanceToSqr(player.position());
                // Wakes on the virtual position, not the parked entity's position.
                if (virtDistSq <= wakeThresholdSq) {
                    wakeUp(server, tracker, playerId, entry, playerLevel);
                }
            } else {
                // Sleep check: did the entity wander too far?
                SnailEntity snail = findSnailInDim(playerLevel, entry.snailId());
                // If the entity isn't found in the player's level, the record stays awake and
                // unchanged.
                if (snail == null) continue;
                double distSq = snail.position().distanceToSqr(player.position());
                if (distSq > sleepThresholdSq) {
                    sleep(server, tracker, playerId, entry, snail, player);
                }
            }
        }
    }

    /**
     * Precondition: the player is in the entry's dimension. The record afterwards stores the
     * entity's UUID, which differs from the old id when a new snail had to be spawned.
     */
    private static void wakeUp(MinecraftServer server, SnailTracker tracker,
                               UUID playerId, SnailTracker.SnailEntry entry, ServerLevel level) {
        SnailEntity snail = findSnailInDim(level, entry.snailId());
        if (snail == null) {
            // Snail may have been killed by player — respawn
            snail = relocateOrRespawn(server, level, entry, playerId);
            if (snail == null) return;
        }
        // Move snail to the dormant virtual position
        snail.teleportTo(entry.virtualPos().x, entry.virtualPos().y, entry.virtualPos().z);
        snail.setInvisible(false);
        snail.setNoAi(false);
        // Awake again. The virtual position becomes the entity's real position.
        tracker.put(playerId, new SnailTracker.SnailEntry(
                snail.getUUID(), false, snail.position(), level.dimension()));
    }

    /**
     * The entity is hidden, not removed. Its true position is saved as the virtual position, so
     * the crawl resumes from where it really was.
     */
    private static void sleep(MinecraftServer server, SnailTracker tracker,
                              UUID playerId, SnailTracker.SnailEntry entry,
                              SnailEntity snail, ServerPlayer player) {
        // Snail's true position becomes its new dormant virtual position
        Vec3 truePos = snail.position();
        // Park the snail at a random spot within 50 blocks of the player, invisible and without AI.
        Vec3 dormantSpot = player.position().add(
                (player.getRandom().nextDouble() * 2.0 - 1.0) * 50,
                0,
                (player.getRandom().nextDouble() * 2.0 - 1.0) * 50);
        // Each horizontal offset is uniform in [-50, 50). For example, nextDouble 0.75 gives (1.5
        // - 1) * 50 = 25 blocks. The height stays at the player's y.
        snail.teleportTo(dormantSpot.x, dormantSpot.y, dormantSpot.z);
        snail.setInvisible(true);
        snail.setNoAi(true);
        // The same entity is hidden, so its id is kept.
        tracker.put(playerId, new SnailTracker.SnailEntry(
                entry.snailId(), true, truePos, player.level().dimension()));
    }

    /**
     * Dormant snails report their virtual distance, so the countdown keeps shrinking while the
     * entity sits parked elsewhere.
     */
    private static void broadcastDistances(MinecraftServer server, SnailTracker tracker) {
        for (Map.Entry<UUID, SnailTracker.SnailEntry> e : tracker.all().entrySet()) {
            ServerPlayer player = server.getPlayerList().getPlayer(e.getKey());
            if (player == null) continue;
            SnailTracker.SnailEntry entry = e.getValue();
            ServerLevel playerLevel = player.level();

            if (playerLevel.dimension() != entry.lastDimension()) {
                // Snail is in a different dim — broadcast without coordinates
                player.sendSystemMessage(Component.literal(
                        "The snail is in another dimension, hunting you across the void..."));
                continue;
            }

            Vec3 snailPos;
            String suffix;
            if (entry.dormant()) {
                snailPos = entry.virtualPos();
                suffix = " (dormant)";
            } else {
                SnailEntity snail = findSnailInDim(playerLevel, entry.snailId());
                // An awake snail whose entity can't be found gets no message at all.
                if (snail == null) continue;
                snailPos = snail.position();
                suffix = "";
            }
            // The only square root here; it is needed for the displayed figure.
            double distance = Math.sqrt(snailPos.distanceToSqr(player.position()));
            player.sendSystemMessage(Component.literal(
                    String.format("The snail is %.1f blocks away%s", distance, suffix)));
        }
    }

    private static void cleanupAllSnails(MinecraftServer server, SnailTracker tracker) {
        if (tracker.all().isEmpty()) return;
        SnailMod.LOGGER.info(
                "Snail Mob disabled — cleaning up {} tracked snail(s)", tracker.all().size());
        // Iterate over a copy of the keys because tracker.remove changes the map during the loop.
        for (UUID playerId : new HashSet<>(tracker.all().keySet())) {
            SnailTracker.SnailEntry entry = tracker.getEntry(playerId);
            if (entry != null) {
                // Try to find the entity across all dims and discard
                for (ServerLevel sl : server.getAllLevels()) {
                    // Every level is searched, since the entity can be in any dimension.
                    Entity ent = sl.getEntity(entry.snailId());
                    if (ent != null) ent.discard();
                }
            }
            // The record is removed even when no entity was found.
            tracker.remove(playerId);
        }
    }

    /**
     * Returns null both when the id isn't in this level and when it belongs to a different entity
     * type.
     */
    private static SnailEntity findSnailInDim(ServerLevel level, UUID id) {
        Entity e = level.getEntity(id);
        return (e instanceof SnailEntity s) ? s : null;
    }

    /** Used when the snail entity is missing in its last-known dim (e.g. snail killed by player → respawn).
     *  Dimension mismatches are handled in PlayerLifecycleHandler. */
    private static SnailEntity relocateOrRespawn(MinecraftServer server, ServerLevel target,
                                                 SnailTracker.SnailEntry entry, UUID playerId) {
        // Remove this snail from any other dim it might exist in (safety belt)
        for (ServerLevel sl : server.getAllLevels()) {
            // The target was already searched by the caller and held nothing.
            if (sl == target) continue;
            Entity e = sl.getEntity(entry.snailId());
            if (e instanceof SnailEntity s) {
                s.discard();
                break;
            }
        }
        // Created at a default spot; wakeUp teleports it to the virtual position afterwards.
        SnailEntity snail = ModEntities.SNAIL.get()
                .create(target, EntitySpawnReason.MOB_SUMMONED);
        // On null, wakeUp returns and the entry stays dormant, so the next check retries.
        if (snail == null) return null;
        snail.setBoundPlayerId(playerId);
        target.addFreshEntity(snail);
        return snail;
    }
}
