// Stand-in for Minecraft's net.minecraft.client.gui.Gui (the game is not available here).
package net.minecraft.client.gui;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** The in-game GUI: the HUD layers, the open screen, chat and action-bar messages, and toasts. */
public class Gui {
    private final Minecraft minecraft;
    private final ToastManager toastManager;
    private final List<Component> messages = new ArrayList<>();
    private @Nullable Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.toastManager = new ToastManager(minecraft);
    }

    public @Nullable Screen screen() {
        return screen;
    }

    /** Removes the current screen (firing its remove event), then sizes and initialises the new one. */
    public void setScreen(@Nullable Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null) {
            old.removed();
            ScreenEvents.remove(old).invoker().onRemove(old);
            ScreenEvents.clear(old);
        }
        if (next != null) {
            ScreenEvents.clear(next);
            next.init(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
            ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, next, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        }
    }

    public ToastManager toastManager() {
        return toastManager;
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        addMessage(message);
    }

    /** Glue: a chat line; action-bar lines come here too. */
    public void addMessage(Component message) {
        messages.add(message);
        LogUtils.getLogger().info("[chat] {}", message.getString());
    }

    /** Glue: every chat and action-bar line received, oldest first. */
    public List<Component> messages() {
        return messages;
    }

    /**
     * Glue: one frame. A plain sky-and-ground backdrop stands for the world; then the HUD layers in
     * registry order, the screen with its after-foreground listeners, the tooltip, and the toasts.
     *
     * @return the lines of the tooltip drawn this frame
     */
    public List<Component> extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta, int mouseX, int mouseY) {
        int horizon = graphics.guiHeight() * 3 / 5;
        graphics.fill(0, 0, graphics.guiWidth(), horizon, 0xFF7FA6DA);
        graphics.fill(0, horizon, graphics.guiWidth(), graphics.guiHeight(), 0xFF5E8C3A);
        for (HudElement element : HudElementRegistry.elements()) {
            element.extractRenderState(graphics, delta);
            graphics.pose().identity();
        }
        Screen shown = screen;
        if (shown != null) {
            float partialTick = delta.getGameTimeDeltaPartialTick(false);
            shown.extractBackground(graphics, mouseX, mouseY, partialTick);
            shown.extractRenderState(graphics, mouseX, mouseY, partialTick);
            graphics.pose().identity();
            ScreenEvents.afterForeground(shown).invoker().afterForeground(shown, graphics, mouseX, mouseY, partialTick);
            graphics.pose().identity();
        }
        List<Component> tooltip = graphics.extractDeferredTooltip(minecraft.font);
        toastManager.extractRenderState(graphics);
        return tooltip;
    }
}
