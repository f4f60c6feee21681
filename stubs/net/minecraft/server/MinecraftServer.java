// Stand-in for the game's MinecraftServer: its players, one level per dimension and the world folder.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Path worldFolder;
    private final PlayerList playerList = new PlayerList(this);
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    /**
     * A server on the given world folder with an overworld, a nether and an end.
     */
    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        for (ResourceKey<Level> key : List.of(Level.f_46428_, Level.f_46429_, Level.f_46430_)) {
            levels.put(key, new ServerLevel(this, key));
        }
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public ServerLevel m_129880_(ResourceKey<Level> key) {
        return levels.get(key);
    }

    /**
     * The world folder; the root is the only resource there is.
     */
    public Path m_129843_(LevelResource resource) {
        // The argument is ignored; the game resolves each resource under the world folder.
        return worldFolder;
    }

    /**
     * For the host: every level.
     */
    public Collection<ServerLevel> levels() {
        return levels.values();
    }

    /**
     * For the host: one server tick, posting its START phase, moving every level's day time on by
     * one, then posting its END phase.
     */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) {
            level.setDayTime(level.m_46468_() + 1L);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
