package com.example.wonderlandextras;

import java.util.List;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Once in about fifty calls, sends every listed player a yellow line that reads like a join or
 * leave notice for a name drawn from a fixed list of five. It returns whether it sent anything, so
 * the caller can skip its other message sources.
 */
public final class FakeSystemEvents {
    private static final Random RANDOM = new Random();
    private static final List<String> NAMES = List.of("NoOne", "Someone", "Nobody", "unknown", "???");

    private FakeSystemEvents() {
    }

    public static boolean trySend(MinecraftServer server) {
        if (RANDOM.nextDouble() >= 0.02D) {
            return false;
        }

        String name = NAMES.get(RANDOM.nextInt(NAMES.size()));
        boolean joining = RANDOM.nextBoolean();
        String text = name + (joining ? " joined the game" : " left the game");
        Component component = Component.m_237113_(text).m_130940_(ChatFormatting.YELLOW);

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.m_213846_(component);
        }

        return true;
    }
}
