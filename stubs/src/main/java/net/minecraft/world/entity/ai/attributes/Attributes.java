// Stand-in for Minecraft's Attributes: the attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    /**
     * Unlike the game's ranged attributes, these set no bounds.
     */
    public static final Attribute MAX_HEALTH = new Attribute("max_health", 20.0);
    public static final Attribute MOVEMENT_SPEED = new Attribute("movement_speed", 0.7);
    public static final Attribute FOLLOW_RANGE = new Attribute("follow_range", 32.0);
    public static final Attribute KNOCKBACK_RESISTANCE = new Attribute("knockback_resistance", 0.0);
    public static final Attribute STEP_HEIGHT = new Attribute("step_height", 0.6);

    private Attributes() {}
}
