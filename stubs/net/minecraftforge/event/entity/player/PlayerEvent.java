// Stand-in for Forge's PlayerEvent: logins, logouts and dimension changes of a player.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/**
 * Unlike Forge's PlayerEvent, which descends from Event through LivingEvent, this stub extends
 * nothing and carries only the player, plus the from and to keys in its dimension-change subclass.
 */
public class PlayerEvent {
    private final ServerPlayer player;

    public PlayerEvent(ServerPlayer player) {
        this.player = player;
    }

    /**
     * The game's type here is Player, which sits between LivingEntity and ServerPlayer.
     */
    public LivingEntity getEntity() {
        return player;
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(ServerPlayer player) {
            super(player);
        }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(ServerPlayer player) {
            super(player);
        }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        private final ResourceKey<Level> from;
        private final ResourceKey<Level> to;

        public PlayerChangedDimensionEvent(ServerPlayer player, ResourceKey<Level> from, ResourceKey<Level> to) {
            super(player);
            this.from = from;
            this.to = to;
        }

        public ResourceKey<Level> getFrom() {
            return from;
        }

        public ResourceKey<Level> getTo() {
            return to;
        }
    }
}
