/*
 * Decides at login whether to greet a returning player based on time away, and records logout time
 * through HorrorMemory.
 */
package com.example.wonderlandextras;

import java.time.Instant;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class SessionManager {
    private static final Random RANDOM = new Random();

    private SessionManager() {
    }

    public static String onLogin(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return null;
        }

        // Both values must be read before recordLogin increments sessions, or a first login would
        // never show 0.
        long lastSeen = HorrorMemory.getLastSeen(server, player.m_20148_());
        int sessions = HorrorMemory.getSessionCount(server, player.m_20148_());

        HorrorMemory.recordLogin(player);

        if (sessions == 0 || lastSeen <= 0L) {
            return null;
        }

        long now = Instant.now().getEpochSecond();
        // Clamped to 0 in case the clock went back since logout.
        long secondsAway = Math.max(0L, now - lastSeen);

        if (RANDOM.nextDouble() > 0.55D) {
            return null;
        }

        // One week
        if (secondsAway >= 604800L) {
            return RANDOM.nextBoolean() ? "you_were_gone_a_long_time" : "I_waited";
        }

        // One day
        if (secondsAway >= 86400L) {
            return RANDOM.nextBoolean() ? "you_came_back" : "I_knew_you_would_return";
        }

        // Thresholds run longest first: 2 days away (172800 s) takes the one-day branch, while 10
        // minutes (under 1800 s) returns null.
        if (secondsAway >= 30L * 60L) {
            return RANDOM.nextBoolean() ? "back_already?" : "you_came_back";
        }

        return null;
    }

    public static void onLogout(ServerPlayer player) {
        HorrorMemory.recordLogout(player);
    }
}
