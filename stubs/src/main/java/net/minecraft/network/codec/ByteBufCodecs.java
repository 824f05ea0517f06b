// Stand-in for Minecraft's net.minecraft.network.codec.ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/** Stream codecs of plain values on netty buffers. */
public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(ByteBufCodecs::writeVarInt, ByteBufCodecs::readVarInt);
    StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

    /** A string as its UTF-8 length (a var-int) and bytes; at most {@code maxLength} characters. */
    static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
        return StreamCodec.of((b, value) -> {
            if (value.length() > maxLength) {
                throw new IllegalArgumentException("String too long (" + value.length() + " > " + maxLength + ")");
            }
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            writeVarInt(b, bytes.length);
            b.writeBytes(bytes);
        }, b -> b.readCharSequence(readVarInt(b), StandardCharsets.UTF_8).toString());
    }

    static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
        return codec -> StreamCodec.of((b, values) -> {
            writeVarInt(b, values.size());
            values.forEach(value -> codec.encode(b, value));
        }, b -> {
            List<V> values = new ArrayList<>();
            for (int i = readVarInt(b); i > 0; i--) {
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

    private static void writeVarInt(ByteBuf b, int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) {
            b.writeByte(value & 0x7F | 0x80);
        }
        b.writeByte(value);
    }

    private static int readVarInt(ByteBuf b) {
        int value = 0;
        for (int shift = 0; shift < 35; shift += 7) {
            byte next = b.readByte();
            value |= (next & 0x7F) << shift;
            if (next >= 0) {
                return value;
            }
        }
        throw new IllegalArgumentException("VarInt too big");
    }
}
