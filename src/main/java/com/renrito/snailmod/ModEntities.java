/*
 * Defines the snail entity type and supplies its attribute set to the platform; SnailMod attaches
 * ENTITY_TYPES to the mod bus directly and calls registerAttributes, which must run before
 * attribute creation fires.
 */
package com.renrito.snailmod;

import com.renrito.snailmod.entity.SnailEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, SnailMod.MOD_ID);

    /**
     * The hitbox is 0.4 blocks wide and 0.3 tall; tracking range counts chunks, so 16 reaches 256
     * blocks, position updates go out every 3 ticks, and noSummon keeps it out of the summon
     * command.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SnailEntity>> SNAIL =
            ENTITY_TYPES.register("snail",
                    () -> EntityType.Builder.of(SnailEntity::new, MobCategory.MISC)
                            .sized(0.4f, 0.3f)
                            .clientTrackingRange(16)
                            .updateInterval(3)
                            .fireImmune()
                            .noSummon()
                            .build(ResourceKey.create(Registries.ENTITY_TYPE,
                                    Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail"))));

    public static void registerAttributes(IEventBus bus) {
        bus.addListener(ModEntities::onCreateAttributes);
    }

    @SubscribeEvent
    private static void onCreateAttributes(EntityAttributeCreationEvent event) {
        // Builds the attribute set from SnailEntity.createAttributes once per event and maps it to
        // the snail type.
        event.put(SNAIL.get(), SnailEntity.createAttributes().build());
    }

    private ModEntities() {}
}
