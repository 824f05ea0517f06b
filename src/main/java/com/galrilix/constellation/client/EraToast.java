/*
 * Shows an era-rise notification through the game's toast system. The constructor looks the era up
 * by index once and builds its icon stack. Each update call recomputes visibility, which starts
 * hidden, and hides the toast after its display time. extractRenderState draws the framed panel, a
 * temporary glint, the icon, a heading, the era name at double size, and the era's position in the
 * sequence.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Era;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ARGB;
import net.minecraft.world.item.ItemStack;

import org.jspecify.annotations.Nullable;

/** The toast that heralds an era rise - gilt border, the era's own icon and colour, and a glint. */
final class EraToast implements Toast {
    private static final long DISPLAY_MS = 8_000L;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 44;
    private static final int BACKGROUND = 0xF2231710;
    private static final int GOLD = 0xFFD9A43A;
    private static final int GOLD_DARK = 0xFF7A5718;

    private final Era era;
    private final int index;
    private final ItemStack icon;
    private Visibility visibility = Visibility.HIDE;

    EraToast(int index) {
        this.index = index;
        this.era = Constellation.era(index);
        this.icon = era.iconStack();
    }

    @Override
    public Visibility getWantedVisibility() {
        return visibility;
    }

    @Override
    public void update(ToastManager manager, long fullyVisibleForMs) {
        // Hides once the toast has been fully visible for 8000 ms scaled by the player's
        // notification multiplier, e.g. 12000 ms at 1.5.
        visibility =
                fullyVisibleForMs >= DISPLAY_MS * manager.getNotificationDisplayTimeMultiplier()
                        ? Visibility.HIDE
                        : Visibility.SHOW;
    }

    @Override
    public @Nullable SoundEvent getSoundEvent() {
        return SoundEvents.UI_TOAST_CHALLENGE_COMPLETE;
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
    public float yPos(int firstSlotIndex) {
        // Places the toast 32 pixels per slot from its first slot index, e.g. slot 2 at y 64.
        return firstSlotIndex * 32.0f;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, Font font, long fullyVisibleForMs) {
        g.fill(0, 0, WIDTH, HEIGHT, BACKGROUND);
        g.outline(0, 0, WIDTH, HEIGHT, GOLD_DARK);
        g.outline(2, 2, WIDTH - 4, HEIGHT - 4, GOLD);

        // A glint sweeping the top and bottom edges for the first three seconds.
        if (fullyVisibleForMs < 3_000L) {
            // t repeats from 0 to 1 each second, so the band crosses three times. sweepX runs from
            // -20 up to nearly WIDTH + 20, so the 20-pixel band enters and leaves completely.
            float t = (fullyVisibleForMs % 1_000L) / 1_000.0f;
            int sweepX = (int) (t * (WIDTH + 40)) - 20;
            for (int i = 0; i < 20; i++) {
                int x = sweepX + i;
                // Clipped to the columns inside the inner gold frame.
                if (x > 2 && x < WIDTH - 3) {
                    // Alpha peaks at 0xA0 in the band's middle (i = 10) and falls off linearly,
                    // reaching 0 at i = 0 and 16 at i = 19.
                    int alpha = (int) (0xA0 * (1.0f - Math.abs(i - 10) / 10.0f));
                    // Rows 2 and HEIGHT - 3 are the top and bottom edges of the inner outline.
                    g.fill(x, 2, x + 1, 3, ARGB.color(alpha, 0xFFF0B0));
                    g.fill(x, HEIGHT - 3, x + 1, HEIGHT - 2, ARGB.color(alpha, 0xFFF0B0));
                }
            }
        }

        // A 24-pixel square, with the 16-pixel item inset 4 pixels on each side.
        g.fill(8, 10, 32, 34, GOLD_DARK);
        g.outline(8, 10, 24, 24, GOLD);
        g.fakeItem(icon, 12, 14);

        g.text(font, Component.translatable("galrilix_constellation.era.toast"), 40, 8, GOLD, false);
        // The era's name, drawn at double size.
        g.pose().pushMatrix();
        // Translating before scaling makes text drawn at (0, 0) land at (40, 18). The 76-unit
        // width cap becomes 152 screen pixels, ending at x 192 inside the 200-pixel toast.
        g.pose().translate(40.0F, 18.0F);
        g.pose().scale(2.0F, 2.0F);
        g.text(font, font.plainSubstrByWidth(era.nameText(), 76), 0, 0, nameColor(), false);
        g.pose().popMatrix();

        // index is zero-based, so the first era reads 1/n. The string is right-aligned 8 pixels
        // from the edge.
        String step = (index + 1) + "/" + Constellation.eraCount();
        g.text(font, step, WIDTH - 8 - font.width(step), 8, 0xFF9C8660, false);
    }

    /** The era's colour, lightened if it is too dark to read on the background. */
    private int nameColor() {
        int rgb = era.color().getValue();
        // Perceived brightness from the 0.299, 0.587 and 0.114 channel weights, scaled to 0..1.
        double luminance = (0.299 * ARGB.red(rgb) + 0.587 * ARGB.green(rgb) + 0.114 * ARGB.blue(rgb)) / 255.0;
        // Colours below 0.40 are blended 45% of the way toward white. For example, 0x202060 has
        // luminance about 0.15 and is lightened. Either result is made opaque.
        return luminance < 0.40 ? ARGB.srgbLerp(0.45f, ARGB.opaque(rgb), 0xFFFFFFFF) : ARGB.opaque(rgb);
    }
}
