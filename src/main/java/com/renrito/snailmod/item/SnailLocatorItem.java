/*
 * Plain item with no added behavior. Tick code finds locators, and sensor subclasses, by this
 * type.
 */
package com.renrito.snailmod.item;

import net.minecraft.world.item.Item;

public class SnailLocatorItem extends Item {
    public SnailLocatorItem(Properties properties) {
        super(properties);
    }
}
