// Stand-in for Minecraft's DamageType: a kind of damage, loaded from data/*/damage_type/*.json; msgId names its death message.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
