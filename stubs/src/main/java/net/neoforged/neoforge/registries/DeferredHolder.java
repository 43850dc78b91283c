// Stand-in for NeoForge's DeferredHolder: a registry entry that is filled in when its registry is; get() before that fails.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.core.Holder;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    protected DeferredHolder(ResourceKey<R> key) {
        this.key = key;
    }

    @Override
    public T get() {
        // Unlike NeoForge, which looks the entry up in its registry, this stub only returns the
        // value given to bind and throws until then.
        if (value == null) throw new NullPointerException("Registry object not present: " + key.location());
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public boolean is(ResourceKey<R> other) {
        return key == other;
    }

    public Identifier getId() {
        return key.location();
    }

    @SuppressWarnings("unchecked")
    void bind(Object value) {
        this.value = (T) value;
    }
}
