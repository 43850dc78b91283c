/*
 * Checks what a join does. A first join spawns a snail bound to the player about 16 blocks away on
 * solid ground, records it, and hands over one remains item; a returning player gets neither
 * again. It extends GameTest directly, so each test joins its own players. count() tallies
 * overworld entities of one type, and remains() sums remains across the inventory's non-equipment
 * slots.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.renrito.snailmod.entity.SnailEntity;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.StreamSupport;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.junit.jupiter.api.Test;

class JoinTest extends GameTest {

    long count(Class<?> type) {
        return StreamSupport.stream(level.getAllEntities().spliterator(), false).filter(type::isInstance).count();
    }

    int remains(ServerPlayer player) {
        return player.getInventory().getNonEquipmentItems().stream()
                .filter(s -> s.is(ModItems.JEFFS_REMAINS.get())).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void newPlayerGetsBoundSnailOnGroundRecordAndRemains() throws Exception {
        ServerPlayer player = join();
        SnailEntity snail = snailOf(player);
        assertEquals(player.getUUID(), snail.getBoundPlayerId());
        double dx = snail.getX() - player.getX(), dz = snail.getZ() - player.getZ();
        // The horizontal distance must be 16 within one block, the spawn distance in the saved
        // config.
        assertEquals(16.0, Math.sqrt(dx * dx + dz * dz), 1.0);
        assertEquals(Blocks.STONE, level.getBlockState(snail.blockPosition().below()).getBlock());
        assertEquals(1, remains(player));
    }

    @Test
    void returningPlayerGetsNeitherSnailNorRemains() throws Exception {
        ServerPlayer player = join();
        server.getPlayerList().remove(player);
        // Rejoining under the same name leaves one snail in the world and still exactly one
        // remains item.
        ServerPlayer back = server.getPlayerList().join(player.getName().getString());
        assertEquals(1, count(SnailEntity.class));
        assertEquals(1, remains(back));
    }

    @Test
    void remainsLieAtTheFeetOfAPlayerWithAFullInventory() throws Exception {
        ServerPlayer player = join();
        // All 36 main slots are filled, the record is removed and the login event is posted again.
        // The join handling therefore reruns, and the remains drop at the player's exact position.
        for (int slot = 0; slot < 36; slot++) player.getInventory().setItem(slot, new ItemStack(ModItems.SNAIL_MAP.get()));
        tracker().remove(player.getUUID());
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertTrue(StreamSupport.stream(level.getAllEntities().spliterator(), false).anyMatch(e ->
                e instanceof ItemEntity item && item.getItem().is(ModItems.JEFFS_REMAINS.get())
                        && item.position().equals(player.position())));
    }

    @Test
    void waterIsNeverChosenAndTheFallbackLiesEightBlocksEast() throws Exception {
        // Water covers every block at y 64 more than 12 blocks from the origin, which takes in
        // every spot about 16 blocks out. The snail lands on the fallback (8, 64, 0): 8 * 8 = 64
        // is below 144, so that block stays dry.
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                if (x * x + z * z > 12 * 12) level.setBlock(new BlockPos(x, 64, z), Blocks.WATER.defaultBlockState());
            }
        }
        SnailEntity snail = snailOf(join());
        assertEquals(new BlockPos(8, 64, 0), snail.blockPosition());
    }

    @Test
    void theNextTickSpawnsASnailForAPlayerWithoutRecord() throws Exception {
        ServerPlayer player = join();
        SnailEntity first = snailOf(player);
        // Without a record, the next tick spawns a second snail. The first is not removed, so two
        // exist.
        tracker().remove(player.getUUID());
        tick(1);
        assertNotEquals(first.getUUID(), tracker().getEntry(player.getUUID()).snailId());
        assertEquals(2, count(SnailEntity.class));
    }

    @Test
    void aSavedConfigFileIsReadAgainWithOutOfRangeValuesCorrected() throws Exception {
        Path file = ModConfig.getLoaded().get(0).getFullPath();
        String original = Files.readString(file);
        try {
            // The saved file is rewritten with enabled false and a spawn distance of 999. Within
            // twenty ticks both are read back, and 999 is clamped to 256 and written to the file.
            Files.writeString(file, original.replace("enabled = true", "enabled = false")
                    .replace("initialSpawnDistance = 16", "initialSpawnDistance = 999"));
            tick(20);
            assertFalse(SnailModConfig.enabled.get());
            assertEquals(256, SnailModConfig.initialSpawnDistance.get());
            assertTrue(Files.readString(file).contains("initialSpawnDistance = 256"));
        } finally {
            Files.writeString(file, original);
            ModConfig.reloadChanged();
        }
    }
}
