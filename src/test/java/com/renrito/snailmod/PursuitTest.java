/*
 * Tests how a player's snail closes in on and catches them, with speed set to 1 block per second
 * so each tick moves it 0.05 blocks. Each case teleports the snail, ticks the world, and checks
 * the snail's position or facing, or whether the player died. The cases cover ground walking, wall
 * climbing, straight travel to a player above or below, stillness while offline, kills and
 * creative immunity, and ignoring damage.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;


import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PursuitTest extends PlayerTest {
    @BeforeEach
    void speedUp() {
        SnailModConfig.snailSpeedBlocksPerSecond.set(1.0);
    }

    /**
     * The expected point is one 0.05-block step along the unit vector toward the player. For
     * example, from (10.5, 64, 0.5) to a player at (0.5, 80, 0.5), the step is about (-0.0265,
     * 0.0424, 0).
     */
    void assertStepTowardPlayer(Vec3 from) {
        Vec3 expected = from.add(player.position().subtract(from).normalize().scale(0.05));
        assertEquals(0.0, snail.position().distanceToSqr(expected), 1e-12);
    }

    @Test
    void walksAlongTheGroundTowardItsPlayerAndFacesThem() {
        snail.teleportTo(10.5, 64, 0.5);
        tick(1);
        assertEquals(10.45, snail.getX(), 1e-9);
        assertEquals(64.0, snail.getY());
        // In Minecraft, a yaw of 90 faces negative x, which is the way the snail just moved.
        assertEquals(90.0f, snail.getYRot(), 1e-4);
        tick(19);
        // After 20 ticks in all at 0.05 each, the snail has moved from 10.5 to 9.5.
        assertEquals(9.5, snail.getX(), 1e-9);
    }

    @Test
    void climbsStraightUpASolidWall() {
        for (int y = 64; y < 70; y++) level.setBlock(new BlockPos(8, y, 0), Blocks.STONE.defaultBlockState());
        // The stone column fills x 8 to 9, so the snail starts 0.02 from its face. The whole 0.05
        // step must go upward, with x unchanged exactly.
        snail.teleportTo(9.02, 64, 0.5);
        tick(1);
        assertEquals(9.02, snail.getX());
        assertEquals(64.05, snail.getY(), 1e-9);
    }

    @Test
    void floatsStraightToAPlayerInTheAirOrUnderground() {
        for (double y : new double[] {80, 50}) {
            player.teleportTo(0.5, y, 0.5);
            snail.teleportTo(10.5, 64, 0.5);
            tick(1);
            assertStepTowardPlayer(new Vec3(10.5, 64, 0.5));
        }
    }

    @Test
    void holdsStillWhileItsPlayerIsOffline() throws Exception {
        server.getPlayerList().remove(player);
        Vec3 before = snail.position();
        tick(5);
        assertEquals(before, snail.position());
    }

    @Test
    void touchingItsSurvivalPlayerKillsThemWithSnailKill() {
        snail.teleportTo(player.getX(), player.getY(), player.getZ());
        tick(1);
        assertTrue(player.isDeadOrDying());
        assertTrue(player.getCombatTracker().getLastEntry().source().is(ModDamageTypes.SNAIL_KILL));
        assertEquals(player.getName().getString() + " was caught by the snail", player.chat.get(0));
    }

    @Test
    void creativePlayersSurviveOnlyWhileImmunityIsOn() {
        player.setGameMode(GameType.CREATIVE);
        snail.teleportTo(player.getX(), player.getY(), player.getZ());
        tick(1);
        assertFalse(player.isDeadOrDying());
        // The snail is still on the player, so the next tick kills them once immunity is off.
        SnailModConfig.enableCreativeImmunity.set(false);
        tick(1);
        assertTrue(player.isDeadOrDying());
    }

    @Test
    void damageDoesNotHurtTheSnail() {
        DamageSource hit = new DamageSource(level.registryAccess().lookupOrThrow(Registries.DAMAGE_TYPE)
                .getOrThrow(ModDamageTypes.SNAIL_KILL), player);
        assertFalse(snail.hurtServer(level, hit, 100f));
        assertEquals(1024f, snail.getHealth());
    }
}
