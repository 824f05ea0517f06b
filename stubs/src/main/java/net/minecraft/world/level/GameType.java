// Stand-in for Minecraft's net.minecraft.world.level.GameType (the game is not available here).
package net.minecraft.world.level;

import java.util.Locale;

/** The game modes. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** The lower-case name the {@code gamemode} command takes. */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
