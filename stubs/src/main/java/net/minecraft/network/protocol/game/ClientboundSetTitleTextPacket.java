// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket.
package net.minecraft.network.protocol.game;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

/** Sets the title shown mid-screen. */
public record ClientboundSetTitleTextPacket(Component text) implements Packet<ClientGamePacketListener> {
}
