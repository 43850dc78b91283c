package com.renrito.snailmod.entity;

import com.renrito.snailmod.ModDamageTypes;
import com.renrito.snailmod.SnailMod;
import com.renrito.snailmod.SnailModConfig;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

/**
 * The snail moves by setPos each tick with physics and gravity off, so it passes through blocks.
 * It kills the bound player on bounding-box contact.
 */
public class SnailFollowGoal extends Goal {

    /**
     * Largest rise between columns that still counts as walking. A higher next surface leads to
     * climbing or floating.
     */
    private static final double MAX_STEP_UP = 1.0;
    // Height above the surface (MOTION_BLOCKING_NO_LEAVES.Y) beyond which the snail treats
    // the player as airborne and abandons grounded movement in favor of free 3D float.
    private static final double PLAYER_AIRBORNE_THRESHOLD = 4.0;
    // Depth below the surface beyond which the player is treated as underground.
    // Shallow below-surface terrain within the threshold still uses the walk +
    // climb flow. When true, the snail floats in 3D like the airborne case.
    private static final double PLAYER_UNDERGROUND_THRESHOLD = 2.0;

    private enum Mode {
        WALK,   // player grounded and reachable at the surface height
        CLIMB,  // solid wall in front, moving straight upward
        FLOAT   // straight-line 3D movement toward the player
    }

    private final SnailEntity snail;
    private Player target;
    private Mode mode = Mode.WALK;

    public SnailFollowGoal(SnailEntity snail) {
        this.snail = snail;
        this.setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return SnailModConfig.enabled.get() && snail.getBoundPlayerId() != null;
    }

    @Override
    public boolean canContinueToUse() {
        // No finish condition: the goal runs as long as the mod is enabled and the snail is bound.
        return canUse();
    }

    @Override
    public void start() {
        snail.noPhysics = true;
        snail.setNoGravity(true);
        snail.setDeltaMovement(Vec3.ZERO);
    }

    @Override
    public void stop() {
        snail.noPhysics = false;
        snail.setNoGravity(false);
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void tick() {
        if (!(snail.level() instanceof ServerLevel sl)) return;

        UUID playerId = snail.getBoundPlayerId();
        if (playerId == null) return;

        Player resolved = sl.getPlayerByUUID(playerId);
        // If the bound player is offline, in another dimension or removed, the snail holds still
        // this tick.
        if (resolved == null || resolved.level() != sl || resolved.isRemoved()) return;
        target = resolved;

        // Face the target every tick.
        double rdx = target.getX() - snail.getX();
        double rdz = target.getZ() - snail.getZ();
        // Skipped when the player is almost straight above or below, where atan2 of near-zero
        // values would spin the snail.
        if (rdx * rdx + rdz * rdz > 1.0e-6) {
            // Same convention shift as the sonar: atan2 is measured from +X, and yaw 0 faces +Z.
            float yaw = (float) Math.toDegrees(Math.atan2(rdz, rdx)) - 90.0f;
            snail.setYRot(yaw);
            snail.setYBodyRot(yaw);
            snail.setYHeadRot(yaw);
        }

        // Contact is checked before moving. It returns even when the kill is skipped, so an immune
        // player is never pushed and the snail stays inside them.
        if (snail.getBoundingBox().intersects(target.getBoundingBox())) {
            if (target instanceof ServerPlayer sp) {
                tryKill(sp);
            }
            return;
        }

        // Velocity stays zero, and all motion comes from setPos below.
        snail.noPhysics = true;
        snail.setNoGravity(true);
        snail.setDeltaMovement(Vec3.ZERO);

        // Example: 1 block per second gives 0.05 blocks per tick.
        double speedPerTick = SnailModConfig.snailSpeedBlocksPerSecond.get() / 20.0;

        int tx = (int) Math.floor(target.getX());
        int tz = (int) Math.floor(target.getZ());
        int targetSurfaceY = sl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, tx, tz);
        // Example: with the surface at 64, the player is airborne above Y 68 and underground below
        // Y 62.
        boolean playerInAir = target.getY() > targetSurfaceY + PLAYER_AIRBORNE_THRESHOLD;
        boolean playerUnderground = target.getY() < targetSurfaceY - PLAYER_UNDERGROUND_THRESHOLD;

        // Player airborne or underground: follow the player's full 3D position, not just X/Z.
        if (playerInAir || playerUnderground) {
            setMode(Mode.FLOAT);
            stepFloat(speedPerTick);
            return;
        }

        // Grounded horizontal pursuit.
        double dx = target.getX() - snail.getX();
        double dz = target.getZ() - snail.getZ();
        double horizDist = Math.sqrt(dx * dx + dz * dz);
        // Within 0.001 blocks horizontally the snail does not step, which avoids dividing by
        // near-zero.
        if (horizDist < 1.0e-3) return;

        double newX = snail.getX() + (dx / horizDist) * speedPerTick;
        double newZ = snail.getZ() + (dz / horizDist) * speedPerTick;

        int nxi = (int) Math.floor(newX);
        int nzi = (int) Math.floor(newZ);
        int surfaceY = sl.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, nxi, nzi);
        double yDiff = surfaceY - snail.getY();

        // Any drop passes this test, so the snail snaps down to a lower surface in a single tick.
        if (yDiff <= MAX_STEP_UP) {
            // Flat or walkable (dips fine) — clamp to surface so snail hugs the terrain.
            setMode(Mode.WALK);
            snail.setPos(newX, surfaceY, newZ);
            return;
        }

        // Next surface column is too far above. Check the block the snail would walk into at
        // its current Y — if it's solid, climb; otherwise float toward the player.
        int snailYi = (int) Math.floor(snail.getY());
        BlockState wallBlock = sl.getBlockState(new BlockPos(nxi, snailYi, nzi));
        // Air, or any block holding fluid, is not climbable. Climbing rises straight up with no
        // horizontal progress until the next surface is within step height.
        boolean climbable = !wallBlock.isAir() && wallBlock.getFluidState().isEmpty();

        if (climbable) {
            setMode(Mode.CLIMB);
            snail.setPos(snail.getX(), snail.getY() + speedPerTick, snail.getZ());
        } else {
            setMode(Mode.FLOAT);
            stepFloat(speedPerTick);
        }
    }

    /**
     * Straight-line step in 3D toward the target player.
     */
    private void stepFloat(double speedPerTick) {
        Vec3 to3D = target.position().subtract(snail.position());
        // Skips normalizing a near-zero vector when the snail is already at the player.
        if (to3D.lengthSqr() < 1.0e-6) return;
        Vec3 step = to3D.normalize().scale(speedPerTick);
        snail.setPos(
                snail.getX() + step.x,
                snail.getY() + step.y,
                snail.getZ() + step.z);
    }

    private void setMode(Mode newMode) {
        if (mode == newMode) return;
        // Logs only on changes, not every tick.
        SnailMod.LOGGER.info("Snail {} mode change: {} -> {}", snail.getUUID(), mode, newMode);
        mode = newMode;
    }

    private void tryKill(ServerPlayer player) {
        // Creative and spectator players are spared only while the config option is on.
        if (SnailModConfig.enableCreativeImmunity.get() && (player.isCreative() || player.isSpectator())) {
            return;
        }
        if (player.isInvulnerable() || !player.isAlive()) return;

        DamageSource src = new DamageSource(
                player.level().registryAccess()
                        .lookupOrThrow(Registries.DAMAGE_TYPE)
                        .getOrThrow(ModDamageTypes.SNAIL_KILL),
                snail);
        // Records the player's full health as damage first, so the combat tracker credits the
        // snail damage type for the death.
        player.getCombatTracker().recordDamage(src, player.getHealth());
        player.setHealth(0f);
        // Going straight to setHealth and die skips the normal hurt path, so armor and damage
        // reduction do not apply.
        player.die(src);
    }
}
