// Stand-in for the game's ServerLevel: a level that belongs to a server.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> key) {
        super(key);
        this.server = server;
    }
}
