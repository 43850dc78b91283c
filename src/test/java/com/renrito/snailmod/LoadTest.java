/*
 * Checks in a single test what loading the mod sets up: exactly its declared snailmob registry
 * entries, the snail's health attribute, the creative tab and its contents, the remains' lore, the
 * common config file and the config screen.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

import org.junit.jupiter.api.Test;

class LoadTest extends GameTest {

    @Test
    void loadingRegistersEveryEntryConfigAndScreen() {
        Map<Registry<?>, Set<String>> declared = Map.of(
                BuiltInRegistries.DATA_COMPONENT_TYPE, Set.of("snail_binding", "snail_map_initialized"),
                BuiltInRegistries.MAP_DECORATION_TYPE, Set.of("snail_marker"),
                BuiltInRegistries.BLOCK, Set.of("snail_beacon"),
                BuiltInRegistries.BLOCK_ENTITY_TYPE, Set.of("snail_beacon"),
                BuiltInRegistries.ITEM, Set.of("snail_locator", "snail_sensor", "snail_map", "snail_beacon", "jeffs_remains"),
                BuiltInRegistries.CREATIVE_MODE_TAB, Set.of("snailmob"),
                BuiltInRegistries.ENTITY_TYPE, Set.of("snail"),
                BuiltInRegistries.RECIPE_SERIALIZER, Set.of("snail_map", "snail_sensor", "snail_beacon"),
                BuiltInRegistries.SOUND_EVENT, Set.of("sensor_beep"));
        // For each registry, the set of paths under the snailmob namespace must equal the declared
        // set, so both a missing entry and an extra one fail.
        declared.forEach((registry, paths) -> assertEquals(paths, registry.keySet().stream()
                .filter(id -> id.namespace().equals("snailmob")).map(id -> id.path()).collect(Collectors.toSet())));
        // The snail's default maximum health is 1024.
        assertEquals(1024.0, DefaultAttributes.getSupplier(ModEntities.SNAIL.get()).getValue(Attributes.MAX_HEALTH));

        var tab = ModCreativeTabs.SNAIL_TAB.get();
        assertEquals("Snail Mob", tab.getDisplayName().getString());
        // The tab lists the five items in exactly this order.
        assertEquals(List.of(ModItems.SNAIL_LOCATOR.get(), ModItems.SNAIL_SENSOR.get(), ModItems.SNAIL_MAP.get(),
                        ModItems.SNAIL_BEACON.get(), ModItems.JEFFS_REMAINS.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
        assertEquals("All that is left of the last one it caught.", new ItemStack(ModItems.JEFFS_REMAINS.get())
                .get(DataComponents.LORE).lines().get(0).getString());

        // The first loaded config is taken as the mod's. It must be a COMMON config built from
        // SnailModConfig.SPEC and saved to snailmob-common.toml.
        ModConfig config = ModConfig.getLoaded().get(0);
        assertEquals(ModConfig.Type.COMMON, config.getType());
        assertEquals(SnailModConfig.SPEC, config.getSpec());
        assertTrue(Files.exists(config.getFullPath()));
        assertEquals("snailmob-common.toml", config.getFullPath().getFileName().toString());

        ModContainer mod = FMLLoader.getModContainer(SnailMod.MOD_ID);
        // The registered factory must build a ConfigurationScreen, here given a null parent
        // screen.
        assertInstanceOf(ConfigurationScreen.class, mod.getCustomExtension(IConfigScreenFactory.class).orElseThrow()
                .createScreen(mod, null));
    }
}
