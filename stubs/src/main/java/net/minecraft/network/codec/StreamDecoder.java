// Stand-in for Minecraft's net.minecraft.network.codec.StreamDecoder.
package net.minecraft.network.codec;

/** Reads a value from a buffer. */
public interface StreamDecoder<I, T> {
    T decode(I buffer);
}
