// Stand-in for Minecraft's LevelRenderState: what one frame draws from: the camera's position and the game time.
package net.minecraft.client.renderer.state.level;

import net.minecraft.world.phys.Vec3;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
    public long gameTime;

    public static class CameraRenderState {
        public Vec3 pos = Vec3.ZERO;
    }
}
