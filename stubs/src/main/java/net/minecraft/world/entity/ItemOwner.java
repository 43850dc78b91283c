// Stand-in for Minecraft's ItemOwner: whoever holds an item, as item model properties see them.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public interface ItemOwner {
    Vec3 position();

    float getVisualRotationYInDegrees();
}
