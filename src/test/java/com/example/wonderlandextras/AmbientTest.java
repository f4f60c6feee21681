/*
 * Checks the mod's periodic lines in a world driven only by ticks. The helper sets up two players
 * far apart in rain and dim light, sets every level's day time, runs 60000 ticks and returns what
 * the first player was told. A world at time 0 must draw from the early pool and never from the
 * late one. A world at 30 days must draw some late lines.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AmbientTest {
    @Test
    void ticksBringPrefixedLinesToEveryPlayerFromTheWorldsAgePools(@TempDir Path early, @TempDir Path late) {
        List<String> earlyLines = run(early, 0L);
        assertTrue(earlyLines.stream().anyMatch(ModConfig.EARLY_MESSAGES::contains));
        assertTrue(earlyLines.stream().noneMatch(ModConfig.LATE_MESSAGES::contains));

        // 30L * 24000L is 720000, thirty days of 24000 ticks. Here the test asks only that a late
        // line appears, not that early lines are absent.
        List<String> lateLines = run(late, 30L * 24000L);
        assertTrue(lateLines.stream().anyMatch(ModConfig.LATE_MESSAGES::contains));
    }

    /**
     * Two players far apart, so no context line applies; returns what the mod said.
     */
    private static List<String> run(Path folder, long dayTime) {
        TestWorld world = new TestWorld(folder);
        world.join("Alice", 0, 64, 0);
        world.join("Bob", 500, 64, 500);
        world.gloomy();
        for (ServerLevel level : world.server.levels()) {
            level.setDayTime(dayTime);
        }
        world.tick(60000);

        // Both players must get the identical list, so each line reaches every player at once.
        assertEquals(world.lines("Alice"), world.lines("Bob"));
        // Every line received must be either the mod's speech with its "< > " prefix or a yellow
        // line, which TestWorld records as "(YELLOW) text".
        assertTrue(world.lines("Alice").stream().allMatch(line -> line.startsWith("< > ") || line.startsWith("(YELLOW) ")));
        return world.said("Alice");
    }
}
