/*
 * Checks what the client shows for a bound snail: the locator needle and sensor sonar values, the
 * sensor's beeps, and the snail renderer's model and texture. The needle and sonar values are read
 * through the item model properties named in the mod's item JSON. read() moves the snail, puts the
 * stack in the main hand and runs ten ticks so the snail's position reaches the client before the
 * property is evaluated for the client player. The snail's AI is off so it stays where it is
 * teleported.
 */
package com.renrito.snailmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.renrito.snailmod.client.SnailRenderer;
import com.renrito.snailmod.data.SnailBinding;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperties;
import net.minecraft.client.renderer.item.properties.numeric.RangeSelectItemModelProperty;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientTest extends PlayerTest {
    @BeforeEach
    void holdSnailStill() {
        snail.setNoAi(true);
    }

    /** The range-select property that the item's model definition names, decoded by its id. */
    RangeSelectItemModelProperty property(String item) {
        var json = JsonParser.parseReader(new InputStreamReader(getClass().getResourceAsStream(
                "/assets/snailmob/items/" + item + ".json"), StandardCharsets.UTF_8)).getAsJsonObject();
        return RangeSelectItemModelProperties.decode(json.getAsJsonObject("model"));
    }

    float read(RangeSelectItemModelProperty property, ItemStack stack, double snailX, double snailZ) {
        snail.teleportTo(snailX, 64, snailZ);
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        tick(10);
        return property.get(stack, client.level, client.player, 0);
    }

    @Test
    void theLocatorNeedlePointsAtTheSnailAndDriftsWithoutOne() {
        RangeSelectItemModelProperty needle = property("snail_locator");
        // With the snail at z 10.5 the needle reads 0. Moved to x 10.5, it reads 0.75.
        assertEquals(0.0f, read(needle, bound(ModItems.SNAIL_LOCATOR.get(), player), 0.5, 10.5), 1e-6);
        assertEquals(0.75f, read(needle, bound(ModItems.SNAIL_LOCATOR.get(), player), 10.5, 0.5), 1e-6);
        ItemStack strangers = new ItemStack(ModItems.SNAIL_LOCATOR.get());
        strangers.set(ModDataComponents.SNAIL_BINDING.get(), new SnailBinding(UUID.randomUUID()));
        // An unbound locator and one bound to a stranger have no snail to point at, so only a
        // value in [0, 1) is required.
        for (ItemStack stack : new ItemStack[] {new ItemStack(ModItems.SNAIL_LOCATOR.get()), strangers}) {
            float value = read(needle, stack, 10.5, 0.5);
            assertTrue(value >= 0 && value < 1);
        }
    }

    @Test
    void theSonarReadsTheAngleWithinRangeOnly() {
        RangeSelectItemModelProperty sonar = property("snail_sensor");
        // At x 30.5 the sonar reads the same angle as the needle, 0.75. At x 60.5 it reads -1, its
        // out-of-range value.
        assertEquals(0.75f, read(sonar, bound(ModItems.SNAIL_SENSOR.get(), player), 30.5, 0.5), 1e-6);
        assertEquals(-1.0f, read(sonar, bound(ModItems.SNAIL_SENSOR.get(), player), 60.5, 0.5));
    }

    @Test
    void aHeldSensorBeepsOnComingIntoRangeThenByItsPeriod() {
        client.tick();
        snail.teleportTo(3.5, 64, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, bound(ModItems.SNAIL_SENSOR.get(), player));
        for (int i = 0; i < 10; i++) server.tickServer();
        // Only the server has ticked so far. Four client ticks are then counted one by one: a beep
        // on the first as the snail comes into range at 3 blocks, and the next one two ticks
        // later, giving [1, 1, 2, 2].
        int[] heard = new int[4];
        for (int i = 0; i < 4; i++) {
            client.tick();
            heard[i] = client.player.sounds.size();
        }
        assertEquals(ModSounds.SENSOR_BEEP.get(), client.player.sounds.get(0));
        assertEquals("[1, 1, 2, 2]", Arrays.toString(heard));
        // At x 60.5, out of the sensor's range, the snail brings no further beeps over thirty more
        // ticks, so the count stays 2.
        snail.teleportTo(60.5, 64, 0.5);
        for (int i = 0; i < 10; i++) server.tickServer();
        tick(20);
        assertEquals(2, client.player.sounds.size());
    }

    @Test
    void theSnailIsDrawnFromItsTenPartModelAndTexture() {
        SnailRenderer renderer = (SnailRenderer) EntityRenderers.create(ModEntities.SNAIL.get());
        // getAllParts includes the root, so 11 means the root plus ten parts.
        assertEquals(11, renderer.getModel().root().getAllParts().size());
        Identifier texture = renderer.getTextureLocation(renderer.createRenderState());
        assertEquals("snailmob:textures/entity/snail.png", texture.toString());
        // The texture id must resolve to a file on the test classpath.
        assertNotNull(getClass().getResource("/assets/snailmob/" + texture.path()));
    }
}
