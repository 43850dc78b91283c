/*
 * Registers the sensor's beep sound event, created when SnailMod attaches the deferred register to
 * the mod bus.
 */
package com.renrito.snailmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(Registries.SOUND_EVENT, SnailMod.MOD_ID);

    /**
     * A variable-range event, so how far away it can be heard grows with the volume it is played
     * at; its location equals its registry name.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SENSOR_BEEP =
            SOUND_EVENTS.register("sensor_beep",
                    () -> SoundEvent.createVariableRangeEvent(
                            Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "sensor_beep")));

    public static void register(IEventBus bus) {
        SOUND_EVENTS.register(bus);
    }

    private ModSounds() {}
}
