/*
 * Places Snail Beacons and drives server and client ticks to check four things. A beacon keeps its
 * item's binding, sends SnailPositionPayloads only to players near it, shows a beam over the
 * snail, and drops itself with its binding when broken. place() goes through the BlockItem and
 * reads the block entity back from the level; received() first runs ten ticks, one broadcast
 * period. The snail's AI is switched off so its position cannot change between sending and
 * asserting.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrito.snailmod.block.SnailBeaconBlockEntity;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.network.SnailPositionPayload;

import java.util.List;
import java.util.UUID;
import java.util.stream.StreamSupport;

import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BeaconTest extends PlayerTest {
    @BeforeEach
    void holdSnailStill() {
        snail.setNoAi(true);
    }

    SnailBeaconBlockEntity place(BlockPos pos, ItemStack stack) {
        ((BlockItem) ModItems.SNAIL_BEACON.get()).place(level, pos, stack);
        return (SnailBeaconBlockEntity) level.getBlockEntity(pos);
    }

    List<SnailPositionPayload> received(ServerPlayer receiver) {
        // Ten ticks is one broadcast period. Every sent payload is cast, so any other payload type
        // fails the test with a ClassCastException.
        tick(10);
        return receiver.sentPayloads.stream().map(p -> (SnailPositionPayload) p).toList();
    }

    @Test
    void aPlacedBeaconKeepsTheItemsBinding() {
        assertEquals(new SnailBinding(player.getUUID()), place(new BlockPos(3, 64, 3), bound(ModItems.SNAIL_BEACON.get(), player)).getBinding());
        assertNull(place(new BlockPos(5, 64, 3), new ItemStack(ModItems.SNAIL_BEACON.get())).getBinding());
    }

    @Test
    void playersNearTheBeaconGetTheSnailsPositionEveryTenTicks() throws Exception {
        ServerPlayer far = join();
        // At x 400.5 this player is hundreds of blocks from the beacon at (3, 64, 3) and must
        // receive nothing.
        far.teleportTo(level, 400.5, 64, 0.5);
        BlockPos pos = new BlockPos(3, 64, 3);
        place(pos, bound(ModItems.SNAIL_BEACON.get(), player));
        SnailPositionPayload payload = received(player).get(0);
        assertEquals(1, player.sentPayloads.size());
        assertEquals(pos, payload.beaconPos());
        assertEquals(snail.position(), new Vec3(payload.x(), payload.y(), payload.z()));
        assertTrue(far.sentPayloads.isEmpty());

        // Beam positions are relative to the camera at eye height 1.62. Adding the camera back
        // must land half a block west and north of the snail, within a squared distance of 1e-12.
        Vec3 camera = player.position().add(0, 1.62, 0);
        BeaconRenderer.Beam beam = client.renderFrame().beams.stream()
                .filter(b -> b.pos().add(camera).distanceToSqr(snail.position().add(-0.5, 0, -0.5)) < 1e-12).findFirst().orElseThrow();
        // The beam reaches up to y 320, so a snail at y 64.0 gives a height of 320 - 64 = 256.
        assertEquals(320 - (int) Math.floor(snail.getY()), beam.height());
        assertEquals(0xFFFFFFFF, beam.color());
        player.teleportTo(server.getLevel(Level.NETHER), 0.5, 70, 0.5);
        client.tick();
        assertTrue(client.renderFrame().beams.isEmpty());
    }

    @Test
    void nothingGoesOutForAFarSnailAnOfflineOrElsewhereBoundPlayer() throws Exception {
        // With a 16-block range, a beacon 20 blocks east of the snail sends nothing. It is then
        // destroyed so it cannot send once the range is back at 100.
        SnailModConfig.beaconBeamRangeBlocks.set(16);
        BlockPos far = new BlockPos(snail.blockPosition().getX() + 20, 64, snail.blockPosition().getZ());
        place(far, bound(ModItems.SNAIL_BEACON.get(), player));
        assertTrue(received(player).isEmpty());
        level.destroyBlock(far, false);
        SnailModConfig.beaconBeamRangeBlocks.set(100);
        // Bound to a random UUID that no joined player has.
        place(new BlockPos(2, 64, 2), new ItemStack(ModItems.SNAIL_BEACON.get())).setBinding(new SnailBinding(UUID.randomUUID()));
        assertTrue(received(player).isEmpty());
        ServerPlayer receiver = join();
        place(new BlockPos(4, 64, 4), bound(ModItems.SNAIL_BEACON.get(), player));
        // The receiver is near this beacon, but the bound player leaves for the Nether, so nothing
        // goes out.
        player.teleportTo(server.getLevel(Level.NETHER), 0.5, 70, 0.5);
        assertTrue(received(receiver).isEmpty());
    }

    @Test
    void twoBeaconsBoundToOnePlayerReachAReceiverOncePerTick() {
        place(new BlockPos(3, 64, 3), bound(ModItems.SNAIL_BEACON.get(), player));
        place(new BlockPos(-3, 64, 3), bound(ModItems.SNAIL_BEACON.get(), player));
        // Both beacons report the same snail, yet only one payload arrives in ten ticks, so
        // reports are merged per receiver.
        assertEquals(1, received(player).size());
    }

    @Test
    void aBrokenBoundBeaconDropsItselfWithTheBinding() {
        BlockPos pos = new BlockPos(3, 64, 3);
        place(pos, bound(ModItems.SNAIL_BEACON.get(), player));
        level.destroyBlock(pos, true);
        ItemStack drop = StreamSupport.stream(level.getAllEntities().spliterator(), false)
                .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem()).findFirst().orElseThrow();
        assertTrue(drop.is(ModItems.SNAIL_BEACON.get()));
        assertEquals(new SnailBinding(player.getUUID()), drop.get(ModDataComponents.SNAIL_BINDING.get()));
    }
}
