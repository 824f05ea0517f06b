// Stand-in for Minecraft's net.minecraft.client.gui.components.toasts.ToastManager.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** Queues toasts and shows five 32-unit slots of them, timed in game time. */
public class ToastManager {
    private final Minecraft minecraft;
    private final Deque<Toast> queued = new ArrayDeque<>();
    private final List<Shown> visible = new ArrayList<>();

    public ToastManager(Minecraft minecraft) { this.minecraft = minecraft; }

    public void addToast(Toast toast) { queued.add(toast); }

    /**
     * Fixed at 1.0 in this stub; the game scales toast time by the player's notification display
     * time option.
     */
    public double getNotificationDisplayTimeMultiplier() { return 1.0; }

    /** Stand-in glue. */
    public List<Toast> visibleToasts() { return visible.stream().map(Shown::toast).toList(); }

    /** Stand-in glue: once a tick. */
    public void update() {
        long now = minecraft.millis();
        while (!queued.isEmpty() && visible.stream().mapToInt(s -> slots(s.toast())).sum() + slots(queued.peek()) <= 5) {
            visible.add(new Shown(queued.poll(), now));
        }
        visible.removeIf(shown -> {
            shown.toast().update(this, now - shown.since());
            return shown.toast().getWantedVisibility() == Toast.Visibility.HIDE;
        });
    }

    /** Stand-in glue. */
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        int slot = 0;
        for (Shown shown : visible) {
            Toast toast = shown.toast();
            graphics.pose().pushMatrix();
            graphics.pose().translate(graphics.guiWidth() - toast.width(), toast.yPos(slot));
            toast.extractRenderState(graphics, minecraft.font, minecraft.millis() - shown.since());
            graphics.pose().popMatrix();
            slot += slots(toast);
        }
    }

    private static int slots(Toast toast) { return Math.ceilDiv(toast.height(), 32); }

    private record Shown(Toast toast, long since) {}
}
