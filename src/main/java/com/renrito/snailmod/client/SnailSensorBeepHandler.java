/*
 * Plays a beep on the client while the local player holds a sensor item whose bound snail has a
 * cached position nearby, and beeps faster the closer that snail is. On each post-tick it takes
 * the distance from the main-hand sensor, or else the off-hand one, through
 * ClientSnailPositionCache. It maps that distance to a beep period and compares the period with a
 * private tick counter. The counter and the last-beep tick are static, so they are shared for the
 * whole client session.
 */
package com.renrito.snailmod.client;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.ModSounds;
import com.renrito.snailmod.SnailModConfig;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.item.SnailSensorItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "snailmob", value = Dist.CLIENT)
public final class SnailSensorBeepHandler {

    /**
     * Fastest beep rate is one beep every 2 ticks, used at or inside the fastest range.
     */
    private static final int MIN_PERIOD_TICKS = 2;

    private static long lastBeepTick = Long.MIN_VALUE;
    private static long tickCounter = 0L;

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        ClientLevel level = mc.level;
        if (player == null || level == null) return;
        if (mc.isPaused()) return;

        // The counter only advances on unpaused ticks that have a player and a level, so time
        // spent paused never counts toward a period.
        tickCounter++;

        Double distance = activeDistance(player, level);
        int maxRange = SnailModConfig.sensorMaxRangeBlocks.get();
        // Null means there is no usable sensor. A distance exactly at maxRange still beeps.
        // Resetting lastBeepTick here makes the next in-range tick beep at once.
        if (distance == null || distance > maxRange) {
            lastBeepTick = Long.MIN_VALUE;
            return;
        }

        int fastestRange = SnailModConfig.sensorFastestRangeBlocks.get();
        int slowestPeriod = SnailModConfig.sensorSlowestPeriodTicks.get();
        int period = computePeriod(distance, maxRange, fastestRange, slowestPeriod);

        // First beep fires immediately when in range (lastBeepTick is MIN_VALUE).
        if (lastBeepTick == Long.MIN_VALUE || tickCounter - lastBeepTick >= period) {
            lastBeepTick = tickCounter;
            player.playSound(ModSounds.SENSOR_BEEP.get(), 0.5f, 1.0f);
        }
    }

    /**
     * The period runs linearly from MIN_PERIOD_TICKS at fastestRange to slowestPeriod at maxRange.
     * The two early returns leave the division only for fastestRange < distance < maxRange, so the
     * divisor is positive. Example: with a range of 8 to 64, a slowest period of 40 and a distance
     * of 36, t is 0.5 and round(2 + 0.5*38) gives 21 ticks.
     */
    private static int computePeriod(double distance, int maxRange, int fastestRange, int slowestPeriod) {
        if (distance <= fastestRange) return MIN_PERIOD_TICKS;
        if (distance >= maxRange) return slowestPeriod;
        double t = (distance - fastestRange) / (maxRange - fastestRange);
        return (int) Math.round(MIN_PERIOD_TICKS + t * (slowestPeriod - MIN_PERIOD_TICKS));
    }

    private static Double activeDistance(LocalPlayer player, ClientLevel level) {
        // Main hand takes precedence if it has a sensor.
        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        Double mainDist = distanceFor(main, player, level);
        if (mainDist != null) return mainDist;
        return distanceFor(off, player, level);
    }

    /**
     * Returns the straight 3D distance, vertical included, to the snail bound to this stack. It
     * returns null if the stack is not a sensor, has no binding, the cache has no entry for the
     * bound player, or that entry is in another dimension.
     */
    private static Double distanceFor(ItemStack stack, Player player, ClientLevel level) {
        if (!(stack.getItem() instanceof SnailSensorItem)) return null;
        SnailBinding binding = stack.get(ModDataComponents.SNAIL_BINDING.get());
        if (binding == null) return null;
        ClientSnailPositionCache.Entry entry = ClientSnailPositionCache.get(binding.playerId());
        if (entry == null) return null;
        if (!level.dimension().equals(entry.dimension())) return null;

        double dx = entry.pos().x - player.position().x;
        double dy = entry.pos().y - player.position().y;
        double dz = entry.pos().z - player.position().z;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private SnailSensorBeepHandler() {}
}
