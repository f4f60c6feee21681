// Stand-in for the game's ServerPlayer: a player on the server, whose chat lines go to the host.
package net.minecraft.server.level;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.Consumer;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends LivingEntity {
    private final GameProfile profile;
    private final Consumer<Component> lines;

    /**
     * A player of type minecraft:player whose UUID follows from the name, as on a server in
     * offline mode; every line sent to it is handed to the given consumer.
     */
    public ServerPlayer(String name, Consumer<Component> lines) {
        super(EntityType.byId("minecraft:player"),
                UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.profile = new GameProfile(name);
        this.lines = lines;
    }

    /**
     * Sends a system line to this player.
     */
    public void m_213846_(Component message) {
        // No packet is sent; the game delivers the line over the player's connection.
        lines.accept(message);
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    public GameProfile m_36316_() {
        return profile;
    }

    /**
     * For the host: moves the player to the given level, keeping its position, and posts the
     * dimension change.
     */
    public void changeDimension(ServerLevel to) {
        ResourceKey<Level> from = m_9236_().m_46472_();
        setLevel(to);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from, to.m_46472_()));
    }
}
