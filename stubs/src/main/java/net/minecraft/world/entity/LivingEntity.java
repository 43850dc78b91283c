// Stand-in for Minecraft's LivingEntity: health from its type's attributes, a combat tracker, damage and death.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.CombatTracker;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private final AttributeSupplier attributes;
    private final CombatTracker combatTracker = new CombatTracker();
    private float health;
    private float yBodyRot;
    private float yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = DefaultAttributes.getSupplier(type);
        this.health = getMaxHealth();
    }

    public double getAttributeValue(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float getMaxHealth() {
        return (float) getAttributeValue(Attributes.MAX_HEALTH);
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0f, Math.min(health, getMaxHealth()));
    }

    public boolean isDeadOrDying() {
        return health <= 0f;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && !isDeadOrDying();
    }

    public CombatTracker getCombatTracker() {
        return combatTracker;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        if (isInvulnerableTo(level, source) || !isAlive()) return false;
        combatTracker.recordDamage(source, amount);
        // Unlike Minecraft, the amount comes straight off health, with no armour, effects or
        // invulnerability ticks after a hit, so back-to-back hits all count in full.
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        // Health at zero is the death; the stand-in has no death animation or drops.
    }

    public void setYBodyRot(float yBodyRot) {
        this.yBodyRot = yBodyRot;
    }

    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public float getVisualRotationYInDegrees() {
        return yBodyRot;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        output.store("Health", Codec.DOUBLE, (double) health);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        input.read("Health", Codec.DOUBLE).ifPresent(h -> health = h.floatValue());
    }
}
