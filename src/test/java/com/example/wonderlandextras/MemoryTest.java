/*
 * Tests the memory file under the world folder: what events write to it, how it carries over to a
 * new server on the same folder, which memory lines its contents bring, and how bad or missing
 * data is handled. Tests that need stored values build a Properties keyed with TestWorld.key. They
 * write it with TestWorld.writeMemory before the server on that folder is built.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModList;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MemoryTest {
    /**
     * "12 -40 7" is the stored last death position written as X Y Z, so stored coordinates can
     * come back as a line of their own.
     */
    private static final Set<String> MEMORY_LINES = Set.of("you_died_here_before", "12 -40 7",
            "I_remember_the_wonderland_no_one", "you_always_come_back", "I_remember_you");

    @Test
    void memoryLandsInTheWorldFolderAndSurvivesANewServer(@TempDir Path folder, @TempDir Path other) {
        ModList.load(Map.of("the_wonderland", "3.0.2.1"));
        TestWorld world = new TestWorld(folder);
        ServerPlayer alice = world.join("Alice", 12, -40, 7);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(alice));
        alice.changeDimension(world.server.m_129880_(Level.f_46429_));
        alice.changeDimension(world.server.m_129880_(Level.f_46428_));
        world.gloomy();
        world.spawn("the_wonderland:no_one", 14, -40, 7);
        world.tick(100000);
        // Alice leaves before the file is read, and her lastSeenEpoch key must exist afterwards.
        world.server.m_6846_().leave(alice);

        Properties memory = world.memory();
        UUID id = alice.m_20148_();
        // One join gives sessions 1, and the death at y -40 stores lastDeathY -40. Although the
        // entity stays near for 100000 ticks, only one encounter is recorded.
        assertEquals("1", memory.getProperty(TestWorld.key(id, "sessions")));
        assertEquals("1", memory.getProperty(TestWorld.key(id, "deaths")));
        assertEquals("-40", memory.getProperty(TestWorld.key(id, "lastDeathY")));
        assertEquals("1", memory.getProperty(TestWorld.key(id, "dimensionVisits.minecraft_the_nether")));
        assertEquals("1", memory.getProperty(TestWorld.key(id, "wonderlandEncounters")));
        assertTrue(memory.containsKey(TestWorld.key(id, "lastSeenEpoch")));

        // A server on another folder with another player must not disturb this file. The next
        // server on the first folder adds one session, to 2, and keeps deaths and encounters as
        // stored.
        new TestWorld(other).join("Bob", 0, 64, 0);
        TestWorld again = new TestWorld(folder);
        again.join("Alice", 0, 64, 0);
        memory = again.memory();
        assertEquals("2", memory.getProperty(TestWorld.key(id, "sessions")));
        assertEquals("1", memory.getProperty(TestWorld.key(id, "deaths")));
        assertEquals("1", memory.getProperty(TestWorld.key(id, "wonderlandEncounters")));
    }

    @Test
    void memoryLinesComeBackFromTheFile(@TempDir Path folder) throws IOException {
        // The UUID comes from a player who never joined, so the file can be keyed for Alice in
        // advance. The test relies on the same name giving the same UUID later.
        UUID id = new TestWorld(folder).player("Alice").m_20148_();
        Properties memory = new Properties();
        memory.setProperty(TestWorld.key(id, "sessions"), "3");
        memory.setProperty(TestWorld.key(id, "deaths"), "1");
        memory.setProperty(TestWorld.key(id, "lastDeathX"), "12");
        memory.setProperty(TestWorld.key(id, "lastDeathY"), "-40");
        memory.setProperty(TestWorld.key(id, "lastDeathZ"), "7");
        memory.setProperty(TestWorld.key(id, "wonderlandEncounters"), "2");
        memory.setProperty(TestWorld.key(id, "lastWonderlandEntity"), "the_wonderland:no_one");
        TestWorld.writeMemory(folder, memory);

        TestWorld world = new TestWorld(folder);
        ServerPlayer alice = world.join("Alice", 0, 64, 0);
        world.join("Bob", 500, 64, 500);
        world.gloomy();
        world.tick(100000);
        // Over 100000 gloomy ticks, Alice must hear at least one of the memory lines.
        assertTrue(world.said("Alice").stream().anyMatch(MEMORY_LINES::contains));

        Random random = new Random();
        Set<String> lines = new HashSet<>();
        // 3000 direct draws, with nulls dropped, must produce exactly the five lines, so each one
        // is reachable from this stored data.
        for (int i = 0; i < 3000; i++) {
            lines.add(HorrorMemory.chooseMemoryMessage(alice, random));
        }
        lines.remove(null);
        assertEquals(MEMORY_LINES, lines);
    }

    @Test
    void malformedNumbersAndAMissingFileFallBack(@TempDir Path folder, @TempDir Path empty) throws IOException {
        UUID id = new TestWorld(folder).player("Alice").m_20148_();
        Properties memory = new Properties();
        // Non-numeric values must not throw. getLastSeen gives 0, and a join then writes sessions
        // 1, as if no count were stored.
        memory.setProperty(TestWorld.key(id, "sessions"), "many");
        memory.setProperty(TestWorld.key(id, "lastSeenEpoch"), "yesterday");
        TestWorld.writeMemory(folder, memory);

        TestWorld world = new TestWorld(folder);
        assertEquals(0L, HorrorMemory.getLastSeen(world.server, id));
        world.join("Alice", 0, 64, 0);
        assertEquals("1", world.memory().getProperty(TestWorld.key(id, "sessions")));

        // A server on an empty folder has no memory file, and the session count reads 0.
        MinecraftServer fresh = new MinecraftServer(empty);
        assertEquals(0, HorrorMemory.getSessionCount(fresh, id));
    }

    @Test
    void aFileThatBreaksPartwayIsLeftAsItWas(@TempDir Path folder) throws IOException {
        String cutOff = "world.totalDeaths=7\nplayer.x.lastKnownName=\\u00";
        Files.createDirectories(TestWorld.memoryFile(folder).getParent());
        Files.writeString(TestWorld.memoryFile(folder), cutOff);

        TestWorld world = new TestWorld(folder);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(world.join("Alice", 0, 64, 0)));
        assertEquals(cutOff, Files.readString(TestWorld.memoryFile(folder)));
    }
}
