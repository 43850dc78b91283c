package com.renrito.snailmod.event;

import com.renrito.snailmod.block.SnailBeaconBlockEntity;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Clears the per-tick dedup set in {@link SnailBeaconBlockEntity} once per server tick so
 * that the next tick gets a fresh pass.
 */
@EventBusSubscriber(modid = "snailmob")
public final class SnailBeaconDedupTickHandler {
    @SubscribeEvent
    public static void onServerTickPre(ServerTickEvent.Pre event) {
        // Pre runs before this tick's block-entity work, so entries from the previous tick never
        // suppress this tick's pass.
        SnailBeaconBlockEntity.SEEN_THIS_TICK.clear();
    }

    private SnailBeaconDedupTickHandler() {}
}
