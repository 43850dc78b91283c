// Stand-in for Minecraft's Entity: id, level, position, rotation, a bounding box from its type's size, motion flags, a tick count, removal and saving.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final Codec<List<Double>> ROTATION_CODEC = Codec.DOUBLE.listOf();

    private final EntityType<?> type;
    private Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private boolean removed;
    private boolean invisible;
    private boolean noGravity;
    public boolean noPhysics;
    public int tickCount;
    protected final RandomSource random = RandomSource.create();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    protected void setLevel(Level level) {
        this.level = level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return BlockPos.containing(getX(), getY(), getZ());
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void snapTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public AABB getBoundingBox() {
        double halfWidth = type.getWidth() / 2.0;
        return new AABB(getX() - halfWidth, getY(), getZ() - halfWidth,
                getX() + halfWidth, getY() + type.getHeight(), getZ() + halfWidth);
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }

    public RandomSource getRandom() {
        return random;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
        if (level instanceof ServerLevel serverLevel) serverLevel.removeEntity(this);
    }

    public boolean isAlive() {
        return !removed;
    }

    public boolean isInvulnerable() {
        // Always false in this stub. Minecraft returns the entity's Invulnerable flag, set by
        // setInvulnerable or read from saved data.
        return false;
    }

    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) {
        // The source is ignored here, so fire immunity and creative-mode bypasses play no part,
        // unlike Minecraft's check.
        return isRemoved() || isInvulnerable();
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    public boolean fireImmune() {
        return type.fireImmune();
    }

    public boolean isPushable() {
        return false;
    }

    public boolean isPushedByFluid() {
        return true;
    }

    public boolean canBeCollidedWith(Entity other) {
        return false;
    }

    public void tick() {
        tickCount++;
    }

    public void saveWithoutId(ValueOutput output) {
        output.store("UUID", UUIDUtil.CODEC, uuid);
        output.store("Pos", Vec3.CODEC, position);
        output.store("Rotation", ROTATION_CODEC, List.of((double) yRot, (double) xRot));
        output.store("Invisible", Codec.BOOL, invisible);
        addAdditionalSaveData(output);
    }

    public void load(ValueInput input) {
        input.read("UUID", UUIDUtil.CODEC).ifPresent(this::setUUID);
        input.read("Pos", Vec3.CODEC).ifPresent(p -> setPos(p.x, p.y, p.z));
        input.read("Rotation", ROTATION_CODEC).ifPresent(r -> {
            yRot = r.get(0).floatValue();
            xRot = r.get(1).floatValue();
        });
        invisible = input.read("Invisible", Codec.BOOL).orElse(false);
        readAdditionalSaveData(input);
    }

    protected abstract void addAdditionalSaveData(ValueOutput output);

    protected abstract void readAdditionalSaveData(ValueInput input);
}
