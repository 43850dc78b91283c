// Stand-in for Minecraft's DataComponentGetter: anything whose components can be read by type.
package net.minecraft.core.component;

public interface DataComponentGetter {
    <T> T get(DataComponentType<? extends T> type);
}
