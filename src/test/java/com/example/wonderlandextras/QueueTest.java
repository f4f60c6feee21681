/*
 * Checks HorrorChatManager.queueGlobalMessage: lines go out in queue order after their delays in
 * ticks, blank or null text is dropped, and each line is sent once.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class QueueTest {
    @Test
    void queuedLinesGoOutInOrderAfterTheirDelaysAndBlankOnesAreDropped(@TempDir Path folder) {
        TestWorld world = new TestWorld(folder);
        world.join("Alice", 0, 64, 0);

        // Delays add up in order: "first" goes out at tick 10 and "second" 5 ticks later, at 15.
        // The dropped blank and null entries add no delay, or "second" would come later than tick
        // 15.
        HorrorChatManager.queueGlobalMessage("first", 10);
        HorrorChatManager.queueGlobalMessage("  ", 1);
        HorrorChatManager.queueGlobalMessage(null, 1);
        HorrorChatManager.queueGlobalMessage("second", 5);

        world.tick(9);
        assertEquals(List.of(), world.said("Alice"));
        world.tick(1);
        assertEquals(List.of("first"), world.said("Alice"));
        world.tick(4);
        assertEquals(List.of("first"), world.said("Alice"));
        world.tick(1);
        assertEquals(List.of("first", "second"), world.said("Alice"));
        // A hundred more ticks repeat nothing, so a sent line leaves the queue.
        world.tick(100);
        assertEquals(List.of("first", "second"), world.said("Alice"));
    }
}
