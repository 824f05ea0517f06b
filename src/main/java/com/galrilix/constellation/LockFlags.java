/*
 * Record of four on/off lock rules, with a stream codec so the server can send the current set to
 * clients.
 */
package com.galrilix.constellation;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** The lock rules in effect, sendable to the client. */
public record LockFlags(boolean equipment, boolean workstations, boolean trades, boolean travel) {

    /**
     * Preset with every rule switched on.
     */
    public static final LockFlags ALL = new LockFlags(true, true, true, true);

    /**
     * Writes and reads the four flags as booleans in the order listed here, so reordering these
     * entries changes the wire format on both sides.
     */
    public static final StreamCodec<ByteBuf, LockFlags> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, LockFlags::equipment,
            ByteBufCodecs.BOOL, LockFlags::workstations,
            ByteBufCodecs.BOOL, LockFlags::trades,
            ByteBufCodecs.BOOL, LockFlags::travel,
            LockFlags::new);
}
