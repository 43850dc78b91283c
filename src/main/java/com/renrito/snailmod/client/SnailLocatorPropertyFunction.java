package com.renrito.snailmod.client;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.data.SnailBinding;
import com.mojang.serialization.MapCodec;

import java.util.Random;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/**
 * {@link RangeSelectItemModelProperty} for the snail locator: returns a normalized {@code [0, 1)} angle telling the
 * item model which way to rotate the needle.
 *
 * <p>Reads the bound player's snail position from {@link ClientSnailPositionCache}.
 */
public class SnailLocatorPropertyFunction implements RangeSelectItemModelProperty {

    /**
     * Static and non-final: null until ModItemModelProperties assigns it during registration.
     */
    public static MapCodec<SnailLocatorPropertyFunction> MAP_CODEC;

    /**
     * Drift state lives on this instance, so every stack rendered through it shares one needle.
     */
    private final Random random = new Random();

    // State of the randomized needle drift used when there is no target.
    private double rotation;
    /**
     * Angular velocity of the drift, in turns per tick.
     */
    private double rotationVelocity;
    private long lastUpdateTick;

    @Override
    public float get(ItemStack stack, @Nullable ClientLevel level, @Nullable ItemOwner holder, int seed) {
        // Without a level or holder there is no reference for an angle, so the needle rests at 0.
        if (level == null || holder == null) {
            return 0.0f;
        }

        SnailBinding binding = stack.get(ModDataComponents.SNAIL_BINDING.get());
        if (binding == null) {
            return spin(level);
        }

        ClientSnailPositionCache.Entry entry = ClientSnailPositionCache.get(binding.playerId());
        if (entry == null) {
            return spin(level);
        }

        if (!level.dimension().equals(entry.dimension())) {
            return spin(level);
        }

        // Angle from holder to snail, in world space. Subtract the holder's body yaw to get the snail's angle
        // relative to the holder's facing direction; subtracting π/2 makes "snail straight ahead" map to 0.
        double dx = entry.pos().x - holder.position().x;
        double dz = entry.pos().z - holder.position().z;
        double targetAngle = Math.atan2(dz, dx);

        double bodyYawRad = holder.getVisualRotationYInDegrees() * (Math.PI / 180.0);
        // Example: snail due +z (dx 0, dz 1) gives atan2 = π/2; with holder yaw 0, π/2 - 0 - π/2 =
        // 0, so 0.0. A snail due +x with the same yaw gives -π/2, wrapped to 3π/2, which is 0.75.
        double diff = Mth.positiveModulo(targetAngle - bodyYawRad - Math.PI / 2.0, 2.0 * Math.PI);

        return (float) (diff / (2.0 * Math.PI));
    }

    @Override
    public MapCodec<SnailLocatorPropertyFunction> type() {
        return MAP_CODEC;
    }

    /**
     * Randomized needle drift used when there's no binding or the snail is unknown: a small random angular velocity
     * with damping. Updates only once per game tick (game time so it pauses with the world).
     */
    private float spin(ClientLevel level) {
        long tick = level.getGameTime();
        // Several calls within one tick advance the drift only once.
        if (tick != lastUpdateTick) {
            lastUpdateTick = tick;
            // delta lies in [-0.005, 0.005).
            double delta = 0.01 * (random.nextDouble() - 0.5);
            rotationVelocity += delta;
            // Damping bounds the velocity: with maximal kicks every tick it settles at 0.8 × 0.005
            // / 0.2 = 0.02 turns per tick.
            rotationVelocity *= 0.8;
            // Wrapped to [0, 1) to match the property's range.
            rotation = Mth.positiveModulo(rotation + rotationVelocity, 1.0);
        }
        return (float) rotation;
    }
}
