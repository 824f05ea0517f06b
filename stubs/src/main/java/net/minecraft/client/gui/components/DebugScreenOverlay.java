// Stand-in for Minecraft's net.minecraft.client.gui.components.DebugScreenOverlay.
package net.minecraft.client.gui.components;

/** The F3 screen, never shown here. */
public class DebugScreenOverlay {
    public boolean showDebugScreen() { return false; }
}
