/*
 * Keeps a per-world store of player and world event counters in one shared Properties map, backed
 * by memory.properties in a wonderland_extras folder resolved from the server. Every public method
 * is synchronized and first calls ensureLoaded, which reloads the map only when the resolved path
 * changes. Record methods then update keys and call save, which rewrites the whole file. Player
 * keys take the form player.<uuid>.<field>, and world totals use a world. prefix. All values are
 * stored as strings and parsed back with fallbacks, and chooseMemoryMessage reads them to pick an
 * occasional personal message or null.
 */
package com.example.wonderlandextras;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Instant;
import java.util.Properties;
import java.util.Random;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;

public final class HorrorMemory {
    /**
     * Guarded by the class lock, and it holds only the keys of the world whose path is in
     * loadedPath.
     */
    private static final Properties DATA = new Properties();
    /**
     * Null when nothing is loaded or the last load failed; save writes only while it is set.
     */
    private static Path loadedPath;

    private HorrorMemory() {
    }

    private static synchronized void ensureLoaded(MinecraftServer server) {
        Path modDir = server.m_129843_(LevelResource.f_78182_).resolve("wonderland_extras");
        Path file = modDir.resolve("memory.properties");

        // The same path means DATA is already current, so repeated calls within one world only
        // resolve and compare the path.
        if (file.equals(loadedPath)) {
            return;
        }

        // Clearing before load keeps keys from one world out of another; if loading fails the path
        // is unmarked again, so the next call retries and save leaves the file as it was.
        DATA.clear();
        loadedPath = file;

        try {
            // A missing file is not an error: the directory is created, and DATA stays empty until
            // the first save creates the file.
            Files.createDirectories(modDir);
            if (Files.exists(file)) {
                try (InputStream in = Files.newInputStream(file)) {
                    DATA.load(in);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // Properties.load throws IllegalArgumentException on a malformed unicode escape, so a
            // corrupt file is handled like an unreadable one.
            loadedPath = null;
            System.err.println("[Wonderland Extras] Could not load memory file: " + e.getMessage());
        }
    }

    public static synchronized void save(MinecraftServer server) {
        ensureLoaded(server);
        // Null here means the retried load just failed, so the existing file is not overwritten
        // with a partial map.
        if (loadedPath == null) {
            return;
        }

        // CREATE with TRUNCATE_EXISTING replaces the file each time, and store writes every key in
        // DATA under the comment header.
        try (OutputStream out = Files.newOutputStream(
                loadedPath,
                StandardOpenOption.CREATE,
                StandardOpenOption.TRUNCATE_EXISTING,
                StandardOpenOption.WRITE
        )) {
            DATA.store(out, "Wonderland Extras persistent horror memory");
        } catch (IOException e) {
            System.err.println("[Wonderland Extras] Could not save memory file: " + e.getMessage());
        }
    }

    /**
     * For field deaths this gives player.<uuid>.deaths, with the UUID in its hyphenated toString
     * form.
     */
    private static String playerKey(UUID uuid, String field) {
        return "player." + uuid + "." + field;
    }

    /**
     * A missing key yields the fallback through the default string, and a stored value such as abc
     * that does not parse as an int also returns the fallback.
     */
    private static int getInt(String key, int fallback) {
        try {
            return Integer.parseInt(DATA.getProperty(key, Integer.toString(fallback)));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    private static long getLong(String key, long fallback) {
        try {
            return Long.parseLong(DATA.getProperty(key, Long.toString(fallback)));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }

    /**
     * A missing or unparsable value counts as 0, so the first call on a key stores and returns 1;
     * saving is left to the caller.
     */
    public static synchronized int increment(MinecraftServer server, String key) {
        ensureLoaded(server);
        int value = getInt(key, 0) + 1;
        DATA.setProperty(key, Integer.toString(value));
        return value;
    }

    public static synchronized void recordDeath(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        // With no server there is nowhere to store the event, so it is dropped without touching
        // DATA; the other record methods use the same guard.
        if (server == null) {
            return;
        }

        ensureLoaded(server);

        UUID playerId = player.m_20148_();
        increment(server, playerKey(playerId, "deaths"));
        // The last-death fields are overwritten, so only the most recent death's position is kept.
        DATA.setProperty(playerKey(playerId, "lastDeathX"), Integer.toString(player.m_146903_()));
        DATA.setProperty(playerKey(playerId, "lastDeathY"), Integer.toString(player.m_146904_()));
        DATA.setProperty(playerKey(playerId, "lastDeathZ"), Integer.toString(player.m_146907_()));
        DATA.setProperty(playerKey(playerId, "lastDeathDimension"), player.m_9236_().m_46472_().m_135782_().toString());
        // One in-game day lasts 24000 ticks
        DATA.setProperty(playerKey(playerId, "lastDeathDay"), Long.toString(player.m_9236_().m_46468_() / 24000L));
        // Day is integer division, so a game time of 50000 ticks is stored as day 2; the world key
        // totals deaths across all players.
        increment(server, "world.totalDeaths");

        save(server);
    }

    public static synchronized void recordDimensionVisit(ServerPlayer player, String dimensionName) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ensureLoaded(server);

        UUID playerId = player.m_20148_();
        DATA.setProperty(playerKey(playerId, "lastDimension"), dimensionName);
        // sanitize turns minecraft:the_nether into minecraft_the_nether, giving
        // player.<uuid>.dimensionVisits.minecraft_the_nether, while lastDimension keeps the raw
        // name.
        increment(server, playerKey(playerId, "dimensionVisits." + sanitize(dimensionName)));

        save(server);
    }

    public static synchronized void recordWonderlandEncounter(ServerPlayer player, String entityId) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ensureLoaded(server);

        UUID playerId = player.m_20148_();
        DATA.setProperty(playerKey(playerId, "lastWonderlandEntity"), entityId);
        // Stores wall-clock epoch seconds, unlike the game-time day kept for deaths.
        DATA.setProperty(
                playerKey(playerId, "lastWonderlandEncounterEpoch"),
                Long.toString(Instant.now().getEpochSecond())
        );
        // chooseMemoryMessage names the last entity only once this player count reaches 2.
        increment(server, playerKey(playerId, "wonderlandEncounters"));
        increment(server, "world.wonderlandEncounters");

        save(server);
    }

    /**
     * Returns 0 if the player never logged out in this world, which SessionManager treats as no
     * earlier visit.
     */
    public static synchronized long getLastSeen(MinecraftServer server, UUID uuid) {
        ensureLoaded(server);
        return getLong(playerKey(uuid, "lastSeenEpoch"), 0L);
    }

    public static synchronized int getSessionCount(MinecraftServer server, UUID uuid) {
        ensureLoaded(server);
        return getInt(playerKey(uuid, "sessions"), 0);
    }

    public static synchronized void recordLogin(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ensureLoaded(server);

        UUID playerId = player.m_20148_();
        // firstSeenEpoch is written only on the first login and is never overwritten afterwards.
        if (!DATA.containsKey(playerKey(playerId, "firstSeenEpoch"))) {
            DATA.setProperty(
                    playerKey(playerId, "firstSeenEpoch"),
                    Long.toString(Instant.now().getEpochSecond())
            );
        }

        increment(server, playerKey(playerId, "sessions"));
        DATA.setProperty(playerKey(playerId, "lastKnownName"), player.m_36316_().getName());

        save(server);
    }

    public static synchronized void recordLogout(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return;
        }

        ensureLoaded(server);

        UUID playerId = player.m_20148_();
        DATA.setProperty(
                playerKey(playerId, "lastSeenEpoch"),
                Long.toString(Instant.now().getEpochSecond())
        );
        DATA.setProperty(playerKey(playerId, "lastKnownName"), player.m_36316_().getName());

        save(server);
    }

    /**
     * Only about 22% of calls get past the first gate, because nextDouble must fall below 0.22;
     * otherwise the result is null.
     */
    public static synchronized String chooseMemoryMessage(ServerPlayer player, Random random) {
        MinecraftServer server = player.m_20194_();
        if (server == null) {
            return null;
        }

        ensureLoaded(server);

        UUID playerId = player.m_20148_();
        int deaths = getInt(playerKey(playerId, "deaths"), 0);
        int encounters = getInt(playerKey(playerId, "wonderlandEncounters"), 0);

        if (random.nextDouble() >= 0.22) {
            return null;
        }

        // roll is 0 to 3: rolls 0 and 1 try death memories, 2 tries the last entity, and 3 goes
        // straight to the session check.
        int roll = random.nextInt(4);

        if (deaths > 0 && roll <= 1) {
            if (random.nextBoolean()) {
                return "you_died_here_before";
            }

            String lastX = DATA.getProperty(playerKey(playerId, "lastDeathX"));
            String lastY = DATA.getProperty(playerKey(playerId, "lastDeathY"));
            String lastZ = DATA.getProperty(playerKey(playerId, "lastDeathZ"));

            // A death at 120, 64, -35 returns "120 64 -35". If any coordinate is missing, control
            // falls through; because roll is 0 or 1, only the session check remains.
            if (lastX != null && lastY != null && lastZ != null) {
                return lastX + " " + lastY + " " + lastZ;
            }
        }

        if (encounters >= 2 && roll == 2) {
            String lastEncounter = DATA.getProperty(playerKey(playerId, "lastWonderlandEntity"));
            if (lastEncounter != null && !lastEncounter.isBlank()) {
                // An id such as ns:name becomes I_remember_ns_name.
                return "I_remember_" + lastEncounter.replace(':', '_');
            }
        }

        int sessions = getInt(playerKey(playerId, "sessions"), 0);
        // Reached by every roll whose branch did not return, and players with fewer than 3
        // sessions get null.
        if (sessions >= 3) {
            return random.nextBoolean() ? "you_always_come_back" : "I_remember_you";
        }

        return null;
    }

    /**
     * Colons and both kinds of slash are replaced, so a dimension name forms a single key segment.
     */
    private static String sanitize(String value) {
        return value.replace(':', '_')
                .replace('/', '_')
                .replace('\\', '_');
    }
}
