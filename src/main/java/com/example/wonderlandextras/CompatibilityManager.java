/*
 * Checks whether the mod with id the_wonderland is loaded and reads its version string from
 * Forge's mod list. Integration counts as enabled only when that mod is loaded and its version
 * starts with "3.", and logStatus prints one of three console lines based on these checks.
 */
package com.example.wonderlandextras;

import java.util.Optional;

import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;

public final class CompatibilityManager {
    public static final String WONDERLAND_MOD_ID = "the_wonderland";
    public static final String TESTED_WONDERLAND_VERSION = "3.0.2.1";

    private CompatibilityManager() {
    }

    public static boolean isWonderlandInstalled() {
        return ModList.get().isLoaded(WONDERLAND_MOD_ID);
    }

    /**
     * Returns empty when no container is registered under the id; otherwise it returns the
     * toString form of the mod info's version.
     */
    public static Optional<String> getWonderlandVersion() {
        return ModList.get().getModContainerById(WONDERLAND_MOD_ID)
                .map(ModContainer::getModInfo)
                .map(info -> info.getVersion().toString());
    }

    public static boolean isWonderlandIntegrationEnabled() {
        if (!isWonderlandInstalled()) {
            return false;
        }

        String version = getWonderlandVersion().orElse("");
        return version.startsWith("3.");
    }

    public static void logStatus() {
        if (!isWonderlandInstalled()) {
            System.out.println("[Wonderland Extras] Wonderland not detected. Running standalone features only.");
            return;
        }

        String version = getWonderlandVersion().orElse("unknown");
        System.out.println("[Wonderland Extras] Wonderland detected: " + version);

        if (isWonderlandIntegrationEnabled()) {
            System.out.println("[Wonderland Extras] Wonderland 3.x integration enabled.");
        } else {
            System.out.println("[Wonderland Extras] Wonderland version is not a tested 3.x release; integration hooks disabled, standalone features remain enabled.");
        }
    }
}
