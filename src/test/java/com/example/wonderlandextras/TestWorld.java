package com.example.wonderlandextras;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * The mod constructed as the loader constructs it, once per JVM, and a stand-in server on a world
 * folder that keeps every line each player receives; yellow lines are kept as "(YELLOW) text".
 */
final class TestWorld {
    /**
     * Static so every later TestWorld reuses the mod built by the first.
     */
    private static boolean modLoaded;

    final Path folder;
    final MinecraftServer server;
    /**
     * Keyed by name; player reuses the list, so a player who joins again keeps adding to the same
     * lines.
     */
    private final Map<String, List<String>> received = new HashMap<>();

    TestWorld(Path folder) {
        if (!modLoaded) {
            new WonderlandExtras();
            modLoaded = true;
        }
        this.folder = folder;
        this.server = new MinecraftServer(folder);
    }

    /**
     * A player not yet online, whose lines are kept.
     */
    ServerPlayer player(String name) {
        List<String> lines = received.computeIfAbsent(name, key -> new ArrayList<>());
        // The color is written by its enum name, giving "(YELLOW) "; the tests match that exact
        // form.
        return new ServerPlayer(name, line -> lines.add(
                line.getColor() == null ? line.getString() : "(" + line.getColor() + ") " + line.getString()));
    }

    ServerPlayer join(String name, double x, double y, double z) {
        ServerPlayer player = player(name);
        // Joins before moving, so join handling sees the player before she reaches x, y, z.
        server.m_6846_().join(player);
        player.moveTo(x, y, z);
        return player;
    }

    /**
     * An entity of the given type in the overworld.
     */
    void spawn(String id, double x, double y, double z) {
        Entity entity = new Entity(EntityType.byId(id), UUID.randomUUID());
        // Always placed in the level under Level.f_46428_, whatever the id.
        entity.setLevel(server.m_129880_(Level.f_46428_));
        entity.moveTo(x, y, z);
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    /**
     * Rain on and light 5 in every level: a higher chance of lines, with no context line of its own.
     */
    void gloomy() {
        for (ServerLevel level : server.levels()) {
            level.setRaining(true);
            level.setLight(5);
        }
    }

    List<String> lines(String name) {
        // An unknown name gives an empty list; a known name gives the live list, which grows with
        // later ticks.
        return received.getOrDefault(name, List.of());
    }

    /**
     * The mod's own lines, with their "< > " prefix taken off.
     */
    List<String> said(String name) {
        // The prefix "< > " is 4 characters, hence substring(4).
        return lines(name).stream()
                .filter(line -> line.startsWith("< > "))
                .map(line -> line.substring(4))
                .collect(Collectors.toList());
    }

    Properties memory() {
        Properties memory = new Properties();
        // Throws when the file does not exist yet, so call it only after the mod has written one.
        try (InputStream in = Files.newInputStream(memoryFile(folder))) {
            memory.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return memory;
    }

    static Path memoryFile(Path folder) {
        // Must be where the mod keeps memory: <world>/wonderland_extras/memory.properties.
        return folder.resolve("wonderland_extras").resolve("memory.properties");
    }

    static void writeMemory(Path folder, Properties memory) throws IOException {
        Files.createDirectories(memoryFile(folder).getParent());
        try (OutputStream out = Files.newOutputStream(memoryFile(folder))) {
            // Even with a null comment, store writes a date line, which load skips.
            memory.store(out, null);
        }
    }

    static String key(UUID player, String field) {
        // For example "player.<uuid>.deaths".
        return "player." + player + "." + field;
    }
}
