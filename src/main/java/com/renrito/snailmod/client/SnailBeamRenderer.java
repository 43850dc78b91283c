package com.renrito.snailmod.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

/**
 * Subscribes to {@link SubmitCustomGeometryEvent} and renders one beam per entry in {@link ClientActiveBeamsCache}
 * whose dimension matches the client's current dimension. Uses vanilla {@link BeaconRenderer#submitBeaconBeam} so we
 * get the real MC beacon beam visual.
 *
 * <p>Beam color is white.
 */
@EventBusSubscriber(modid = "snailmob", value = Dist.CLIENT)
public final class SnailBeamRenderer {

    /** Texture used for the vanilla beacon beam — same as a placed vanilla beacon's. */
    private static final Identifier BEAM_TEXTURE = BeaconRenderer.BEAM_LOCATION;

    /** Color of the beam. */
    private static final int BEAM_COLOR_WHITE = ARGB.color(255, 255, 255, 255);

    /** Radii of the solid beam shaft and of the surrounding glow, passed to {@link BeaconRenderer#submitBeaconBeam}. */
    private static final float BEAM_SOLID_RADIUS = 0.2f;
    private static final float BEAM_GLOW_RADIUS  = 0.25f;

    /** UV scaling factor passed to {@link BeaconRenderer#submitBeaconBeam}. */
    private static final float TEXTURE_SCALE = 1.0f;

    @SubscribeEvent
    public static void onSubmitCustomGeometry(SubmitCustomGeometryEvent event) {
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // No level exists on the title screen or while disconnected, so there is nothing to draw.
        if (level == null) return;

        LevelRenderState lrs = event.getLevelRenderState();
        // Camera pos captured per-frame in LevelRenderState.
        Vec3 cam = lrs.cameraRenderState.pos;

        float partialTick = mc.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        // Beam scroll animation: a 40-tick cycle plus partial tick.
        float animationTime = Math.floorMod(lrs.gameTime, 40L) + partialTick;

        PoseStack pose = event.getPoseStack();
        SubmitNodeCollector collector = event.getSubmitNodeCollector();

        // activeEntries also evicts stale beams, so this loop is what ages them out on the client.
        for (ClientActiveBeamsCache.Entry entry : ClientActiveBeamsCache.activeEntries()) {
            // Dimension filter — uses the receiver's current dimension.
            if (!level.dimension().equals(entry.dimension())) continue;

            renderEntry(pose, collector, cam, entry, animationTime, level.getMaxY());
        }
    }

    private static void renderEntry(
        PoseStack pose,
        SubmitNodeCollector collector,
        Vec3 cam,
        ClientActiveBeamsCache.Entry entry,
        float animationTime,
        int worldMaxY
    ) {
        Vec3 snailPos = entry.snailPos();

        // Beam extends from the snail upward to the world's top.
        int verticalHeight = (worldMaxY + 1) - (int) Math.floor(snailPos.y);
        // Height in whole blocks from the snail's block to the top: max Y 319 and snail y 64.7
        // give 320 - 64 = 256.
        if (verticalHeight <= 0) return; // snail at or above world max — no beam possible

        // Paired with popPose so one beam's translation does not carry over to the next.
        pose.pushPose();
        // Translate to beam base: x,z offset by half a block so the beam is centered on the snail; y at the snail.
        pose.translate(snailPos.x - 0.5 - cam.x, snailPos.y - cam.y, snailPos.z - 0.5 - cam.z);

        BeaconRenderer.submitBeaconBeam(
            pose, collector, BEAM_TEXTURE,
            TEXTURE_SCALE, animationTime, 0, verticalHeight,
            BEAM_COLOR_WHITE, BEAM_SOLID_RADIUS, BEAM_GLOW_RADIUS);
        pose.popPose();
    }

    private SnailBeamRenderer() {}
}
