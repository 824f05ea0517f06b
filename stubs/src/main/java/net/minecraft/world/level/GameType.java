// Stand-in for Minecraft's net.minecraft.world.level.GameType.
package net.minecraft.world.level;

import java.util.Locale;

/** The game modes. */
public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
