// Stand-in for the game's LivingEntity: an entity with health, 20.0 when full.
package net.minecraft.world.entity;

import java.util.UUID;

public class LivingEntity extends Entity {
    private float health = 20.0F;

    public LivingEntity(EntityType type, UUID uuid) {
        super(type, uuid);
    }

    public float m_21223_() {
        return health;
    }

    /**
     * For the host.
     */
    public void setHealth(float health) {
        // Unclamped here, unlike the game.
        this.health = health;
    }
}
