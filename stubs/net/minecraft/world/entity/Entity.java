// Stand-in for the game's Entity: a thing with a type, a UUID, a level and a position.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private final EntityType type;
    private final UUID uuid;
    private Level level;
    private double x;
    private double y;
    private double z;

    public Entity(EntityType type, UUID uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    /**
     * For the host: moves this entity out of its level, if any, and into the given one (null: none).
     */
    public void setLevel(Level to) {
        if (level != null) {
            level.entities.remove(this);
        }
        level = to;
        if (to != null) {
            to.entities.add(this);
        }
    }

    /**
     * For the host: moves this entity within its level.
     */
    public void moveTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID m_20148_() {
        return uuid;
    }

    /**
     * The server of the level this entity is in, or null when it is in none.
     */
    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel serverLevel ? serverLevel.server : null;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_146903_() {
        return (int) Math.floor(x);
    }

    public int m_146904_() {
        return (int) Math.floor(y);
    }

    public int m_146907_() {
        return (int) Math.floor(z);
    }

    public BlockPos m_20183_() {
        return new BlockPos(m_146903_(), m_146904_(), m_146907_());
    }

    /**
     * A box 0.6 blocks wide and 1.8 high standing on the position.
     */
    public AABB m_20191_() {
        // Every type gets the player's size here; the game sizes the box by entity type.
        return new AABB(x - 0.3D, y, z - 0.3D, x + 0.3D, y + 1.8D, z + 0.3D);
    }

    /**
     * The squared distance between the two positions.
     */
    public double m_20280_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public EntityType m_6095_() {
        return type;
    }
}
