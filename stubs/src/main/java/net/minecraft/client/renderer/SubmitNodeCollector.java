// Stand-in for Minecraft's SubmitNodeCollector: collects what a frame submits for drawing (the stand-in records beacon beams).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.blockentity.BeaconRenderer;

public class SubmitNodeCollector {
    public final List<BeaconRenderer.Beam> beams = new ArrayList<>();
}
