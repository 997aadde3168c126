// Stand-in for NeoForge's net.neoforged.neoforge.registries.DeferredHolder: an id whose object is
// looked up in its registry once registered.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    private final ResourceKey<? extends Registry<R>> registryKey;
    private final ResourceLocation id;

    protected DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.registryKey = registryKey;
        this.id = id;
    }

    public ResourceLocation getId() { return id; }

    /**
     * Searches the registries on every call instead of binding and caching the holder as NeoForge
     * does.
     */
    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            Object value = registry.key().equals(registryKey) ? registry.get(id) : null;
            if (value != null) return (T) value;
        }
        throw new NullPointerException("Trying to access unbound value: " + id);
    }
}
