// Stand-in for Forge's TickEvent: the START and END of each server tick.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;

public final class TickEvent {
    public enum Phase {
        START,
        END
    }

    private TickEvent() {
    }

    public static class ServerTickEvent {
        public final Phase phase;
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            this.phase = phase;
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }
}
