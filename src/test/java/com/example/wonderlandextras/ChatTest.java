/*
 * Drives the chat reply by posting ServerChatEvents. Text without a greeting, or blank text, gets
 * no reply even when sent sixty times, while a greeting gets exactly one reply from a two-line
 * set. After that reply, no further greeting is answered until 300 ticks have passed.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChatTest {
    @Test
    void keywordBringsOneReplyThenNoneForTheCooldown(@TempDir Path folder) {
        TestWorld world = new TestWorld(folder);
        ServerPlayer alice = world.join("Alice", 0, 64, 0);

        // Each text is sent sixty times, so even a reply that depends on chance would show up. The
        // empty list therefore means the text itself brings no reply.
        chat(alice, "good morning", 60);
        chat(alice, "   ", 60);
        assertEquals(List.of(), world.lines("Alice"));

        chat(alice, "Hey there", 60);
        assertEquals(1, world.said("Alice").size());
        assertTrue(Set.of("?olleh", "ih").contains(world.said("Alice").get(0)));

        // The reply came at tick 0, so 299 ticks later is still inside the cooldown and sixty more
        // greetings add nothing. One more tick, at 300, lets the next greeting through.
        world.tick(299);
        chat(alice, "hello", 60);
        assertEquals(1, world.said("Alice").size());

        world.tick(1);
        chat(alice, "hello", 60);
        assertEquals(2, world.said("Alice").size());
    }

    private static void chat(ServerPlayer player, String text, int times) {
        for (int i = 0; i < times; i++) {
            MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)));
        }
    }
}
