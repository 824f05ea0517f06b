/*
 * Shows a star notification through the toast system. The constructor resolves everything drawing
 * needs once: the opaque domain colour as the accent, the icon stack, and the owning domain's
 * name. update hides the toast after its display time. Each frame draws the panel, a halo that
 * grows in, a dark disc with an accent ring around the icon, and the texts.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Domain;
import com.galrilix.constellation.star.LockText;
import com.galrilix.constellation.star.Star;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * The toast that heralds a star: the domain's colour on the border, the star's icon in a glowing
 * disc, the star's name, and the name of its domain.
 */
final class StarToast implements Toast {
    private static final long DISPLAY_MS = 5_500L;
    private static final int WIDTH = 170;
    private static final int HEIGHT = 32;
    private static final int BACKGROUND = 0xF20A0A11;

    private final Star star;
    private final int accent;
    private final ItemStack icon;
    private final String domain;
    private Visibility visibility = Visibility.HIDE;

    StarToast(Star star) {
        this.star = star;
        // OR-ing in 0xFF000000 makes the domain colour opaque.
        this.accent = 0xFF000000 | LockText.domainColor(star).getValue();
        this.icon = star.iconStack();
        int index = Constellation.domainIndex(star.domain());
        // A negative index means no matching domain, which leaves the name empty so nothing shows
        // at the right.
        Domain owner =
                index < 0 ? null : Constellation.domains().get(index);
        this.domain = owner == null ? "" : owner.nameText();
    }

    @Override
    public Visibility getWantedVisibility() {
        return visibility;
    }

    @Override
    public void update(ToastManager manager, long fullyVisibleForMs) {
        // Hides after 5500 ms fully visible, scaled by the notification multiplier.
        visibility =
                fullyVisibleForMs >= DISPLAY_MS * manager.getNotificationDisplayTimeMultiplier()
                        ? Visibility.HIDE
                        : Visibility.SHOW;
    }

    @Override
    public int width() {
        return WIDTH;
    }

    @Override
    public int height() {
        return HEIGHT;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, Font font, long fullyVisibleForMs) {
        g.fill(0, 0, WIDTH, HEIGHT, BACKGROUND);
        g.outline(0, 0, WIDTH, HEIGHT, Draw.dim(accent));
        g.fill(0, 0, 2, HEIGHT, accent); // an accent strip along the left edge

        // The icon in a glowing disc whose halo grows in over the first half second.
        float grow = Math.min(1.0f, fullyVisibleForMs / 500.0f);
        // grow rises from 0 to 1 over 500 ms. At 250 ms the halo has radius 13 and alpha 0x20, and
        // it ends at radius 15 and alpha 0x40.
        Draw.disc(g, 16, 16, 12 + (int) (3 * grow), Draw.alpha(accent, (int) (0x40 * grow)));
        // Draw order matters here. The dark disc covers the halo's centre, the ring from 9 to 11
        // overlays its edge, and the 16-pixel item at (8, 8) is centred on (16, 16).
        Draw.disc(g, 16, 16, 11, Draw.deep(accent));
        Draw.annulus(g, 16, 16, 11, 9, accent);
        g.fakeItem(icon, 8, 8);

        g.text(font, Component.translatable("galrilix_constellation.star.toast"), 32, 7, 0xFFFFD27A, false);
        // The name is truncated to 130 pixels after the 32-pixel text indent.
        g.text(font, font.plainSubstrByWidth(star.nameText(), WIDTH - 40), 32, 18, accent, false);
        g.text(font, domain, WIDTH - 6 - font.width(domain), 7, 0xFF7E7A8A, false);
    }
}
