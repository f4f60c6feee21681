package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WonderlandIntegrationTest {
    /**
     * Reactions to a no_one or to an unknown entity of the mod; none of them is an ambient line.
     */
    private static final Set<String> REACTIONS = Set.of("no_one_is_close", "don't_look_for_no_one",
            "something_from_wonderland_is_near", "I_see_it_too");

    @Test
    void nearbyWonderlandEntityBringsReactionsAndOneEncounter(@TempDir Path folder) {
        ModList.load(Map.of("the_wonderland", "3.0.2.1"));
        TestWorld world = new TestWorld(folder);
        ServerPlayer alice = world.join("Alice", 0, 64, 0);
        world.gloomy();
        // 48 blocks straight along x from Alice. The other test shows that 49 blocks brings
        // nothing, so the reach ends between the two.
        world.spawn("the_wonderland:no_one", 48, 64, 0);
        world.tick(100000);

        assertTrue(world.said("Alice").stream().anyMatch(REACTIONS::contains));
        Properties memory = world.memory();
        assertEquals("1", memory.getProperty(TestWorld.key(alice.m_20148_(), "wonderlandEncounters")));
        assertEquals("the_wonderland:no_one", memory.getProperty(TestWorld.key(alice.m_20148_(), "lastWonderlandEntity")));
    }

    @Test
    void otherNamespacesAndFarEntitiesBringNone(@TempDir Path folder) {
        ModList.load(Map.of("the_wonderland", "3.0.2.1"));
        TestWorld world = new TestWorld(folder);
        world.join("Bob", 0, 64, 0);
        world.gloomy();
        // The zombie is close but outside the the_wonderland namespace, and the no_one at 49
        // blocks lies just past the 48 that counted.
        world.spawn("minecraft:zombie", 3, 64, 0);
        world.spawn("the_wonderland:no_one", 49, 64, 0);
        world.tick(100000);

        assertTrue(world.said("Bob").stream().noneMatch(REACTIONS::contains));
        // When nothing is met, no world.wonderlandEncounters key may be written at all.
        assertFalse(world.memory().containsKey("world.wonderlandEncounters"));
    }
}
