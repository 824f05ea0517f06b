// Stand-in for Minecraft's net.minecraft.server.network.ServerGamePacketListenerImpl.
package net.minecraft.server.network;

import java.util.*;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import org.jspecify.annotations.Nullable;

/** A player's connection: payloads and chat go to the linked client, else into sent(). */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Stand-in glue: the in-process client, once linked. */
    public @Nullable ClientLink client;
    private final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Packet<?> packet) { sent.add(packet); }

    /** Stand-in glue: a payload already through its codec. */
    public void sendPayload(CustomPacketPayload payload) {
        if (client != null) client.payload(payload);
        else sent.add(payload);
    }

    /** Stand-in glue: chat, or the action bar when overlay. */
    public void sendMessage(Component text, boolean overlay) {
        if (client != null) client.message(text, overlay);
        else sent.add(new Message(text, overlay));
    }

    /** Stand-in glue: what no client took, oldest first. */
    public List<Object> sent() { return sent; }

    /** A recorded chat or action-bar line. */
    public record Message(Component text, boolean overlay) {
    }

    /** Stand-in glue: the in-process client end. */
    public interface ClientLink {
        void payload(CustomPacketPayload payload);

        void attachment(AttachmentType<?> type, Object value);

        void message(Component text, boolean overlay);
    }
}
