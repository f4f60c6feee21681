// Stand-in for the game's GameProfile (Minecraft is not served by a registry here): a player's name.
package com.mojang.authlib;

/**
 * Holds only a name here; authlib's GameProfile also carries the player's UUID.
 */
public class GameProfile {
    private final String name;

    public GameProfile(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
