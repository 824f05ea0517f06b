// Stand-in for Minecraft's net.minecraft.util.datafix.DataFixTypes.
package net.minecraft.util.datafix;

/** The kinds of saved data (nothing is upgraded here). */
public enum DataFixTypes {
    LEVEL,
    PLAYER
}
