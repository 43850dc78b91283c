/*
 * On the physical client, registers two range-select item-model property types under the snailmob
 * namespace when NeoForge fires the registration event, and stores each codec in the static
 * MAP_CODEC field of its property class. SnailLocatorPropertyFunction.type() returns that field,
 * so it stays null until this handler has run.
 */
package com.renrito.snailmod.client;

import com.renrito.snailmod.SnailMod;
import com.mojang.serialization.MapCodec;

import net.minecraft.resources.Identifier;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterRangeSelectItemModelPropertyEvent;

/**
 * Registers custom range-select item-model properties for the snail-mod items under the {@code snailmob} namespace,
 * and hands each property class its codec.
 */
@EventBusSubscriber(modid = "snailmob", value = Dist.CLIENT)
public final class ModItemModelProperties {

    /**
     * MapCodec.unit has no fields to read: each decode calls the constructor, so every locator
     * property decoded from a model file gets its own needle-drift state.
     */
    public static final MapCodec<SnailLocatorPropertyFunction> SNAIL_COMPASS_CODEC = MapCodec.unit(SnailLocatorPropertyFunction::new);
    public static final MapCodec<SnailSonarPropertyFunction> SNAIL_SONAR_CODEC = MapCodec.unit(SnailSonarPropertyFunction::new);

    @SubscribeEvent
    public static void onRegisterRangeSelectProperties(RegisterRangeSelectItemModelPropertyEvent event) {
        event.register(Identifier.fromNamespaceAndPath("snailmob", "snail_compass"), SNAIL_COMPASS_CODEC);
        // Assigned in the same handler as the registration, so the codec that type() returns is
        // the registered one.
        SnailLocatorPropertyFunction.MAP_CODEC = SNAIL_COMPASS_CODEC;

        event.register(Identifier.fromNamespaceAndPath("snailmob", "snail_sonar"), SNAIL_SONAR_CODEC);
        SnailSonarPropertyFunction.MAP_CODEC = SNAIL_SONAR_CODEC;

        SnailMod.LOGGER.debug("Registered snailmob:snail_compass and snailmob:snail_sonar item model properties");
    }

    private ModItemModelProperties() {}
}
