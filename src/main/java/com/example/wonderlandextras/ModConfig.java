/*
 * Holds the mod's settings as public static fields, along with message pools that init fills with
 * fixed strings. The delay range and the flags are plain mutable defaults. The lists are final
 * references whose contents init fills once, guarded by whether GENERAL_MESSAGES already has
 * entries.
 */
package com.example.wonderlandextras;

import java.util.ArrayList;
import java.util.List;

public final class ModConfig {
    private ModConfig() {
    }

    /**
     * Delay bounds in game ticks; at 20 ticks per second the defaults are 25 and 70 seconds.
     */
    public static int minDelayTicks = 500;
    public static int maxDelayTicks = 1400;

    /**
     * Condition flags, all true by default.
     */
    public static boolean strongerAtNight = true;
    public static boolean strongerInRain = true;
    public static boolean strongerInThunder = true;
    public static boolean strongerWhenLowHealth = true;
    public static boolean strongerInDarkness = true;

    /**
     * Feature toggles, all enabled by default.
     */
    public static boolean enableContextAwareChat = true;
    public static boolean enablePersistentMemory = true;
    public static boolean enableFakeSystemEvents = true;
    public static boolean enableSessionAwareness = true;
    public static boolean enableSilenceSystem = true;
    public static boolean enableWonderlandIntegration = true;

    /**
     * Final references with mutable contents. Entries may repeat across pools, as
     * did_you_hear_that? appears in both the general and early lists.
     */
    public static final List<String> GENERAL_MESSAGES = new ArrayList<>();
    public static final List<String> EARLY_MESSAGES = new ArrayList<>();
    public static final List<String> MID_MESSAGES = new ArrayList<>();
    public static final List<String> LATE_MESSAGES = new ArrayList<>();
    public static final List<String> NIGHT_MESSAGES = new ArrayList<>();
    public static final List<String> LOW_HEALTH_MESSAGES = new ArrayList<>();
    public static final List<String> DARK_MESSAGES = new ArrayList<>();
    public static final List<String> SILENCE_BREAK_MESSAGES = new ArrayList<>();
    public static final List<String> DEATH_MEMORY_MESSAGES = new ArrayList<>();

    public static void init() {
        // Checking only the general pool makes any later call a no-op, so the pools are not filled
        // twice.
        if (!GENERAL_MESSAGES.isEmpty()) {
            return;
        }

        GENERAL_MESSAGES.add("did_you_hear_that?");
        GENERAL_MESSAGES.add("tuo teg I od woh");
        GENERAL_MESSAGES.add("I'm watching you");
        GENERAL_MESSAGES.add("you are not alone");
        GENERAL_MESSAGES.add("em fo diarfa eb t'nod");
        GENERAL_MESSAGES.add("uoy gnihctaw m'I");

        EARLY_MESSAGES.add("?olleh");
        EARLY_MESSAGES.add("gnihctaw_si_gnihtemos");
        EARLY_MESSAGES.add("?ecalp_siht_dnif_uoy_did_woH");
        EARLY_MESSAGES.add("did_you_hear_that?");

        MID_MESSAGES.add("you came back");
        MID_MESSAGES.add("it remembers you");
        MID_MESSAGES.add("you_have_been_here_too_long");
        MID_MESSAGES.add("something_followed_you");

        LATE_MESSAGES.add("?ereh_llits_uoy_era_yhw");
        LATE_MESSAGES.add("gnihtyreve_rebmemer_ew");
        LATE_MESSAGES.add("won_evael_tonnac_uoy");
        LATE_MESSAGES.add("I_know_this_world_now");
        LATE_MESSAGES.add("you_always_come_back");

        NIGHT_MESSAGES.add("don't look out the window");
        NIGHT_MESSAGES.add("LOOK AT ME");
        NIGHT_MESSAGES.add("something is outside");
        NIGHT_MESSAGES.add("em fo diarfa eb t'nod");

        LOW_HEALTH_MESSAGES.add("run");
        LOW_HEALTH_MESSAGES.add("almost");

        DARK_MESSAGES.add("dnuora nrut");
        DARK_MESSAGES.add("turn around");
        DARK_MESSAGES.add("look away");
        DARK_MESSAGES.add("yawa kool");

        SILENCE_BREAK_MESSAGES.add("I_was_still_here");
        SILENCE_BREAK_MESSAGES.add("did_you_miss_me?");
        SILENCE_BREAK_MESSAGES.add("you_thought_it_stopped");
        SILENCE_BREAK_MESSAGES.add("I_never_left");

        DEATH_MEMORY_MESSAGES.add("again");
        DEATH_MEMORY_MESSAGES.add("I_will_remember_that");
        DEATH_MEMORY_MESSAGES.add("not_the_first_time");
    }
}
