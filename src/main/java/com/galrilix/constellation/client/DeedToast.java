/*
 * Toast for a completed deed, drawn on the vanilla advancement toast sprite with a title, the
 * deed's point reward, its objective label and its icon. The toast manager calls update with how
 * long the toast has been fully visible. The visibility chosen there is what getWantedVisibility
 * reports back.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.star.Deed;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Toast shown when a deed is completed, with the deed's label, icon and point reward.
 */
final class DeedToast implements Toast {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("toast/advancement");
    private static final long DISPLAY_MS = 5000L;
    /**
     * Colours are ARGB; the leading FF makes them fully opaque.
     */
    private static final int TITLE = 0xFFFFD83D;
    private static final int POINTS = 0xFF6FD3E0;

    private final Deed deed;
    private final ItemStack icon;
    /**
     * Starts as HIDE, but the first update call sets SHOW because the elapsed time is still below
     * the limit.
     */
    private Visibility visibility = Visibility.HIDE;

    DeedToast(Deed deed) {
        this.deed = deed;
        // The icon is read once here and reused on every draw.
        this.icon = deed.objective().icon();
    }

    @Override
    public Visibility getWantedVisibility() {
        return visibility;
    }

    @Override
    public void update(ToastManager manager, long fullyVisibleForMs) {
        // Display time scales with the player's notification time setting; for example, a
        // multiplier of 2 keeps the toast visible until 10000 ms before switching to HIDE.
        visibility = fullyVisibleForMs >= DISPLAY_MS * manager.getNotificationDisplayTimeMultiplier()
                ? Visibility.HIDE : Visibility.SHOW;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font, long fullyVisibleForMs) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, BACKGROUND, 0, 0, width(), height());
        graphics.text(font, Component.translatable("galrilix_constellation.deed.toast"), 30, 7, TITLE, false);
        // The point reward is right-aligned on the title line.
        String reward = "+" + deed.points() + "\u2726";
        // The text's right edge sits 8 px in from the toast's edge: x = width - 8 - text width.
        graphics.text(font, reward,
                width() - 8 - font.width(reward), 7, POINTS, false);
        // The label is cut to width minus 36 px, which is the 30 px text offset plus a 6 px right
        // margin, so long labels are truncated instead of overflowing.
        graphics.text(font, font.plainSubstrByWidth(deed.objective().label(), width() - 36), 30, 18, 0xFFFFFFFF, false);
        // The icon at 8,8 fills the left column that the 30 px text offset leaves free.
        graphics.fakeItem(icon, 8, 8);
    }
}
