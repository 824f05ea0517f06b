// Stand-in for Fabric API's networking internals (net.fabricmc.fabric.impl.networking).
package net.fabricmc.fabric.impl.networking;

import io.netty.buffer.Unpooled;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Stand-in glue: carries a payload across the in-process connection through its registered codec on a netty buffer. */
public final class PayloadTransport {
    public static final Types CLIENTBOUND = new Types("clientbound");
    public static final Types SERVERBOUND = new Types("serverbound");
    private static final RegistryAccess REGISTRIES = new RegistryAccess.ImmutableRegistryAccess(
            List.of(BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK, BuiltInRegistries.ENTITY_TYPE));

    private PayloadTransport() {
    }

    /** The copy of {@code payload} that the client decodes. */
    public static <T extends CustomPacketPayload> T clientbound(T payload) {
        return CLIENTBOUND.transfer(payload);
    }

    /** The copy of {@code payload} that the server decodes. */
    public static <T extends CustomPacketPayload> T serverbound(T payload) {
        return SERVERBOUND.transfer(payload);
    }

    /** The payload types registered for one direction. */
    public static final class Types implements PayloadTypeRegistry<RegistryFriendlyByteBuf> {
        private final String direction;
        private final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs = new ConcurrentHashMap<>();

        private Types(String direction) {
            this.direction = direction;
        }

        @Override
        public <T extends CustomPacketPayload> CustomPacketPayload.TypeAndCodec<? super RegistryFriendlyByteBuf, T> register(
                CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
            if (codecs.putIfAbsent(type.id(), codec) != null) {
                throw new IllegalArgumentException("Payload type " + type.id() + " is already registered " + direction);
            }
            return new CustomPacketPayload.TypeAndCodec<>(type, codec);
        }

        @SuppressWarnings("unchecked")
        private <T extends CustomPacketPayload> T transfer(T payload) {
            var codec = (StreamCodec<? super RegistryFriendlyByteBuf, T>) codecs.get(payload.type().id());
            if (codec == null) {
                throw new IllegalArgumentException("Payload type " + payload.type().id() + " is not registered " + direction);
            }
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer(), REGISTRIES);
            try {
                codec.encode(buffer, payload);
                T copy = codec.decode(buffer);
                if (buffer.isReadable()) {
                    throw new IllegalStateException(buffer.readableBytes() + " bytes left after decoding " + payload.type().id());
                }
                return copy;
            } finally {
                buffer.release();
            }
        }
    }
}
