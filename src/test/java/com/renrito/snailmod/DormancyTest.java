/*
 * Checks how a snail too far from its player goes dormant and crawls as a virtual position. It
 * also covers how the snail wakes, and how its tracker record follows dimension changes, respawns
 * and disabling of the mod. Each test lowers the dormancy threshold to 32 blocks. entry() reads
 * the player's record, and makeDormant() overwrites it as dormant at a chosen position and
 * dimension while keeping the snail's id.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrito.snailmod.data.SnailTracker.SnailEntry;
import com.renrito.snailmod.entity.SnailEntity;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DormancyTest extends PlayerTest {
    @BeforeEach
    void lowerThreshold() {
        SnailModConfig.dormancyThresholdBlocks.set(32);
    }

    SnailEntry entry() {
        return tracker().getEntry(player.getUUID());
    }

    void makeDormant(Vec3 virtualPos, ResourceKey<Level> dimension) {
        tracker().put(player.getUUID(), new SnailEntry(entry().snailId(), true, virtualPos, dimension));
    }

    @Test
    void aFarSnailIsHiddenAndItsVirtualPositionCrawlsToward() {
        // At x 80.5 the snail is beyond 32 blocks, so within twenty ticks it is hidden, without
        // AI, and tracked at about x 80.
        snail.teleportTo(80.5, 64, 0.5);
        tick(20);
        assertTrue(entry().dormant() && snail.isInvisible() && snail.isNoAi());
        assertEquals(80.0, entry().virtualPos().x, 0.5);
        double before = entry().virtualPos().distanceToSqr(player.position());
        tick(1);
        // Each tick the virtual position moves 0.025 blocks toward the player, half a block every
        // twenty ticks.
        assertEquals(Math.sqrt(before) - 0.025, Math.sqrt(entry().virtualPos().distanceToSqr(player.position())), 1e-9);
    }

    @Test
    void aNearDormantSnailWakesAtItsVirtualPosition() {
        snail.setInvisible(true);
        snail.setNoAi(true);
        // A virtual position at x 20.5 lies inside 32 blocks, so the snail wakes and is placed
        // there.
        makeDormant(new Vec3(20.5, 64, 0.5), Level.OVERWORLD);
        tick(20);
        assertFalse(entry().dormant() || snail.isInvisible() || snail.isNoAi());
        assertEquals(20.5, snail.getX(), 0.5);
    }

    @Test
    void aDormantSnailWhoseEntityIsGoneIsRespawnedOnWaking() {
        // With the entity gone, waking spawns a new snail with a new UUID, bound to the same
        // player.
        snail.discard();
        makeDormant(new Vec3(20.5, 64, 0.5), Level.OVERWORLD);
        tick(20);
        assertNotEquals(snail.getUUID(), entry().snailId());
        assertEquals(player.getUUID(), snailOf(player).getBoundPlayerId());
    }

    @Test
    void thePlayerReadsTheDistanceEveryHundredTicks() {
        SnailModConfig.showDistanceMessages.set(true);
        // The threshold is raised to 100 so the nearby snail stays awake for the first message,
        // whose regex allows 10.0 to 19.9 blocks.
        SnailModConfig.dormancyThresholdBlocks.set(100);
        tick(100);
        assertTrue(player.chat.get(0).matches("The snail is 1\\d\\.\\d blocks away"), player.chat.get(0));
        // Dormant at x 150.5, the snail crawls about 2.5 blocks in a hundred ticks; the regex
        // accepts 140.0 to 149.9.
        makeDormant(new Vec3(150.5, 64, 0.5), Level.OVERWORLD);
        tick(100);
        assertTrue(player.chat.get(1).matches("The snail is 14\\d\\.\\d blocks away \\(dormant\\)"), player.chat.get(1));
        makeDormant(new Vec3(50.5, 64, 0.5), Level.NETHER);
        tick(100);
        assertEquals(List.of("The snail is in another dimension, hunting you across the void..."), player.chat.subList(2, 3));
        // Three messages in 300 ticks means one per hundred ticks.
        assertEquals(3, player.chat.size());
    }

    @Test
    void disablingRemovesEverySnailAndRecordAndSpawnsNothing() throws Exception {
        // An extra snail with no tracker record is added. Disabling removes the tracked snail and
        // its record within one tick, and gives a late joiner neither a record nor items. The
        // untracked snail is gone within twenty ticks in all.
        SnailEntity untracked = ModEntities.SNAIL.get().create(level, EntitySpawnReason.MOB_SUMMONED);
        level.addFreshEntity(untracked);
        SnailModConfig.enabled.set(false);
        tick(1);
        assertTrue(snail.isRemoved());
        assertNull(entry());
        ServerPlayer late = join();
        assertNull(tracker().getEntry(late.getUUID()));
        assertTrue(late.getInventory().getNonEquipmentItems().stream().allMatch(s -> s.isEmpty()));
        tick(19);
        assertTrue(untracked.isRemoved());
    }

    @Test
    void changingDimensionOrRespawningMovesTheRecordDormantNearThePlayer() {
        // Leaving for the Nether removes the entity and puts the dormant record within 16 blocks,
        // on each axis, of the player's arrival point.
        player.teleportTo(server.getLevel(Level.NETHER), 100.5, 70, 0.5);
        assertTrue(snail.isRemoved());
        assertTrue(entry().dormant());
        assertEquals(Level.NETHER, entry().lastDimension());
        assertTrue(Math.abs(entry().virtualPos().x - 100.5) <= 16 && Math.abs(entry().virtualPos().z - 0.5) <= 16);
        server.getPlayerList().respawn(player);
        assertEquals(Level.OVERWORLD, entry().lastDimension());
        assertTrue(entry().dormant());
        // After respawn the record is dormant in the overworld. 2 * 16 * 16 = 512 is the squared
        // length of a 16-block offset on both axes, about 22.6 blocks.
        assertTrue(entry().virtualPos().distanceToSqr(player.position()) <= 2 * 16 * 16);
    }
}
