// Stand-in for the Forge loader and the Minecraft server: loads the mod and plays the server from
// commands typed one a line.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.example.wonderlandextras.WonderlandExtras;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.ModList;

public final class ExampleHost {
    private ExampleHost() {
    }

    /**
     * Arguments: other loaded mods as id=version, and the world folder (default ./world).
     */
    public static void main(String[] args) throws IOException {
        Map<String, String> mods = new LinkedHashMap<>();
        Path world = Path.of("world");
        for (String arg : args) {
            int equals = arg.indexOf('=');
            if (equals > 0) {
                mods.put(arg.substring(0, equals), arg.substring(equals + 1));
            } else {
                world = Path.of(arg);
            }
        }

        ModList.load(mods);
        new WonderlandExtras();
        MinecraftServer server = new MinecraftServer(world);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            try {
                run(server, words);
            } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
                System.out.println("Could not read: " + line);
            }
        }
    }

    private static void run(MinecraftServer server, String[] words) {
        switch (words[0]) {
            case "join" -> {
                String name = words[1];
                if (find(server, name) != null) {
                    System.out.println(name + " is already online");
                    return;
                }
                server.m_6846_().join(new ServerPlayer(name, message -> show(name, message)));
            }
            case "tick" -> {
                // Ticks run only when a tick command is typed, unlike a Minecraft server, which
                // ticks on its own about twenty times a second.
                for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                    server.tick();
                }
            }
            case "time", "rain", "thunder", "light" -> {
                for (ServerLevel level : server.levels()) {
                    switch (words[0]) {
                        case "time" -> level.setDayTime(Long.parseLong(words[1]));
                        case "rain" -> level.setRaining("on".equals(words[1]));
                        case "thunder" -> level.setThundering("on".equals(words[1]));
                        // One light value is set for a whole level here, unlike Minecraft, where
                        // light varies from block to block.
                        default -> level.setLight(Integer.parseInt(words[1]));
                    }
                }
            }
            case "spawn" -> {
                Entity entity = new Entity(EntityType.byId(words[1]), UUID.randomUUID());
                entity.setLevel(server.m_129880_(Level.f_46428_));
                entity.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            }
            case "leave", "chat", "die", "go", "pos", "health" -> {
                ServerPlayer player = find(server, words[1]);
                if (player == null) {
                    System.out.println("No player named " + words[1] + " is online");
                    return;
                }
                runForPlayer(server, player, words);
            }
            default -> System.out.println("Unknown command: " + words[0]);
        }
    }

    private static void runForPlayer(MinecraftServer server, ServerPlayer player, String[] words) {
        switch (words[0]) {
            case "leave" -> server.m_6846_().leave(player);
            case "chat" -> {
                String text = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
                // The chat event is posted directly here, whereas under Forge the server posts
                // ServerChatEvent itself when a player sends a message.
                MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)));
            }
            case "die" -> MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
            case "go" -> {
                ServerLevel to = server.levels().stream()
                        .filter(level -> level.m_46472_().m_135782_().m_135815_().equals(words[2]))
                        .findFirst()
                        .orElse(null);
                if (to == null) {
                    System.out.println("Unknown dimension: " + words[2]);
                } else {
                    player.changeDimension(to);
                }
            }
            case "pos" -> player.moveTo(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
            default -> player.setHealth(Float.parseFloat(words[2]));
        }
    }

    private static ServerPlayer find(MinecraftServer server, String name) {
        return server.m_6846_().m_11314_().stream()
                .filter(player -> player.m_36316_().getName().equals(name))
                .findFirst()
                .orElse(null);
    }

    private static void show(String name, Component message) {
        String color = message.getColor() == null ? "" : "(" + message.getColor().name().toLowerCase(Locale.ROOT) + ") ";
        System.out.println("[" + name + "] " + color + message.getString());
    }
}
