// Stand-in for Minecraft's com.mojang.blaze3d.platform.InputConstants.
package com.mojang.blaze3d.platform;

/** Input constants: the kinds of input a key mapping can be bound to. */
public final class InputConstants {
    private InputConstants() {}

    /** Keyboard key (GLFW key code), scancode or mouse button. */
    public enum Type {
        KEYSYM,
        SCANCODE,
        MOUSE
    }
}
