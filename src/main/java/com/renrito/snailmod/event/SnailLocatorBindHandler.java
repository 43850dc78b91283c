/*
 * Handles player right-clicks on snail entities by writing a SnailBinding that names the snail's
 * bound player onto a Snail Locator. A held locator is rebound in place, while a held compass is
 * traded for a new bound locator. The client side only cancels the event and reports success, and
 * the server side edits the items. The event is left untouched when the mod is disabled, the held
 * item is neither kind, or the snail has no bound player.
 */
package com.renrito.snailmod.event;

import com.renrito.snailmod.ModDataComponents;
import com.renrito.snailmod.ModItems;
import com.renrito.snailmod.SnailModConfig;
import com.renrito.snailmod.data.SnailBinding;
import com.renrito.snailmod.entity.SnailEntity;
import com.renrito.snailmod.item.SnailLocatorItem;

import java.util.UUID;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

/**
 * Right-clicking a Snail with a compass or Snail Locator yields a locator bound to the
 * snail's player. The interaction is cancelled.
 */
@EventBusSubscriber(modid = "snailmob")
public final class SnailLocatorBindHandler {
    private SnailLocatorBindHandler() {}

    @SubscribeEvent
    public static void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (!SnailModConfig.enabled.get()) return;
        if (!(event.getTarget() instanceof SnailEntity snail)) return;

        Player player = event.getEntity();
        ItemStack stack = player.getItemInHand(event.getHand());
        // instanceof also matches any subclass of SnailLocatorItem.
        boolean isLocatorLike = stack.getItem() instanceof SnailLocatorItem;
        if (!stack.is(Items.COMPASS) && !isLocatorLike) return;

        UUID boundPlayerId = snail.getBoundPlayerId();
        // Returning here on both sides leaves the interaction for an unbound snail uncancelled
        // everywhere.
        if (boundPlayerId == null) return;
        if (player.level().isClientSide()) {
            event.setCancellationResult(InteractionResult.SUCCESS);
            event.setCanceled(true);
            return;
        }

        if (isLocatorLike) {
            // Rebind in-place pointing at this exact snail's player binding
            stack.set(ModDataComponents.SNAIL_BINDING.get(),
                    new SnailBinding(boundPlayerId));
        } else {
            // Vanilla compass: consume one, give bound Snail Locator
            stack.shrink(1);
            ItemStack locator = new ItemStack(ModItems.SNAIL_LOCATOR.get());
            locator.set(ModDataComponents.SNAIL_BINDING.get(),
                    new SnailBinding(boundPlayerId));
            // When addItem reports the locator didn't fit, it is dropped near the player so it
            // isn't lost.
            if (!player.addItem(locator)) {
                player.drop(locator, false);
            }
        }

        event.setCancellationResult(InteractionResult.CONSUME);
        event.setCanceled(true);
    }
}
