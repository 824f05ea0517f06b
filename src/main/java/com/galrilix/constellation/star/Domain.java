package com.galrilix.constellation.star;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * The columns of the map: one domain of the tech tree, with its display order, name, colour, icon
 * and lore.
 */
public record Domain(int order, Component name, TextColor color, Identifier icon, Component lore) {
    public static final Codec<Domain> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("order").forGetter(Domain::order),
            ComponentSerialization.CODEC.fieldOf("name").forGetter(Domain::name),
            TextColor.CODEC.optionalFieldOf("color", TextColor.fromRgb(0xFFFFFF)).forGetter(Domain::color),
            Identifier.CODEC.fieldOf("icon").forGetter(Domain::icon),
            ComponentSerialization.CODEC.optionalFieldOf("lore", Component.empty()).forGetter(Domain::lore)
    ).apply(i, Domain::new));

    /** The name component tinted with this domain's colour. */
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
