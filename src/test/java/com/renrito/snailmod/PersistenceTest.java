/*
 * Checks that the snail tracker's dormant entry, a placed bound snail beacon, a bound locator in
 * the inventory and the snail's link to its player all survive a save. The test sets each piece of
 * state, calls saveAll, and builds a new MinecraftServer on the same world folder. It then rejoins
 * the player by name and compares each piece with what was set. Finally it ticks for one second to
 * show that the restored dormant entry wakes once its player is back.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.renrito.snailmod.block.SnailBeaconBlockEntity;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.data.SnailTracker.SnailEntry;
import com.renrito.snailmod.entity.SnailEntity;

import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PersistenceTest extends GameTest {

    @Test
    void recordsSnailBeaconAndToolsSurviveSavingAndReopening() throws Exception {
        ServerPlayer player = join();
        SnailEntity snail = snailOf(player);
        // The entry is marked dormant and given its own virtual position and dimension, so the
        // reload has tracker-only data to restore.
        SnailEntry dormant = new SnailEntry(snail.getUUID(), true, new Vec3(40.5, 64, 0.5), Level.OVERWORLD);
        tracker().put(player.getUUID(), dormant);
        ((BlockItem) ModItems.SNAIL_BEACON.get()).place(level, new BlockPos(2, 64, 2), bound(ModItems.SNAIL_BEACON.get(), player));
        // Slot 7 is read back after the rejoin to check that the item's binding component was
        // saved.
        player.getInventory().setItem(7, bound(ModItems.SNAIL_LOCATOR.get(), player));
        server.saveAll();

        // The new server reads the same world folder, so everything asserted below must come from
        // what saveAll wrote.
        server = new MinecraftServer(worldFolder);
        level = server.overworld();
        SnailEntry reloaded = tracker().getEntry(player.getUUID());
        assertEquals(dormant.virtualPos(), reloaded.virtualPos());
        assertSame(Level.OVERWORLD, reloaded.lastDimension());
        ServerPlayer back = server.getPlayerList().join(player.getName().getString());
        assertEquals(player.getUUID(), snailOf(back).getBoundPlayerId());
        // There must be exactly one snail: reopening the world and rejoining must not spawn a
        // second one.
        assertEquals(1, StreamSupport.stream(level.getAllEntities().spliterator(), false).filter(e -> e instanceof SnailEntity).count());
        assertEquals(new SnailBinding(player.getUUID()), ((SnailBeaconBlockEntity) level.getBlockEntity(new BlockPos(2, 64, 2))).getBinding());
        assertEquals(new SnailBinding(player.getUUID()), back.getInventory().getItem(7).get(ModDataComponents.SNAIL_BINDING.get()));
        assertEquals(1, back.getInventory().getItem(0).getCount());
        // 20 ticks is one second at the game's tick rate; by then the entry saved as dormant must
        // have woken.
        tick(20);
        assertFalse(tracker().getEntry(player.getUUID()).dormant());
    }
}
