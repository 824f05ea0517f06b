// Stand-in for Minecraft's net.minecraft.client.gui.Gui.
package net.minecraft.client.gui;

import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** The in-game GUI: HUD, open screen, chat log and toasts. */
public class Gui {
    private final Minecraft minecraft;
    private final ToastManager toastManager;
    private final List<Component> messages = new ArrayList<>();
    private @Nullable Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.toastManager = new ToastManager(minecraft);
    }

    public @Nullable Screen screen() { return screen; }

    public void setScreen(@Nullable Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null) ScreenEvents.remove(old).invoker().onRemove(old);
        if (next != null) {
            // Every screen is sized to the fixed 640 by 360 GUI here, not to the window's scaled
            // size.
            next.init(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
            ScreenEvents.AFTER_INIT.invoker().afterInit(minecraft, next, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        }
    }

    public ToastManager toastManager() { return toastManager; }

    /** Stand-in glue: action-bar lines come here too. */
    public void addMessage(Component message) {
        messages.add(message);
        LogUtils.getLogger().info("[chat] {}", message.getString());
    }

    /** Stand-in glue. */
    public List<Component> messages() { return messages; }

    /** Stand-in glue: a frame over a sky-and-ground world; returns its tooltip. */
    public List<Component> extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta, int mouseX, int mouseY) {
        // The world is drawn as two flat colors, sky above and ground below a horizon at three
        // fifths of the height, where Minecraft renders the actual world.
        int horizon = graphics.guiHeight() * 3 / 5;
        graphics.fill(0, 0, graphics.guiWidth(), horizon, 0xFF7FA6DA);
        graphics.fill(0, horizon, graphics.guiWidth(), graphics.guiHeight(), 0xFF5E8C3A);
        for (var element : HudElementRegistry.elements()) element.extractRenderState(graphics, delta);
        if (screen != null) {
            float partialTick = delta.getGameTimeDeltaPartialTick(false);
            graphics.fill(0, 0, graphics.guiWidth(), graphics.guiHeight(), 0xC0101010);
            screen.extractRenderState(graphics, mouseX, mouseY, partialTick);
            ScreenEvents.afterForeground(screen).invoker().afterForeground(screen, graphics, mouseX, mouseY, partialTick);
        }
        List<Component> tooltip = graphics.extractDeferredTooltip(minecraft.font);
        toastManager.extractRenderState(graphics);
        return tooltip;
    }
}
