// Stand-in for Minecraft's DataFixTypes: which kind of saved data a file holds (the stand-in upgrades nothing).
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL
}
