// Stand-in for Minecraft's net.minecraft.client.gui.components.DebugScreenOverlay (the game is not available here).
package net.minecraft.client.gui.components;

/** The F3 screen: only whether it is shown. */
public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }

    public void toggleOverlay() {
        shown = !shown;
    }
}
