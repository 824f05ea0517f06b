// Stand-in for Fabric API's networking internals (net.fabricmc.fabric.impl.networking).
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Stand-in glue: one direction's payload types, carried across the in-process connection. */
public final class PayloadTransport implements PayloadTypeRegistry<RegistryFriendlyByteBuf> {
    public static final PayloadTransport CLIENTBOUND = new PayloadTransport(), SERVERBOUND = new PayloadTransport();
    private static final RegistryAccess REGISTRIES = new RegistryAccess.ImmutableRegistryAccess(
            List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE));

    private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new ConcurrentHashMap<>();

    public static <T extends CustomPacketPayload> T clientbound(T payload) {
        return CLIENTBOUND.transfer(payload);
    }

    public static <T extends CustomPacketPayload> T serverbound(T payload) {
        return SERVERBOUND.transfer(payload);
    }

    @Override
    public <T extends CustomPacketPayload> CustomPacketPayload.TypeAndCodec<? super RegistryFriendlyByteBuf, T> register(
            CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        // A repeated id replaces the earlier codec here; Fabric API's PayloadTypeRegistry throws
        // for a type registered twice.
        codecs.put(type.id(), codec);
        return new CustomPacketPayload.TypeAndCodec<>(type, codec);
    }

    @SuppressWarnings("unchecked")
    private <T extends CustomPacketPayload> T transfer(T payload) {
        var codec = (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(payload.type().id());
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), REGISTRIES);
        codec.encode(buffer, payload);
        T copy = codec.decode(buffer);
        if (buffer.isReadable()) {
            throw new IllegalStateException(buffer.readableBytes() + " bytes left after decoding " + payload.type().id());
        }
        return copy;
    }
}
