// Stand-in for the game's ResourceLocation: a namespaced id such as minecraft:the_nether.
package net.minecraft.resources;

public class ResourceLocation {
    private final String namespace;
    private final String path;

    /**
     * Parses "namespace:path"; an id with no namespace is in "minecraft".
     */
    public ResourceLocation(String id) {
        int colon = id.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        this.path = id.substring(colon + 1);
    }

    public String m_135827_() {
        return namespace;
    }

    public String m_135815_() {
        return path;
    }

    /**
     * Identity equality here, unlike the game.
     */
    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
