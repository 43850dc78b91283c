/*
 * Map item subtype with no added behavior. Tick code recognizes snail maps by this class.
 */
package com.renrito.snailmod.item;

import net.minecraft.world.item.MapItem;

public class SnailMapItem extends MapItem {
    public SnailMapItem(Properties properties) {
        super(properties);
    }
}
