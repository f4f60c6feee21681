// Stand-in for Forge's ModList: the mods the host says are loaded, with their versions.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModList {
    private static ModList current = new ModList(Map.of());

    private final Map<String, ModContainer> mods = new HashMap<>();

    private ModList(Map<String, String> versions) {
        versions.forEach((modId, version) -> mods.put(modId, new ModContainer(version)));
    }

    public static ModList get() {
        return current;
    }

    /**
     * For the host: the loaded mods become those given, by id with their versions.
     */
    public static void load(Map<String, String> versions) {
        current = new ModList(versions);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }
}
