package com.galrilix.constellation.star;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.util.ExtraCodecs;

/**
 * One objective listed on an era, and the points it is worth.
 *
 * @param objective the criterion
 * @param points    the points it is worth; defaults to 1
 */
public record Deed(Objective objective, int points) {
    public static final MapCodec<Deed> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Objective.MAP_CODEC.forGetter(Deed::objective),
            ExtraCodecs.POSITIVE_INT.optionalFieldOf("points", 1).forGetter(Deed::points)
    ).apply(i, Deed::new));

    public static final Codec<Deed> CODEC = MAP_CODEC.codec();

    public String key() {
        return objective.key();
    }
}
