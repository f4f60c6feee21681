/*
 * Runs a per-tick timer that alternates random-length silent periods with random gaps, counting
 * only while players are present. tick is called once per tick, isSilent reports an active period,
 * and consumeJustEnded reports the tick on which a period finished.
 */
package com.example.wonderlandextras;

import java.util.Random;

public final class SilenceManager {
    private static final Random RANDOM = new Random();

    private static int ticksUntilNextSilence = randomBetweenMinutes(8, 18);
    private static int silenceTicksRemaining = 0;
    private static boolean justEnded = false;

    private SilenceManager() {
    }

    public static void tick(boolean hasPlayers) {
        // justEnded lasts one tick only, since it is cleared at the start of every tick, even with
        // no players.
        justEnded = false;

        if (!hasPlayers) {
            return;
        }

        if (silenceTicksRemaining > 0) {
            silenceTicksRemaining--;

            if (silenceTicksRemaining == 0) {
                justEnded = true;
                ticksUntilNextSilence = randomBetweenMinutes(10, 24);
            }

            return;
        }

        ticksUntilNextSilence--;

        // Once this counter reaches zero or below it is not reset here; it gets a fresh value only
        // when the silence ends.
        if (ticksUntilNextSilence <= 0) {
            silenceTicksRemaining = randomBetweenMinutes(2, 6);
        }
    }

    public static boolean isSilent() {
        return silenceTicksRemaining > 0;
    }

    public static boolean consumeJustEnded() {
        if (!justEnded) {
            return false;
        }

        justEnded = false;
        return true;
    }

    private static int randomBetweenMinutes(int minMinutes, int maxMinutes) {
        // The range is inclusive, so 2 to 6 minutes gives 2400 to 7200 ticks at 20 ticks per
        // second.
        int minutes = minMinutes + RANDOM.nextInt((maxMinutes - minMinutes) + 1);
        return minutes * 60 * 20;
    }
}
