/*
 * Checks the line queued when a player logs in after time away. The helper gives 60 players one
 * earlier session and a last-seen time the given number of seconds ago, joins them all and ticks
 * 20000 times. It returns the session lines the first player heard. Just over half an hour, a day
 * and a week each bring their own pair, while a minute away or a first join brings none.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Path;
import java.time.Instant;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SessionTest {
    private static final Set<String> HALF_HOUR = Set.of("back_already?", "you_came_back");
    private static final Set<String> DAY = Set.of("you_came_back", "I_knew_you_would_return");
    private static final Set<String> WEEK = Set.of("you_were_gone_a_long_time", "I_waited");
    /**
     * Sixty logins, all heard by P0, are relied on to produce both lines of a band, since the test
     * asserts the full pair.
     */
    private static final int PLAYERS = 60;

    @Test
    void loginsAfterTimeAwayQueueThatBandsLine(@TempDir Path half, @TempDir Path day, @TempDir Path week,
            @TempDir Path recent, @TempDir Path first) throws IOException {
        // 31 * 60 is 1860 seconds; 86400 + 60 is a day and a minute; 604800 + 60 is a week and a
        // minute; 60 seconds away must bring nothing.
        assertEquals(HALF_HOUR, heard(half, 31L * 60L));
        assertEquals(DAY, heard(day, 86400L + 60L));
        assertEquals(WEEK, heard(week, 604800L + 60L));
        assertEquals(Set.of(), heard(recent, 60L));
        // -1 skips writing the file, so the players join with no stored session.
        assertEquals(Set.of(), heard(first, -1L));
    }

    @Test
    void withSessionAwarenessOffTheLoginIsStillCounted(@TempDir Path folder) throws IOException {
        // The setting is a static field shared by every test, so it is put back in finally even
        // when the assertion fails.
        ModConfig.enableSessionAwareness = false;
        try {
            assertEquals(Set.of(), heard(folder, 604800L + 60L));
        } finally {
            ModConfig.enableSessionAwareness = true;
        }
        TestWorld world = new TestWorld(folder);
        // The folder still holds the file written by heard, with sessions 1. The join there raises
        // it to 2, so logins are counted even with awareness off.
        assertEquals("2", world.memory().getProperty(TestWorld.key(world.player("P0").m_20148_(), "sessions")));
    }

    /**
     * Players who last left the given seconds ago (never joined when negative) join; returns the
     * session lines they hear.
     */
    private static Set<String> heard(Path folder, long secondsAway) throws IOException {
        TestWorld world = new TestWorld(folder);
        if (secondsAway >= 0) {
            Properties memory = new Properties();
            for (int i = 0; i < PLAYERS; i++) {
                UUID id = world.player("P" + i).m_20148_();
                memory.setProperty(TestWorld.key(id, "sessions"), "1");
                // Instant.now() is read per player, so stored times can differ by a second; the
                // 60-second margins above absorb that.
                memory.setProperty(TestWorld.key(id, "lastSeenEpoch"), Long.toString(Instant.now().getEpochSecond() - secondsAway));
            }
            TestWorld.writeMemory(folder, memory);
        }
        for (int i = 0; i < PLAYERS; i++) {
            world.join("P" + i, i * 100, 64, 0);
        }
        world.tick(20000);

        Set<String> heard = new HashSet<>(world.said("P0"));
        // Only the five session lines are kept, and anything else P0 heard during the ticks is
        // dropped.
        heard.retainAll(List.of("back_already?", "you_came_back", "I_knew_you_would_return", "you_were_gone_a_long_time", "I_waited"));
        return heard;
    }
}
