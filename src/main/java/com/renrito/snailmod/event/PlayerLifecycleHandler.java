package com.renrito.snailmod.event;

import com.renrito.snailmod.ModEntities;
import com.renrito.snailmod.ModItems;
import com.renrito.snailmod.SnailMod;
import com.renrito.snailmod.SnailModConfig;
import com.renrito.snailmod.data.SnailTracker;
import com.renrito.snailmod.entity.SnailEntity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "snailmob")
public final class PlayerLifecycleHandler {
    /**
     * Random points tried before falling back to a fixed offset.
     */
    private static final int MAX_SPAWN_ATTEMPTS = 24;

    private PlayerLifecycleHandler() {}

    // ---------- auto-spawn on first join ----------

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent ev) {
        // While disabled, a joining player gets neither a snail nor the item.
        if (!SnailModConfig.enabled.get()) return;
        if (!(ev.getEntity() instanceof ServerPlayer player)) return;
        SnailTracker tracker = SnailTracker.get(player.level().getServer().overworld());
        // Only a player with no record gets a snail and the remains; returning players keep
        // theirs.
        if (tracker.hasEntry(player.getUUID())) return;

        spawnSnailFor(player);
        giveJeffsRemains(player);
    }

    /** Give the player one Jeff's Remains on first join. Overflow drops at the player's feet. */
    private static void giveJeffsRemains(ServerPlayer player) {
        ItemStack remains = new ItemStack(ModItems.JEFFS_REMAINS.get());
        if (!player.addItem(remains)) {
            player.drop(remains, false);
        }
    }

    /** Spawn a fresh snail near the player and bind it. Always replaces any prior record. */
    public static void spawnSnailFor(ServerPlayer player) {
        UUID playerId = player.getUUID();
        ServerLevel playerLevel = player.level();
        SnailTracker tracker = SnailTracker.get(playerLevel.getServer().overworld());

        BlockPos spawnPos = pickSpawnPosNearPlayer(playerLevel, player.blockPosition(),
                SnailModConfig.initialSpawnDistance.get());

        SnailEntity snail = ModEntities.SNAIL.get().create(playerLevel, EntitySpawnReason.MOB_SUMMONED);
        // No record is written, so the server tick handler retries the spawn for this player.
        if (snail == null) {
            SnailMod.LOGGER.warn("Failed to create snail entity for player {}", player.getName().getString());
            return;
        }
        // The +0.5 offsets centre the snail on the block. Its yaw copies the player's facing.
        snail.snapTo(spawnPos.getX() + 0.5, spawnPos.getY(), spawnPos.getZ() + 0.5,
                player.getYRot(), 0.0f);
        snail.setBoundPlayerId(playerId);
        playerLevel.addFreshEntity(snail);

        // Overwrites any earlier record. An entity from that record is not discarded here and
        // stays in the world.
        tracker.put(playerId, new SnailTracker.SnailEntry(snail.getUUID(), false, snail.position(), playerLevel.dimension()));
        SnailMod.LOGGER.info("Spawned snail {} for player {} at {}",
                snail.getUUID(), player.getName().getString(), spawnPos);
    }

    // ---------- dimension change / respawn ----------

    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent ev) {
        if (!(ev.getEntity() instanceof ServerPlayer player)) return;
        relocateSnailIfDimensionMismatch(player);
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent ev) {
        if (!(ev.getEntity() instanceof ServerPlayer player)) return;
        relocateSnailIfDimensionMismatch(player);
    }

    /**
     * Keep the player's snail in the player's dimension:
     * <ul>
     *   <li>If the snail's last-known dim is the player's dim, do nothing.</li>
     *   <li>Otherwise discard the snail entity if it lives in another dim and mark it dormant
     *       with a virtual position near the player's current location in the new dim — the
     *       dormancy tick handler will wake it when the player comes within range.</li>
     * </ul>
     */
    private static void relocateSnailIfDimensionMismatch(ServerPlayer player) {
        if (!SnailModConfig.enabled.get()) return;
        MinecraftServer server = player.level().getServer();
        if (server == null) return;

        SnailTracker tracker = SnailTracker.get(server.overworld());
        SnailTracker.SnailEntry entry = tracker.getEntry(player.getUUID());
        if (entry == null) return;

        ServerLevel newLevel = player.level();
        if (entry.lastDimension().equals(newLevel.dimension())) return;

        SnailEntity snail = findSnail(server, entry);
        // A snail already in the new level is kept. A later wake finds it there by the unchanged
        // id.
        if (snail != null && snail.level() != newLevel) {
            snail.discard();
        }

        // Always put it in dormant mode at a random position near the player in the NEW dim
        Vec3 dormantPos = player.position().add(
                (player.getRandom().nextDouble() * 2.0 - 1.0) * SnailModConfig.initialSpawnDistance.get(),
                0,
                (player.getRandom().nextDouble() * 2.0 - 1.0) * SnailModConfig.initialSpawnDistance.get());
        // Each axis offset is uniform within ±initialSpawnDistance. For example, a distance of 64
        // can place it up to 64 blocks away per axis. The snail id is kept so wake can reuse the
        // entity if it survives.
        tracker.put(player.getUUID(), new SnailTracker.SnailEntry(
                entry.snailId(), true, dormantPos, newLevel.dimension()));
    }

    // ---------- spawn position helper ----------

    /** Find a random safe surface position {@code distance} blocks away from {@code center}. */
    private static BlockPos pickSpawnPosNearPlayer(ServerLevel level, BlockPos center, int distance) {
        // Candidates lie on a circle of radius distance around the centre.
        for (int i = 0; i < MAX_SPAWN_ATTEMPTS; i++) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2.0;
            // Rounding to whole blocks means the real distance can differ slightly. For example,
            // distance 10 at angle π/2 gives dx 0, dz 10.
            int dx = (int) Math.round(Math.cos(angle) * distance);
            int dz = (int) Math.round(Math.sin(angle) * distance);
            BlockPos candidate = surfaceAt(level, center.getX() + dx, center.getZ() + dz);
            if (isStandableSurface(level, candidate)) {
                return candidate;
            }
        }
        // Fallback: 8 blocks east, on the surface
        SnailMod.LOGGER.warn("Could not find a valid spawn within {} attempts; falling back near player",
                MAX_SPAWN_ATTEMPTS);
        // The fallback is not checked for standability.
        return surfaceAt(level, center.getX() + 8, center.getZ());
    }

    private static BlockPos surfaceAt(ServerLevel level, int x, int z) {
        // This heightmap ignores leaves, so the height is the block above the top solid or fluid
        // block, not above the canopy.
        int y = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
        return new BlockPos(x, y, z);
    }

    /**
     * Needs a non-air, non-fluid block below and no fluid at or above the spot. The feet block
     * must be air or replaceable, such as grass. For the head block, only fluid is checked.
     */
    private static boolean isStandableSurface(ServerLevel level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        BlockState at = level.getBlockState(pos);
        BlockState above = level.getBlockState(pos.above());
        if (below.isAir()) return false;
        if (!below.getFluidState().isEmpty()) return false;
        if (!at.getFluidState().isEmpty()) return false;
        if (!above.getFluidState().isEmpty()) return false;
        if (!at.isAir() && !at.canBeReplaced()) return false;
        return true;
    }

    /**
     * The last-known dimension is tried first as the likely match; then all levels are scanned.
     */
    private static SnailEntity findSnail(MinecraftServer server, SnailTracker.SnailEntry entry) {
        ServerLevel last = server.getLevel(entry.lastDimension());
        if (last != null) {
            Entity e = last.getEntity(entry.snailId());
            if (e instanceof SnailEntity s) return s;
        }
        for (ServerLevel sl : server.getAllLevels()) {
            Entity e = sl.getEntity(entry.snailId());
            if (e instanceof SnailEntity s) return s;
        }
        return null;
    }
}
