package com.galrilix.constellation.star;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;

/**
 * The rows of the map --- and the rings of the sky. The enabled era with the lowest order is the
 * innermost ring and is always open; each next ring opens once {@link #starsToAdvance()} stars on
 * the ring inside it are lit.
 *
 * @param name           what the era is called
 * @param color          the era's display colour
 * @param icon           the item shown as the era's icon
 * @param lore           flavour text, like a domain's
 * @param starsToAdvance how many stars on this ring must be lit to open the next one
 * @param deeds          the objectives listed for this era
 */
public record Era(int order, boolean enabled, Component name, TextColor color, Identifier icon, Component lore, int starsToAdvance, List<Deed> deeds) {
    public static final Codec<Era> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("order").forGetter(Era::order),
            Codec.BOOL.optionalFieldOf("enabled", true).forGetter(Era::enabled),
            ComponentSerialization.CODEC.fieldOf("name").forGetter(Era::name),
            TextColor.CODEC.optionalFieldOf("color", TextColor.fromRgb(0xFFFFFF)).forGetter(Era::color),
            Identifier.CODEC.fieldOf("icon").forGetter(Era::icon),
            ComponentSerialization.CODEC.optionalFieldOf("lore", Component.empty()).forGetter(Era::lore),
            ExtraCodecs.POSITIVE_INT.fieldOf("stars_to_advance").forGetter(Era::starsToAdvance),
            Deed.CODEC.listOf().optionalFieldOf("deeds", List.of()).forGetter(Era::deeds)
    ).apply(i, Era::new));

    public MutableComponent displayName() {
        return name.copy().withStyle(s -> s.withColor(color));
    }

    /** The name flattened to plain text. */
    public String nameText() {
        return name.getString();
    }

    public ItemStack iconStack() {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(icon));
    }
}
