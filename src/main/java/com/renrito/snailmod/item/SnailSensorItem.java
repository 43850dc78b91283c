/*
 * Locator subtype, so `instanceof` checks for locators also match sensors.
 */
package com.renrito.snailmod.item;

public class SnailSensorItem extends SnailLocatorItem {
    public SnailSensorItem(Properties properties) {
        super(properties);
    }
}
