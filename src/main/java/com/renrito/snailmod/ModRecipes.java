/*
 * Registers the serializers for the three custom recipe classes in a deferred register that
 * SnailMod attaches to the mod bus; recipe data whose type is snailmob:snail_map,
 * snailmob:snail_sensor or snailmob:snail_beacon is read through these.
 */
package com.renrito.snailmod;

import com.renrito.snailmod.recipe.SnailBeaconRecipe;
import com.renrito.snailmod.recipe.SnailMapRecipe;
import com.renrito.snailmod.recipe.SnailSensorRecipe;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModRecipes {

    public static final DeferredRegister<RecipeSerializer<?>> SERIALIZERS =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, SnailMod.MOD_ID);

    /**
     * Each supplier returns the static SERIALIZER already held by its recipe class, so the
     * registry and the class share one instance.
     */
    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SnailMapRecipe>> SNAIL_MAP_SERIALIZER =
            SERIALIZERS.register("snail_map", () -> SnailMapRecipe.SERIALIZER);

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SnailSensorRecipe>> SNAIL_SENSOR_SERIALIZER =
            SERIALIZERS.register("snail_sensor", () -> SnailSensorRecipe.SERIALIZER);

    public static final DeferredHolder<RecipeSerializer<?>, RecipeSerializer<SnailBeaconRecipe>> SNAIL_BEACON_SERIALIZER =
            SERIALIZERS.register("snail_beacon", () -> SnailBeaconRecipe.SERIALIZER);

    public static void register(IEventBus bus) {
        SERIALIZERS.register(bus);
    }

    private ModRecipes() {}
}
