// Stand-in for Forge's ForgeRegistries: the registry of entity types.
package net.minecraftforge.registries;

import net.minecraft.world.entity.EntityType;

public final class ForgeRegistries {
    public static final ForgeRegistry<EntityType> ENTITY_TYPES = new ForgeRegistry<>();

    private ForgeRegistries() {
    }
}
