/*
 * Runs two players in gloomy weather for two million ticks and collects the yellow lines the first
 * one receives. There must be at least one. Each must be a made-up join or leave notice for one of
 * five fixed names, with no "< > " prefix, and both players must get the same lines.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FakeSystemEventsTest {
    @Test
    void fakeJoinAndLeaveLinesAreYellowWithNoPrefix(@TempDir Path folder) {
        TestWorld world = new TestWorld(folder);
        world.join("Alice", 0, 64, 0);
        world.join("Bob", 500, 64, 500);
        world.gloomy();
        world.tick(2_000_000);

        List<String> fake = world.lines("Alice").stream()
                .filter(line -> line.startsWith("(YELLOW) "))
                .collect(Collectors.toList());
        assertFalse(fake.isEmpty());
        // String.matches needs the whole line to match, so any extra prefix or trailing text fails
        // it.
        assertTrue(fake.stream().allMatch(line ->
                line.matches("\\(YELLOW\\) (NoOne|Someone|Nobody|unknown|\\?\\?\\?) (joined|left) the game")));
        assertEquals(world.lines("Alice"), world.lines("Bob"));
    }
}
