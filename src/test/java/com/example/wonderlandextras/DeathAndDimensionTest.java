/*
 * Checks that deaths and level changes are counted in the memory file and bring lines. The player
 * dies and visits the two other levels sixty times, then the world ticks 40000 times. The file
 * must hold the player's and the world's death counts and a visit count per level. The player must
 * have heard a death-memory line and the lines tied to the trips.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeathAndDimensionTest {
    @Test
    void everyDeathAndDimensionChangeIsRecordedAndBringsItsLines(@TempDir Path folder) {
        TestWorld world = new TestWorld(folder);
        ServerPlayer alice = world.join("Alice", 0, 64, 0);
        ServerLevel overworld = world.server.m_129880_(Level.f_46428_);
        // Each round posts one death and makes four changes: one into the level for
        // Level.f_46429_, one into the level for f_46430_, and two back into the overworld.
        for (int i = 0; i < 60; i++) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(alice));
            alice.changeDimension(world.server.m_129880_(Level.f_46429_));
            alice.changeDimension(overworld);
            alice.changeDimension(world.server.m_129880_(Level.f_46430_));
            alice.changeDimension(overworld);
        }
        world.tick(40000);

        UUID id = alice.m_20148_();
        Properties memory = world.memory();
        // Deaths are kept under the player's key and under world.totalDeaths; with one player,
        // both reach 60.
        assertEquals("60", memory.getProperty(TestWorld.key(id, "deaths")));
        assertEquals("60", memory.getProperty("world.totalDeaths"));
        assertEquals("60", memory.getProperty(TestWorld.key(id, "dimensionVisits.minecraft_the_nether")));
        assertEquals("60", memory.getProperty(TestWorld.key(id, "dimensionVisits.minecraft_the_end")));
        // The overworld count is 120 because each round returns to it twice (60 × 2).
        assertEquals("120", memory.getProperty(TestWorld.key(id, "dimensionVisits.minecraft_overworld")));

        List<String> said = world.said("Alice");
        assertTrue(said.stream().anyMatch(ModConfig.DEATH_MEMORY_MESSAGES::contains));
        // Besides the lines for the two other levels, "you_came_back" must be heard.
        assertTrue(said.containsAll(List.of("you_went_too_far", "you_reached_the_end", "you_came_back")));
    }
}
