// Stand-in for the game's PlayerList: the players online, joining and leaving.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public int m_11309_() {
        return players.size();
    }

    /**
     * For the host: the player joins in the overworld at 0 64 0 with full health, then the login
     * is posted.
     */
    public void join(ServerPlayer player) {
        player.setHealth(20.0F);
        player.setLevel(server.m_129880_(Level.f_46428_));
        player.moveTo(0.0D, 64.0D, 0.0D);
        players.add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    /**
     * For the host: the logout is posted, then the player leaves the list and its level.
     */
    public void leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.setLevel(null);
    }
}
