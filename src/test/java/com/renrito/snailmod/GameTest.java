package com.renrito.snailmod;

import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.data.SnailTracker;
import com.renrito.snailmod.entity.SnailEntity;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the mod once as a single-player client, opens a fresh flat world for each test, and drives it the
 * way the game does: players join, the server ticks and the host's client ticks.
 */
abstract class GameTest {
    private static int players;

    @TempDir
    Path worldFolder;
    MinecraftServer server;
    ServerLevel level;
    final Minecraft client = Minecraft.getInstance();

    @BeforeAll
    static void loadGame() throws Exception {
        FMLLoader.load(Dist.CLIENT, Path.of("target/game"));
    }

    @BeforeEach
    void openWorld() throws Exception {
        server = new MinecraftServer(worldFolder);
        level = server.overworld();
    }

    @AfterEach
    void resetConfig() {
        SnailModConfig.SPEC.getValues().forEach(GameTest::reset);
    }

    private static <T extends Comparable<T>> void reset(ModConfigSpec.ConfigValue<T> value) {
        value.set(value.getDefault());
    }

    /** A player with a name of their own, so no client cache entry of another test is theirs. */
    ServerPlayer join() throws Exception {
        return server.getPlayerList().join("Player" + ++players);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            client.tick();
        }
    }

    SnailTracker tracker() {
        return SnailTracker.get(level);
    }

    SnailEntity snailOf(ServerPlayer player) {
        return (SnailEntity) server.getLevel(tracker().getEntry(player.getUUID()).lastDimension())
                .getEntity(tracker().getEntry(player.getUUID()).snailId());
    }

    static ItemStack bound(ItemLike item, ServerPlayer player) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModDataComponents.SNAIL_BINDING.get(), new SnailBinding(player.getUUID()));
        return stack;
    }
}
