// Stand-in for Minecraft's Mob: a living entity whose goal selector runs fully every other server tick unless it has no AI; between them only goals that ask for every tick are ticked.
package net.minecraft.world.entity;

import com.mojang.serialization.Codec;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    private boolean noAi;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.FOLLOW_RANGE).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.STEP_HEIGHT);
    }

    protected void registerGoals() {}

    @Override
    public void tick() {
        super.tick();
        if (level().isClientSide() || noAi) return;
        // Alternates on tickCount alone in this stub, unlike the game, which adds the entity id so
        // that mobs take their full goal pass on different ticks, and which also ticks a target
        // selector here.
        if (tickCount % 2 != 0 && tickCount > 1) goalSelector.tickRunningGoals(false);
        else goalSelector.tick();
    }

    public boolean isNoAi() {
        return noAi;
    }

    public void setNoAi(boolean noAi) {
        this.noAi = noAi;
    }

    public void setPersistenceRequired() {
        this.persistenceRequired = true;
    }

    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return true;
    }

    public boolean canBeLeashed() {
        return true;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        output.store("NoAI", Codec.BOOL, noAi);
        output.store("PersistenceRequired", Codec.BOOL, persistenceRequired);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        noAi = input.read("NoAI", Codec.BOOL).orElse(false);
        persistenceRequired = input.read("PersistenceRequired", Codec.BOOL).orElse(false);
    }
}
