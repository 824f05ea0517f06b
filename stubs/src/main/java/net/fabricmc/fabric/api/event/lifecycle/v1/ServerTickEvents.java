// Stand-in for Fabric API's net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.MinecraftServer;

/** Server ticks. */
public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = EventFactory.createArrayBacked(EndTick.class,
            listeners -> server -> {
                for (EndTick listener : listeners) listener.onEndTick(server);
            });

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
