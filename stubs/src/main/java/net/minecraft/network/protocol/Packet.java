// Stand-in for Minecraft's net.minecraft.network.protocol.Packet.
package net.minecraft.network.protocol;

/** A vanilla packet, handled by a listener of type {@code T}. */
public interface Packet<T> {
}
