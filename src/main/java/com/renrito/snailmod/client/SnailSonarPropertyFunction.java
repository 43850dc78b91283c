/*
 * Supplies a numeric item-model property: the bearing from the holder to its bound snail, as a
 * fraction of a full turn measured against the holder's body yaw. It returns -1 when there is no
 * level, holder or binding, when there is no cached position in the same dimension, or when the
 * snail is beyond the configured sensor range.
 */
package com.renrito.snailmod.client;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.SnailModConfig;
import com.renrito.snailmod.data.SnailBinding;
import com.mojang.serialization.MapCodec;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

public final class SnailSonarPropertyFunction implements RangeSelectItemModelProperty {
    public static MapCodec<SnailSonarPropertyFunction> MAP_CODEC;

    @Override
    public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable ItemOwner holder, int seed) {
        if (level == null || holder == null) return -1.0f;
        SnailBinding binding = stack.get(ModDataComponents.SNAIL_BINDING.get());
        if (binding == null) return -1.0f;

        ClientSnailPositionCache.Entry entry = ClientSnailPositionCache.get(binding.playerId());
        if (entry == null) return -1.0f;
        if (!level.dimension().equals(entry.dimension())) return -1.0f;

        double dx = entry.pos().x - holder.position().x;
        double dy = entry.pos().y - holder.position().y;
        double dz = entry.pos().z - holder.position().z;
        double maxRange = SnailModConfig.sensorMaxRangeBlocks.get();
        // Squared distances are compared so no square root is needed.
        if (dx * dx + dy * dy + dz * dz > maxRange * maxRange) return -1.0f;

        // Horizontal angle from the holder to the snail.
        double targetAngle = Math.atan2(dz, dx);
        double bodyYawRad = holder.getVisualRotationYInDegrees() * (Math.PI / 180.0);
        // Normalized to [0, 1); 0 when the holder's body faces the snail.
        double diff = Mth.positiveModulo(targetAngle - bodyYawRad - Math.PI / 2, Math.PI * 2);
        return (float) (diff / (Math.PI * 2));
    }

    @Override
    public MapCodec<SnailSonarPropertyFunction> type() {
        return MAP_CODEC;
    }
}
