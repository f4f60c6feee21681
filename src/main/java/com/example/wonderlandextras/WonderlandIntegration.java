/*
 * Picks a reaction message for the nearest Wonderland entity around a player and records
 * encounters into HorrorMemory. chooseNearbyReaction gathers matching entities in a region built
 * from the player's box and 48.0, then takes the closest. It records that entity at most once a
 * minute per player and then, about 55% of the time, maps its id to themed messages by substring.
 */
package com.example.wonderlandextras;

import java.time.Instant;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistries;

public final class WonderlandIntegration {
    private static final Random RANDOM = new Random();
    /**
     * Holds the epoch second of each player's last recorded encounter. Unknown players default to
     * 0, so their first encounter is always recorded.
     */
    private static final Map<UUID, Long> LAST_MEMORY_RECORD = new HashMap<>();

    private WonderlandIntegration() {
    }

    public static String chooseNearbyReaction(ServerPlayer player) {
        if (!CompatibilityManager.isWonderlandIntegrationEnabled()) {
            return null;
        }

        List<Entity> nearby = player.m_284548_().m_6249_(
                player,
                player.m_20191_().m_82400_(48.0D),
                WonderlandIntegration::isWonderlandEntity
        );

        if (nearby.isEmpty()) {
            return null;
        }

        // Closest means the smallest player.m_20280_ value among the matches.
        Entity closest = nearby.stream()
                .min(Comparator.comparingDouble(player::m_20280_))
                .orElse(null);

        if (closest == null) {
            return null;
        }

        ResourceLocation entityTypeKey = ForgeRegistries.ENTITY_TYPES.getKey(closest.m_6095_());
        if (entityTypeKey == null) {
            return null;
        }

        // This id is used only for substring matching, while the full key string is what gets
        // recorded.
        String entityId = entityTypeKey.m_135815_();

        long now = Instant.now().getEpochSecond();
        long last = LAST_MEMORY_RECORD.getOrDefault(player.m_20148_(), 0L);

        // Record at most one encounter per player per minute
        if (now - last >= 60L) {
            HorrorMemory.recordWonderlandEncounter(player, entityTypeKey.toString());
            LAST_MEMORY_RECORD.put(player.m_20148_(), now);
        }

        // Continues when nextDouble is at most 0.55. The encounter is recorded before this gate,
        // so a skipped message still leaves the memory.
        if (RANDOM.nextDouble() > 0.55D) {
            return null;
        }

        // Checks run in order and the first match wins, so an id containing both sorrow and eye
        // gets the sorrow messages; ids matching none get the generic trio.
        if (entityId.contains("no_one")) {
            return pick("no_one_is_close", "you_are_not_alone", "don't_look_for_no_one");
        }

        if (entityId.contains("the_entity")) {
            return pick("it_found_you", "don't_let_it_see_you", "it_is_close");
        }

        if (entityId.contains("sorrow")) {
            return pick("sorrow_is_near", "it_remembers", "don't_turn_around");
        }

        if (entityId.contains("eye") || entityId.contains("eyed")) {
            return pick("it_is_watching", "it_can_see_you", "look_away");
        }

        if (entityId.contains("wondertree")) {
            return pick("the_trees_are_watching", "don't_trust_the_trees");
        }

        if (entityId.contains("remember_me")) {
            return pick("remember_me", "you_remember", "it_remembers_you");
        }

        if (entityId.contains("apparition")) {
            return pick("did_you_see_it?", "it_was_there");
        }

        if (entityId.contains("lurker")) {
            return pick("don't_turn_around", "it_is_waiting");
        }

        if (entityId.contains("insomnia")) {
            return pick("you_should_sleep", "still_awake?");
        }

        if (entityId.contains("messenger")) {
            return pick("it_has_a_message", "listen");
        }

        if (entityId.contains("fate")) {
            return pick("it_was_always_going_to_happen", "fate_found_you");
        }

        if (entityId.contains("err_66") || entityId.contains("fragmentation")) {
            return pick("something_is_wrong", "do_not_follow_it", "ERROR");
        }

        return pick("something_from_wonderland_is_near", "I_see_it_too", "it_is_close");
    }

    /**
     * True only when the type has a registry key whose m_135827_ part equals
     * CompatibilityManager.WONDERLAND_MOD_ID; unregistered types give false.
     */
    public static boolean isWonderlandEntity(Entity entity) {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());
        return key != null && CompatibilityManager.WONDERLAND_MOD_ID.equals(key.m_135827_());
    }

    /**
     * Uniform choice among the arguments; at least one is required, since nextInt(0) throws.
     */
    private static String pick(String... messages) {
        return messages[RANDOM.nextInt(messages.length)];
    }
}
