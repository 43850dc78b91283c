// Stand-in for Minecraft's Blocks: the terrain blocks (air, stone, water, grass) and the game blocks the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    public static final Block AIR = register("air", Properties.of().noCollision().replaceable());
    public static final Block STONE = register("stone", Properties.of());
    public static final Block WATER = register("water", Properties.of().noCollision().replaceable().liquid());
    public static final Block SHORT_GRASS = register("short_grass", Properties.of().noCollision().replaceable());
    /**
     * Only the light level is set, unlike Minecraft's beacon, which also has a strength of 3 and
     * does not occlude.
     */
    public static final Block BEACON = register("beacon", Properties.of().lightLevel(state -> 15));
    public static final Block SCULK_SENSOR = register("sculk_sensor", Properties.of());

    private static Block register(String name, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return BuiltInRegistries.BLOCK.register(key.location(), new Block(properties.setId(key)));
    }

    private Blocks() {}
}
