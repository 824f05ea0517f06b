// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl (the game is not available here).
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/**
 * A player's connection. Packets (titles) are always recorded; payloads and chat go to the linked client in this
 * process when there is one, else they are recorded in {@link #sent()} too.
 */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Stand-in glue: the client in this process, set by the client when it joins. */
    public @Nullable ClientLink client;
    private final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
        player.connection = this;
    }

    public void send(Packet<?> packet) {
        sent.add(packet);
    }

    /** Stand-in glue: a payload already encoded and decoded by its codec. */
    public void sendPayload(CustomPacketPayload payload) {
        if (client != null) {
            client.payload(payload);
        } else {
            sent.add(payload);
        }
    }

    /** Stand-in glue: a system chat line, or the action bar when {@code overlay}. */
    public void sendMessage(Component text, boolean overlay) {
        if (client != null) {
            client.message(text, overlay);
        } else {
            sent.add(new Message(text, overlay));
        }
    }

    /** Stand-in glue: what was sent and not taken by a client, oldest first; the caller may clear it. */
    public List<Object> sent() {
        return sent;
    }

    /** A recorded chat or action-bar line. */
    public record Message(Component text, boolean overlay) {
    }

    /** Stand-in glue: the client side of the connection, in the same process. */
    public interface ClientLink {
        void payload(CustomPacketPayload payload);

        void attachment(AttachmentType<?> type, Object value);

        void message(Component text, boolean overlay);
    }
}
