// Stand-in for the game's LevelResource: a folder of the world; the root is the only one the mod asks for.
package net.minecraft.world.level.storage;

public final class LevelResource {
    public static final LevelResource f_78182_ = new LevelResource();

    private LevelResource() {
    }
}
