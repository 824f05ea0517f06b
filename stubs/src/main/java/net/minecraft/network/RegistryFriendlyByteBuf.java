// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.*;

import net.minecraft.core.RegistryAccess;

/** A netty buffer that also carries the registries (unused here). */
public class RegistryFriendlyByteBuf extends WrappedByteBuf {
    /**
     * The registries are dropped; vanilla keeps them for registryAccess().
     */
    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
    }
}
