/*
 * Builds one creative tab, registered under the mod id, that shows the mod's items; it is created
 * during registration through a deferred register that SnailMod attaches to the mod bus.
 */
package com.renrito.snailmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, SnailMod.MOD_ID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SNAIL_TAB =
            CREATIVE_MODE_TABS.register(SnailMod.MOD_ID, () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup." + SnailMod.MOD_ID))
                    .icon(() -> new ItemStack(ModItems.SNAIL_LOCATOR.get()))
                    .displayItems((params, output) -> {
                        output.accept(ModItems.SNAIL_LOCATOR.get());
                        output.accept(ModItems.SNAIL_SENSOR.get());
                        output.accept(ModItems.SNAIL_MAP.get());
                        output.accept(ModItems.SNAIL_BEACON.get());
                        output.accept(ModItems.JEFFS_REMAINS.get());
                    })
                    .build());

    public static void register(IEventBus bus) {
        CREATIVE_MODE_TABS.register(bus);
    }

    private ModCreativeTabs() {}
}
