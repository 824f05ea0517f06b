// Stand-in for Minecraft's net.minecraft.client.input.MouseButtonEvent (the game is not available here).
package net.minecraft.client.input;

/** A mouse button pressed or released at a GUI position. */
public record MouseButtonEvent(double x, double y, MouseButtonInfo buttonInfo) {
    public int button() {
        return buttonInfo.button();
    }

    public int modifiers() {
        return buttonInfo.modifiers();
    }
}
