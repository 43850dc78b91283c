// Stand-in for the game client: the local player and level, kept in step with the server player it joined as, its tick, and a frame that asks for custom geometry.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

import com.mojang.blaze3d.vertex.PoseStack;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private static final double EYE_HEIGHT = 1.62;

    public ClientLevel level;
    public LocalPlayer player;
    private ServerPlayer serverPlayer;
    /**
     * In this stub the partial tick is always 0; Minecraft's tracker gives the fraction of the way
     * between ticks.
     */
    private final DeltaTracker deltaTracker = runsNormally -> 0.0f;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void connect(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
        this.level = new ClientLevel(serverPlayer.level());
        this.player = new LocalPlayer(level, serverPlayer);
    }

    public boolean isPaused() {
        // This stub is never paused, unlike Minecraft.
        return false;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public void tick() {
        if (serverPlayer == null) return;
        if (!level.mirrors(serverPlayer.level())) level = new ClientLevel(serverPlayer.level());
        player.follow(serverPlayer, level);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    public SubmitNodeCollector renderFrame() {
        LevelRenderState state = new LevelRenderState();
        state.cameraRenderState.pos = player.position().add(0, EYE_HEIGHT, 0);
        state.gameTime = level.getGameTime();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, new PoseStack(), collector));
        return collector;
    }
}
