/*
 * Defines a persistent mob bound to a player UUID that cannot be hurt, pushed, collided with,
 * leashed or set on fire, and that moves only through SnailFollowGoal. On the server it rechecks
 * the mod's enabled setting every 20 ticks and removes itself when the mod is disabled. The bound
 * UUID is saved with the entity and restored on load.
 */
package com.renrito.snailmod.entity;

import com.renrito.snailmod.SnailModConfig;

import java.util.UUID;

import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class SnailEntity extends PathfinderMob {

    private static final String TAG_BOUND_PLAYER = "BoundPlayerId";
    private static final int CONFIG_CHECK_INTERVAL = 20; // ticks

    /**
     * Null while unbound, and the follow goal's canUse needs it to be non-null.
     */
    private UUID boundPlayerId;
    private int configCheckCounter = 0;

    public SnailEntity(EntityType<? extends SnailEntity> type, Level level) {
        super(type, level);
        // Keeps the snail from despawning like ordinary mobs.
        this.setPersistenceRequired();
    }

    /**
     * Gives high health, full knockback resistance and a 2048-block follow range.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 1024.0D)
                .add(Attributes.MOVEMENT_SPEED, 0.05D)
                .add(Attributes.FOLLOW_RANGE, 2048.0D)
                .add(Attributes.KNOCKBACK_RESISTANCE, 1.0D)
                .add(Attributes.STEP_HEIGHT, 1.0D);
    }

    public UUID getBoundPlayerId() {
        return boundPlayerId;
    }

    public void setBoundPlayerId(UUID id) {
        this.boundPlayerId = id;
    }

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new SnailFollowGoal(this));
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide()) return;

        // The pre-increment means the check runs on every 20th server tick, after which the
        // counter restarts at zero.
        if (++configCheckCounter < CONFIG_CHECK_INTERVAL) return;
        configCheckCounter = 0;

        if (!SnailModConfig.enabled.get()) {
            this.discard();
        }
    }

    /**
     * Together with hurtServer returning false, no damage source can harm the snail.
     */
    @Override
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        return true;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource damageSource, float amount) {
        return false;
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    public boolean isPushedByFluid() {
        return false;
    }

    @Override
    public boolean canBeCollidedWith(Entity other) {
        return false;
    }

    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public boolean canBeLeashed() {
        return false;
    }

    @Override
    public boolean fireImmune() {
        return true;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // An unbound snail writes no BoundPlayerId key, and reading a missing key restores null.
        if (boundPlayerId != null) {
            output.store(TAG_BOUND_PLAYER, UUIDUtil.CODEC, boundPlayerId);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        this.boundPlayerId = input.read(TAG_BOUND_PLAYER, UUIDUtil.CODEC).orElse(null);
    }
}
