// Stand-in for Minecraft's RegistryAccess: the registries loaded from data (damage types), then the built-in ones.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceKey<?>, Registry<?>> loaded = new HashMap<>();

    public RegistryAccess(Registry<?>... loaded) {
        for (Registry<?> registry : loaded) this.loaded.put(registry.key(), registry);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<T>> key) {
        Registry<T> registry = (Registry<T>) loaded.get(key);
        return registry != null ? registry : BuiltInRegistries.get(key);
    }
}
