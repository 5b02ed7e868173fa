// Stand-in for Forge 47: a registry of entries keyed by ResourceLocation, in the order they were registered.
package net.minecraftforge.registries;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import java.util.Iterator;

import net.minecraft.resources.ResourceLocation;

/**
 * Stores entries in a Guava BiMap, so getKey looks up a value's key through the inverse view.
 */
public class ForgeRegistry<V> implements Iterable<V> {
    private final BiMap<ResourceLocation, V> entries = HashBiMap.create();

    public <T extends V> T register(ResourceLocation key, T value) {
        entries.put(key, value);
        return value;
    }

    public boolean containsKey(ResourceLocation key) {
        return entries.containsKey(key);
    }

    public V getValue(ResourceLocation key) {
        return entries.get(key);
    }

    public ResourceLocation getKey(V value) {
        return entries.inverse().get(value);
    }

    @Override
    public Iterator<V> iterator() {
        return entries.values().iterator();
    }
}
