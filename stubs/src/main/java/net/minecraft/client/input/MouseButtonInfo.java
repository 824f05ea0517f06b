// Stand-in for Minecraft's net.minecraft.client.input.MouseButtonInfo (the game is not available here).
package net.minecraft.client.input;

/** Which mouse button (GLFW number) and which modifier keys. */
public record MouseButtonInfo(int button, int modifiers) {}
