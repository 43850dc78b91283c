// The stand-in's start, doing the game's part only: loads the mod as a single-player client does, opens a flat world, lets one player join, ticks 30 seconds, and prints the log and the chat.
package net.minecraft.client.main;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLLoader;

public final class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        FMLLoader.load(Dist.CLIENT, Path.of(args.length > 0 ? args[0] : "run"));
        MinecraftServer server = new MinecraftServer(Files.createTempDirectory("snailmob-world"));
        ServerPlayer player = server.getPlayerList().join("Player");
        Minecraft minecraft = Minecraft.getInstance();
        for (int tick = 0; tick < 30 * 20; tick++) {
            server.tickServer();
            minecraft.tick();
            minecraft.renderFrame();
        }
        server.saveAll();
        System.out.println("Chat of " + player.getName().getString() + ": " + player.chat);
    }

    private Main() {}
}
