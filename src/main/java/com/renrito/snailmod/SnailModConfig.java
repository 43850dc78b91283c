/*
 * Defines the common config spec: one shared builder collects ten settings in order, and SPEC is
 * built from it last, which SnailMod registers with the mod container. The public static fields
 * expose the current values.
 */
package com.renrito.snailmod;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SnailModConfig {

    /**
     * Static fields initialize in textual order, so every define call below runs against this
     * builder before SPEC is built.
     */
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue enabled = BUILDER
            .comment("Master on/off switch for the entire mod.",
                     "Set to false to despawn all snails and stop new ones from spawning.",
                     "Auto-reloads when you save this file \u2014 no /reload or restart needed.")
            .define("enabled", true);

    /**
     * At the default 0.5 blocks per second the snail covers 0.025 blocks per game tick, since a
     * second has 20 ticks; a value outside 0.05 to 10.0 is corrected back to the default.
     */
    public static final ModConfigSpec.DoubleValue snailSpeedBlocksPerSecond = BUILDER
            .comment("How fast the snail moves toward its bound player, in blocks per second.",
                     "Player walking speed for reference is ~4.3 b/s; sprinting is ~5.6 b/s.")
            .defineInRange("snailSpeedBlocksPerSecond", 0.5, 0.05, 10.0);

    /**
     * The lower bound equals the default, so 16 is both the nearest allowed spawn distance and the
     * starting value.
     */
    public static final ModConfigSpec.IntValue initialSpawnDistance = BUILDER
            .comment("How far away (in blocks) the snail spawns from the player on first world join.")
            .defineInRange("initialSpawnDistance", 16, 16, 256);

    public static final ModConfigSpec.BooleanValue enableCreativeImmunity = BUILDER
            .comment("If true, the snail cannot kill players in creative or spectator mode.")
            .define("enableCreativeImmunity", true);

    public static final ModConfigSpec.IntValue dormancyThresholdBlocks = BUILDER
            .comment("Distance (in blocks) at which the snail enters dormant simulation mode.",
                     "Below this, the snail walks normally; above this, position is simulated until it catches up.")
            .defineInRange("dormancyThresholdBlocks", 100, 32, 256);

    public static final ModConfigSpec.BooleanValue showDistanceMessages = BUILDER
            .comment("If true, the snail's distance is broadcast to chat every few seconds.",
                     "Disable for a stealthier (less spammy) experience.")
            .define("showDistanceMessages", false);

    public static final ModConfigSpec.IntValue sensorMaxRangeBlocks = BUILDER
            .comment("Distance (in blocks) at which the snail sensor begins clicking.",
                     "Outside this range the sensor is silent.")
            .defineInRange("sensorMaxRangeBlocks", 50, 5, 256);

    /**
     * Checked only against its own range of 1 to 256; nothing in the spec ties it to
     * sensorMaxRangeBlocks, which defaults to 50.
     */
    public static final ModConfigSpec.IntValue sensorFastestRangeBlocks = BUILDER
            .comment("Distance (in blocks) at which the snail sensor reaches its maximum click rate.",
                     "Between this and sensorMaxRangeBlocks the click rate scales linearly.",
                     "Should be less than sensorMaxRangeBlocks.")
            .defineInRange("sensorFastestRangeBlocks", 5, 1, 256);

    /**
     * At the default 80 ticks the outer-edge click comes once every 4 seconds.
     */
    public static final ModConfigSpec.IntValue sensorSlowestPeriodTicks = BUILDER
            .comment("Click period (in game ticks, 20 ticks = 1 second) when the snail is at the outer edge",
                     "of sensorMaxRangeBlocks. Higher = slower / sparser clicks at long range.",
                     "The fast end (inside sensorFastestRangeBlocks) is fixed at 2 ticks.")
            .defineInRange("sensorSlowestPeriodTicks", 80, 5, 400);

    public static final ModConfigSpec.IntValue beaconBeamRangeBlocks = BUILDER
            .comment("Maximum distance (in blocks) from the snail beacon at which Jeffery's beam appears.",
                     "If the snail is farther than this from the beacon, the beam is hidden.")
            .defineInRange("beaconBeamRangeBlocks", 100, 16, 1024);

    /**
     * Must stay after every define call, because a spec built earlier would lack the settings
     * declared after it.
     */
    public static final ModConfigSpec SPEC = BUILDER.build();

    private SnailModConfig() {}
}
