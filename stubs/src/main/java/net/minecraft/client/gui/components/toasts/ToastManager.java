// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.ToastManager (the game is not available here).
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Queues toasts and shows up to five slots of them at once, timed in game time (50 ms a tick).
 */
public class ToastManager {
    private static final int SLOTS = 5;

    private final Minecraft minecraft;
    private final Deque<Toast> queued = new ArrayDeque<>();
    private final List<Shown> visible = new ArrayList<>();

    public ToastManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addToast(Toast toast) {
        queued.add(toast);
    }

    public double getNotificationDisplayTimeMultiplier() {
        return 1.0;
    }

    /** Glue: the toasts on screen now, top first. */
    public List<Toast> visibleToasts() {
        return visible.stream().map(Shown::toast).toList();
    }

    /** Glue: once a tick, lets queued toasts in, updates the shown ones and drops the finished. */
    public void update() {
        long now = minecraft.millis();
        while (!queued.isEmpty() && usedSlots() + slots(queued.peek()) <= SLOTS) {
            visible.add(new Shown(queued.poll(), now));
        }
        visible.removeIf(shown -> {
            shown.toast().update(this, now - shown.since());
            return shown.toast().getWantedVisibility() == Toast.Visibility.HIDE;
        });
    }

    /** Glue: draws the shown toasts down the right edge. */
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        long now = minecraft.millis();
        int slot = 0;
        for (Shown shown : visible) {
            Toast toast = shown.toast();
            graphics.pose().pushMatrix();
            graphics.pose().translate(graphics.guiWidth() - toast.width(), toast.yPos(slot));
            toast.extractRenderState(graphics, minecraft.font, now - shown.since());
            graphics.pose().popMatrix();
            slot += slots(toast);
        }
    }

    private int usedSlots() {
        return visible.stream().mapToInt(shown -> slots(shown.toast())).sum();
    }

    private static int slots(Toast toast) {
        return Math.ceilDiv(toast.height(), 32);
    }

    private record Shown(Toast toast, long since) {}
}
