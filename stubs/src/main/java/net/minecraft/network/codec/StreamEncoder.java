// Stand-in for Minecraft's net.minecraft.network.codec.StreamEncoder.
package net.minecraft.network.codec;

/** Writes a value to a buffer. */
public interface StreamEncoder<O, T> {
    void encode(O buffer, T value);
}
