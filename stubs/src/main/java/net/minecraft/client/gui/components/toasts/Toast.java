// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.Toast.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.sounds.SoundEvent;

import org.jspecify.annotations.Nullable;

/** A notification in the top-right corner, shown while it wants to be. */
public interface Toast {
    Visibility getWantedVisibility();

    void update(ToastManager manager, long fullyVisibleForMs);

    void extractRenderState(GuiGraphicsExtractor graphics, Font font, long fullyVisibleForMs);

    default @Nullable SoundEvent getSoundEvent() { return null; }

    default int width() { return 160; }

    default int height() { return 32; }

    default float yPos(int firstSlotIndex) { return firstSlotIndex * height(); }

    /** Whether a toast wants to be on screen. */
    enum Visibility { SHOW, HIDE }
}
