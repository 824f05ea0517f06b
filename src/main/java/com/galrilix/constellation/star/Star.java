/*
 * Holds one star's definition as decoded from data: the domain and era it belongs to, its cost,
 * whether it is enabled, its texts, its icon item id and what it unlocks. Its helpers turn the
 * name and icon into forms ready for display.
 */
package com.galrilix.constellation.star;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;

/** One star: its domain, era, cost, name, icon, lore and unlocks. */
public record Star(Identifier domain, Identifier era, int cost, boolean enabled, Component name, Identifier icon,
        Component lore, Unlocks unlocks) {

    /**
     * Domain, era, cost, name and icon are required, and cost must be positive; a star is enabled
     * unless "enabled" says otherwise, lore defaults to empty, and a missing "unlocks" becomes
     * Unlocks.NONE.
     */
    public static final Codec<Star> CODEC = RecordCodecBuilder.create(
            i -> i.group(
                    Identifier.CODEC.fieldOf("domain").forGetter(Star::domain),
                    Identifier.CODEC.fieldOf("era").forGetter(Star::era),
                    ExtraCodecs.POSITIVE_INT.fieldOf("cost").forGetter(Star::cost),
                    Codec.BOOL.optionalFieldOf("enabled", true).forGetter(Star::enabled),
                    ComponentSerialization.CODEC.fieldOf("name").forGetter(Star::name),
                    Identifier.CODEC.fieldOf("icon").forGetter(Star::icon),
                    ComponentSerialization.CODEC.optionalFieldOf("lore", Component.empty()).forGetter(Star::lore),
                    Unlocks.MAP_CODEC.codec().optionalFieldOf("unlocks", Unlocks.NONE).forGetter(Star::unlocks))
                    .apply(i, Star::new));

    public MutableComponent displayName() {
        // Returns a copy so callers can restyle or append to the name without changing the shared
        // component.
        return name.copy();
    }

    public String nameText() {
        return name.getString();
    }

    public ItemStack iconStack() {
        return new ItemStack(BuiltInRegistries.ITEM.getValue(icon));
    }
}
