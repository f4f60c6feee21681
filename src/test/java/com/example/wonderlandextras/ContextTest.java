/*
 * Tests which situation lines ContextManager offers for a player's state. One test leaves two
 * distant players deep below ground for 150000 ticks and expects a deep line among what the first
 * one hears. The other samples chooseContextMessage 500 times per situation and compares the set
 * it returns with that situation's group. Each change to position, light, health, weather,
 * dimension or nearby players is undone before the next check, so the sets must match exactly with
 * one situation in force.
 */
package com.example.wonderlandextras;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContextTest {
    private static final Set<String> DEEP = Set.of("too_deep", "something_is_below_you", "keep_digging");

    @Test
    void deepPlayersGetDeepLines(@TempDir Path folder) {
        TestWorld world = new TestWorld(folder);
        world.join("Alice", 0, -30, 0);
        world.join("Bob", 500, -30, 500);
        world.gloomy();
        world.tick(150000);

        assertTrue(world.said("Alice").stream().anyMatch(DEEP::contains));
    }

    @Test
    void eachSituationOffersItsOwnGroup(@TempDir Path folder) {
        TestWorld world = new TestWorld(folder);
        ServerPlayer alice = world.join("Alice", 0, 64, 0);
        ServerPlayer bob = world.join("Bob", 500, 64, 500);
        ServerLevel overworld = world.server.m_129880_(Level.f_46428_);
        // At y 64 with full health, normal light, no thunder, in the overworld and with the other
        // player 500 blocks away, every sampled call gives null.
        assertEquals(Set.of(), offered(world, alice));

        alice.moveTo(0, -20, 0);
        // At y -20 only the deep group is offered, and at y 180 only the high group.
        assertEquals(DEEP, offered(world, alice));
        alice.moveTo(0, 180, 0);
        assertEquals(Set.of("too_high", "I_can_still_reach_you"), offered(world, alice));
        alice.moveTo(0, 64, 0);

        // Light 4 must offer only the dark group.
        overworld.setLight(4);
        assertEquals(Set.of("I_can_still_see_you", "the_dark_does_not_hide_you"), offered(world, alice));
        overworld.setLight(15);

        // Health 6, with the 20 restored afterwards, offers only the low-health pair.
        alice.setHealth(6.0F);
        assertEquals(Set.of("run", "almost"), offered(world, alice));
        alice.setHealth(20.0F);

        overworld.setThundering(true);
        assertEquals(Set.of("listen", "did_you_hear_that?"), offered(world, alice));
        overworld.setThundering(false);

        // Each of the two other levels has its own pair. The player is brought back to the
        // overworld before the player checks so no dimension line mixes in.
        alice.changeDimension(world.server.m_129880_(Level.f_46429_));
        assertEquals(Set.of("you_went_too_far", "wrong_way"), offered(world, alice));
        alice.changeDimension(world.server.m_129880_(Level.f_46430_));
        assertEquals(Set.of("there_is_nothing_for_you_here", "you_reached_the_end"), offered(world, alice));
        alice.changeDimension(overworld);

        // Bob 12 blocks from Alice is near enough for the watching group, while at 500 blocks he
        // brought nothing.
        bob.moveTo(0, 64, 12);
        assertEquals(Set.of("which_one_of_you_is_watching?", "one_of_you_is_too_close"), offered(world, alice));

        // With Bob gone, Alice is the only player online, which offers the alone group.
        world.server.m_6846_().leave(bob);
        assertEquals(Set.of("finally_alone", "nobody_else_can_hear_me"), offered(world, alice));
    }

    private static Set<String> offered(TestWorld world, ServerPlayer player) {
        // 500 draws from a fresh Random are relied on to hit every line of a two- or three-line
        // group. Null draws, meaning no line, are removed before comparing.
        Random random = new Random();
        Set<String> lines = new HashSet<>();
        for (int i = 0; i < 500; i++) {
            lines.add(ContextManager.chooseContextMessage(world.server, player, random));
        }
        lines.remove(null);
        return lines;
    }
}
