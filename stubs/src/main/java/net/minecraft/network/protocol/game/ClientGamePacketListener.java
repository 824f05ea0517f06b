// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener.
package net.minecraft.network.protocol.game;

/** The client's side of the play connection. */
public interface ClientGamePacketListener {
}
