// Stand-in for Fabric API's net.fabricmc.fabric.api.client.screen.v1.ScreenEvents.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;

/** Screen events: a global one after init, and per-screen ones. */
public final class ScreenEvents {
    public static final Event<AfterInit> AFTER_INIT = EventFactory.createArrayBacked(AfterInit.class,
            listeners -> (client, screen, width, height) -> {
                for (AfterInit listener : listeners) listener.afterInit(client, screen, width, height);
            });

    private static final Map<Screen, Event<AfterForeground>> AFTER_FOREGROUND = new WeakHashMap<>();
    private static final Map<Screen, Event<Remove>> REMOVE = new WeakHashMap<>();

    /**
     * Here an event is made on the first request for any screen; Fabric API throws
     * IllegalStateException for a screen that has not been initialised.
     */
    public static Event<AfterForeground> afterForeground(Screen screen) {
        return AFTER_FOREGROUND.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(AfterForeground.class,
                listeners -> (current, graphics, mouseX, mouseY, tickDelta) -> {
                    for (AfterForeground listener : listeners) listener.afterForeground(current, graphics, mouseX, mouseY, tickDelta);
                }));
    }

    public static Event<Remove> remove(Screen screen) {
        return REMOVE.computeIfAbsent(screen, s -> EventFactory.createArrayBacked(Remove.class,
                listeners -> current -> {
                    for (Remove listener : listeners) listener.onRemove(current);
                }));
    }

    /** Called after a screen is initialised. */
    public interface AfterInit {
        void afterInit(Minecraft client, Screen screen, int scaledWidth, int scaledHeight);
    }

    /** Called after a screen has drawn its foreground. */
    public interface AfterForeground {
        void afterForeground(Screen screen, GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta);
    }

    /** Called when a screen is removed. */
    public interface Remove {
        void onRemove(Screen screen);
    }
}
