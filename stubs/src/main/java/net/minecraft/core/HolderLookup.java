// Stand-in for Minecraft's HolderLookup: Provider is what gives access to the registries.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {}
}
