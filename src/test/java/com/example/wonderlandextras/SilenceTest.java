/*
 * Checks the silence state. The world ticks until SilenceManager.isSilent turns true, for at most
 * 30000 ticks. While silence lasts, a queued line and sixty greetings must deliver nothing to
 * Alice. Once it ends, the held line goes out and a silence-break line must come with or after it
 * within 200 ticks.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SilenceTest {
    @Test
    void silenceHoldsEveryLineThenBreaksWithALine(@TempDir Path folder) {
        TestWorld world = new TestWorld(folder);
        ServerPlayer alice = world.join("Alice", 0, 64, 0);
        world.gloomy();
        for (int i = 0; i < 30000 && !SilenceManager.isSilent(); i++) {
            world.tick(1);
        }
        assertTrue(SilenceManager.isSilent());

        int before = world.lines("Alice").size();
        HorrorChatManager.queueGlobalMessage("wait_for_me", 0);
        for (int i = 0; i < 60; i++) {
            MinecraftForge.EVENT_BUS.post(new ServerChatEvent(alice, Component.m_237113_("hello")));
        }
        // The count is checked before every tick, so any line to Alice during silence fails the
        // test, yellow lines included.
        while (SilenceManager.isSilent()) {
            assertEquals(before, world.lines("Alice").size());
            world.tick(1);
        }

        world.tick(200);
        List<String> after = world.said("Alice");
        // Only lines from "wait_for_me" on are searched. If it was never sent, indexOf gives -1
        // and subList throws.
        after = after.subList(after.indexOf("wait_for_me"), after.size());
        assertTrue(after.stream().anyMatch(ModConfig.SILENCE_BREAK_MESSAGES::contains));
    }
}
