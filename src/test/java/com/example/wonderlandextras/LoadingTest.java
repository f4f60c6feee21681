package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadingTest {
    @Test
    void constructedModHandlesPostedEventsAndDetectsWonderland(@TempDir Path world) {
        ModList.load(Map.of());
        // Only the captured console text is checked, and only for containing the notice, so other
        // printed lines do not fail it.
        assertTrue(printed(WonderlandExtras::new).contains("Running standalone features only."));
        assertFalse(WonderlandExtras.isWonderlandDetected());
        assertFalse(CompatibilityManager.isWonderlandIntegrationEnabled());

        MinecraftServer server = new MinecraftServer(world);
        server.m_6846_().join(new ServerPlayer("Alice", line -> { }));
        // The memory file must exist right after the join, with no tick in between.
        assertTrue(Files.exists(TestWorld.memoryFile(world)));

        // ModList is reloaded after the mod was constructed and the checks change with it, so
        // detection is read at each call, not fixed at construction.
        ModList.load(Map.of("the_wonderland", "3.0.2.1"));
        assertTrue(WonderlandExtras.isWonderlandDetected());
        assertTrue(CompatibilityManager.isWonderlandIntegrationEnabled());
        assertTrue(printed(CompatibilityManager::logStatus).contains("3.x integration enabled."));

        ModList.load(Map.of("the_wonderland", "2.5.0"));
        assertTrue(WonderlandExtras.isWonderlandDetected());
        assertFalse(CompatibilityManager.isWonderlandIntegrationEnabled());
        assertTrue(printed(CompatibilityManager::logStatus).contains("standalone features remain enabled."));

        // "3." inside the version is not a 3.x release.
        ModList.load(Map.of("the_wonderland", "13.0"));
        assertFalse(CompatibilityManager.isWonderlandIntegrationEnabled());
    }

    /**
     * Swaps System.out for a buffer while the action runs and restores it in finally, so a
     * throwing action still leaves the console as it was. The captured bytes are decoded with the
     * platform charset.
     */
    private static String printed(Runnable action) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            action.run();
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }
}
