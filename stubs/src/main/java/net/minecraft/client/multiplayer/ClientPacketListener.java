// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/** The client's end of the connection to the integrated server. */
public class ClientPacketListener implements ServerGamePacketListenerImpl.ClientLink {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) { this.serverPlayer = serverPlayer; }

    /** Stand-in glue. */
    public ServerPlayer serverPlayer() { return serverPlayer; }

    /** Stand-in glue: links to the server player and takes what it was sent before. */
    @SuppressWarnings("unchecked")
    public void link() {
        serverPlayer.connection.client = this;
        serverPlayer.connection.sent().removeIf(sent -> {
            if (sent instanceof CustomPacketPayload payload) payload(payload);
            else if (sent instanceof ServerGamePacketListenerImpl.Message m) message(m.text(), m.overlay());
            else return false;
            return true;
        });
        for (AttachmentType<?> type : AttachmentRegistry.all()) {
            Object value = serverPlayer.getAttached(type);
            if (type.syncCodec() != null && value != null) serverPlayer.setAttached((AttachmentType<Object>) type, value);
        }
    }

    public void sendCommand(String command) {
        // Runs the command on the server at once, where the game sends it as a packet and the
        // server runs it later.
        serverPlayer.level().getServer().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command);
    }

    @Override
    public void payload(CustomPacketPayload payload) { ClientPlayNetworking.receive(payload); }

    @Override
    @SuppressWarnings("unchecked")
    public void attachment(AttachmentType<?> type, Object value) {
        Minecraft.getInstance().player.setAttached((AttachmentType<Object>) type, value);
    }

    @Override
    public void message(Component text, boolean overlay) { Minecraft.getInstance().gui.addMessage(text); }
}
