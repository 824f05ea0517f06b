// Stand-in for Minecraft's net.minecraft.network.RegistryFriendlyByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import net.minecraft.core.RegistryAccess;

/** A netty buffer that also carries the registries, for codecs of items and components. */
public class RegistryFriendlyByteBuf extends WrappedByteBuf {
    private final RegistryAccess registryAccess;

    public RegistryFriendlyByteBuf(ByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
