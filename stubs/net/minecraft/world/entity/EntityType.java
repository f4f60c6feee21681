// Stand-in for the game's EntityType: a kind of entity, known by the id it is registered under.
package net.minecraft.world.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType {
    /**
     * For the host: the type registered under the given id, registering a new one the first time.
     */
    public static EntityType byId(String id) {
        ResourceLocation key = new ResourceLocation(id);
        EntityType type = ForgeRegistries.ENTITY_TYPES.getValue(key);
        return type != null ? type : ForgeRegistries.ENTITY_TYPES.register(key, new EntityType());
    }
}
