// Stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload.
package net.minecraft.network.protocol.common.custom;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/** A mod's own packet. */
public interface CustomPacketPayload {
    Type<? extends CustomPacketPayload> type();

    /** A payload type's id. */
    record Type<T extends CustomPacketPayload>(Identifier id) {
    }

    /** A payload type and its codec. */
    record TypeAndCodec<B, T extends CustomPacketPayload>(Type<T> type, StreamCodec<B, T> codec) {
    }
}
