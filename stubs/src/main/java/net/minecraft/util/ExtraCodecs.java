// Stand-in for Minecraft's net.minecraft.util.ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.*;

/** Codecs beyond DataFixerUpper's own. */
public final class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = Codec.INT.validate(value -> value > 0
            ? DataResult.success(value) : DataResult.error(() -> "Value must be positive: " + value));
}
