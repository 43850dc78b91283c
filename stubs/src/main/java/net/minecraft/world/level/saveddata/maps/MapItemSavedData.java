// Stand-in for Minecraft's MapItemSavedData: a map's centre, scale, dimension, pixel colours, tracking flags and markers by id.
package net.minecraft.world.level.saveddata.maps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class MapItemSavedData {
    public final int centerX;
    public final int centerZ;
    public final byte scale;
    public final boolean trackingPosition;
    public final boolean unlimitedTracking;
    public final ResourceKey<Level> dimension;
    public final byte[] colors = new byte[128 * 128];
    private final Map<String, MapDecoration> decorations = new LinkedHashMap<>();

    private MapItemSavedData(int centerX, int centerZ, byte scale, boolean trackingPosition, boolean unlimitedTracking,
                             ResourceKey<Level> dimension) {
        this.centerX = centerX;
        this.centerZ = centerZ;
        this.scale = scale;
        this.trackingPosition = trackingPosition;
        this.unlimitedTracking = unlimitedTracking;
        this.dimension = dimension;
    }

    public static MapItemSavedData createFresh(double x, double z, byte scale, boolean trackingPosition,
                                               boolean unlimitedTracking, ResourceKey<Level> dimension) {
        return new MapItemSavedData((int) x, (int) z, scale, trackingPosition, unlimitedTracking, dimension);
    }

    public void addDecoration(Holder<MapDecorationType> type, Level level, String id, double x, double z,
                              double rotation, Component name) {
        int blocksPerPixel = 1 << scale;
        // Off-map spots are clamped to the map's edge and keep their type, while Minecraft removes
        // off-map markers or, for players, shows an off-map icon.
        decorations.put(id, new MapDecoration(type, toMap((x - centerX) / blocksPerPixel), toMap((z - centerZ) / blocksPerPixel),
                (byte) Math.floorMod(Math.round(rotation * 16.0 / 360.0), 16), Optional.ofNullable(name)));
    }

    private static byte toMap(double pixels) {
        return (byte) Math.max(-128, Math.min(127, Math.round(pixels * 2.0)));
    }

    public void removeDecoration(String id) {
        decorations.remove(id);
    }

    public Iterable<MapDecoration> getDecorations() {
        return decorations.values();
    }
}
