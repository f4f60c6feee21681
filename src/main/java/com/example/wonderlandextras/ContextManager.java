/*
 * Picks a short chat key from the player's situation, or returns null. Each condition that holds
 * (height, light, health, weather, level, how many players there are, who is nearby) adds its own
 * pair or trio of keys to one list. A final uniform draw picks one key from that list, but only
 * after a 45% roll passes.
 */
package com.example.wonderlandextras;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public final class ContextManager {
    private ContextManager() {
    }

    public static String chooseContextMessage(MinecraftServer server, ServerPlayer player, Random random) {
        List<String> candidates = new ArrayList<>();

        int y = player.m_146904_();
        int light = player.m_9236_().m_46803_(player.m_20183_());

        // The thresholds are inclusive. A y of exactly -20 qualifies here, and so does a light of
        // exactly 4 below.
        if (y <= -20) {
            candidates.add("too_deep");
            candidates.add("something_is_below_you");
            candidates.add("keep_digging");
        }

        if (y >= 180) {
            candidates.add("too_high");
            candidates.add("I_can_still_reach_you");
        }

        if (light <= 4) {
            candidates.add("I_can_still_see_you");
            candidates.add("the_dark_does_not_hide_you");
        }

        if (player.m_21223_() <= 6.0F) {
            candidates.add("run");
            candidates.add("almost");
        }

        if (player.m_9236_().m_46470_()) {
            candidates.add("listen");
            candidates.add("did_you_hear_that?");
        }

        // The else-if makes the two level keys exclusive, so at most one of these pairs is added.
        if (player.m_9236_().m_46472_() == Level.f_46429_) {
            candidates.add("you_went_too_far");
            candidates.add("wrong_way");
        } else if (player.m_9236_().m_46472_() == Level.f_46430_) {
            candidates.add("there_is_nothing_for_you_here");
            candidates.add("you_reached_the_end");
        }

        if (server.m_6846_().m_11309_() == 1) {
            candidates.add("finally_alone");
            candidates.add("nobody_else_can_hear_me");
        }

        // The player itself is excluded by reference. Other players count only if they share the
        // same level object and m_20280_ against this player is at most 144.0.
        boolean anotherPlayerClose = server.m_6846_().m_11314_().stream()
                .anyMatch(other -> other != player
                        && other.m_9236_() == player.m_9236_()
                        && other.m_20280_(player) <= 144.0D);
        if (anotherPlayerClose) {
            candidates.add("which_one_of_you_is_watching?");
            candidates.add("one_of_you_is_too_close");
        }

        // The roll runs only when candidates exist. Any nextDouble above 0.45 returns null, so a
        // non-empty list yields a key about 45% of the time, and callers must handle null.
        if (candidates.isEmpty() || random.nextDouble() > 0.45D) {
            return null;
        }

        return candidates.get(random.nextInt(candidates.size()));
    }
}
