// Stand-in for Forge's registry: things registered under namespaced ids.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();

    /**
     * For the host: registers the value under the id and returns it.
     */
    public V register(ResourceLocation key, V value) {
        keys.put(value, key);
        return value;
    }

    /**
     * The id the value was registered under, or null.
     */
    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    /**
     * For the host: the value registered under the id, or null.
     */
    public V getValue(ResourceLocation key) {
        return keys.entrySet().stream()
                .filter(entry -> entry.getValue().toString().equals(key.toString()))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
    }
}
