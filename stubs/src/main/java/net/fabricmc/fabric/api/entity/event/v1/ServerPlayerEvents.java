// Stand-in for Fabric API's net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.*;
import net.minecraft.server.level.ServerPlayer;

/** Players joining and leaving the server. */
public final class ServerPlayerEvents {
    public static final Event<Join> JOIN = EventFactory.createArrayBacked(Join.class, listeners -> player -> {
        for (Join listener : listeners) listener.onJoin(player);
    });
    /** A player is leaving, before its data is saved. */
    public static final Event<Leave> LEAVE = EventFactory.createArrayBacked(Leave.class, listeners -> player -> {
        for (Leave listener : listeners) listener.onLeave(player);
    });

    public interface Join {
        void onJoin(ServerPlayer player);
    }

    public interface Leave {
        void onLeave(ServerPlayer player);
    }
}
