// Stand-in for Minecraft's net.minecraft.client.input.MouseButtonEvent.
package net.minecraft.client.input;

/** A mouse button event at a GUI position. */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {}
