// Stand-in for Minecraft's net.minecraft.client.multiplayer.ClientPacketListener (the game is not available here).
package net.minecraft.client.multiplayer;

import com.mojang.logging.LogUtils;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

/**
 * The client's end of the connection to the integrated server: takes what the server sends (payloads to their
 * receivers, attachment syncs to the local player, chat and action-bar lines to the GUI) and sends commands.
 */
public class ClientPacketListener implements ServerGamePacketListenerImpl.ClientLink {
    private final Minecraft minecraft;
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(Minecraft minecraft, ServerPlayer serverPlayer) {
        this.minecraft = minecraft;
        this.serverPlayer = serverPlayer;
    }

    /** Glue: the player this connection plays on the server. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }

    /** Runs a command (without the slash) as the player. */
    public void sendCommand(String command) {
        serverPlayer.level().getServer().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command);
    }

    @Override
    public void payload(CustomPacketPayload payload) {
        if (!ClientPlayNetworking.receive(payload)) {
            LogUtils.getLogger().warn("No client receiver for payload {}", payload.type().id());
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attachment(AttachmentType<?> type, Object value) {
        LocalPlayer player = minecraft.player;
        if (player != null) player.setAttached((AttachmentType<Object>) type, value);
    }

    @Override
    public void message(Component text, boolean overlay) {
        if (overlay) {
            minecraft.gui.setOverlayMessage(text, false);
        } else {
            minecraft.gui.addMessage(text);
        }
    }
}
