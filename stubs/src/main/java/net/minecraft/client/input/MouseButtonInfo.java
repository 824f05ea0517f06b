// Stand-in for Minecraft's net.minecraft.client.input.MouseButtonInfo.
package net.minecraft.client.input;

/** A GLFW mouse button and modifier keys. */
public record MouseButtonInfo(int button, int modifiers) {}
