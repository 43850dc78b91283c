/*
 * Holds the resource key for the snail_kill damage type; damage types are data-driven, so only the
 * key is created here and nothing is registered in code.
 */
package com.renrito.snailmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {

    public static final ResourceKey<DamageType> SNAIL_KILL = ResourceKey.create(
            Registries.DAMAGE_TYPE,
            Identifier.fromNamespaceAndPath(SnailMod.MOD_ID, "snail_kill"));

    private ModDamageTypes() {}
}
