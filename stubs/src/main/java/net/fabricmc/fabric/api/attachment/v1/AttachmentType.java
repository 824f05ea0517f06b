// Stand-in for Fabric API's net.fabricmc.fabric.api.attachment.v1.AttachmentType.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;

/** A kind of data attached to targets. */
public record AttachmentType<A>(Identifier identifier, @Nullable Codec<A> persistenceCodec,
        @Nullable StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec) {
}
