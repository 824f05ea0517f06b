// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.*;

/** Stream codecs of plain values on netty buffers. */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    /** Seven bits a byte, the high bit set while more bytes follow. */
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((b, value) -> {
        int rest = value;
        for (; (rest & ~0x7F) != 0; rest >>>= 7) {
            b.writeByte(rest & 0x7F | 0x80);
        }
        b.writeByte(rest);
    }, b -> {
        int value = 0;
        // No length limit here; Minecraft throws on a VarInt longer than five bytes.
        for (int shift = 0; ; shift += 7) {
            byte next = b.readByte();
            value |= (next & 0x7F) << shift;
            if ((next & 0x80) == 0) {
                return value;
            }
        }
    });
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((b, value) -> {
            if (value.length() > maxLength) {
                throw new IllegalArgumentException("String too long (" + value.length() + " > " + maxLength + ")");
            }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // The byte count is written as a four-byte int, not a VarInt as in Minecraft, and
            // reading checks no limit.
            b.writeInt(bytes.length).writeBytes(bytes);
        }, b -> b.readCharSequence(b.readInt(), StandardCharsets.UTF_8).toString());
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((b, values) -> {
            // The count is a four-byte int here, a VarInt in Minecraft.
            b.writeInt(values.size());
            values.forEach(value -> codec.encode(b, value));
        }, b -> {
            List<V> values = new ArrayList<>();
            for (int i = b.readInt(); i > 0; i--) {
                values.add(codec.decode(b));
            }
            return values;
        });
    }

    static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<? super B, V> codec) {
        return StreamCodec.of((b, value) -> {
            b.writeBoolean(value.isPresent());
            value.ifPresent(present -> codec.encode(b, present));
        }, b -> b.readBoolean() ? Optional.of(codec.decode(b)) : Optional.empty());
    }
}
