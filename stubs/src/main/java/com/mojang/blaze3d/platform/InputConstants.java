// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants.
package com.mojang.blaze3d.platform;

/** Input constants. */
public final class InputConstants {
    /** What a key mapping is bound to. */
    public enum Type { KEYSYM, SCANCODE, MOUSE }
}
