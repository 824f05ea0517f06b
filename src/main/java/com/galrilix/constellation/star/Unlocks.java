/*
 * Lists what a star opens, as decoded from data, and answers whether a given item stack, block
 * state or dimension is among it. Item and block checks parse each entry on demand: a leading "#"
 * makes it a tag, anything else a single registry id, and entries that do not parse as identifiers
 * are skipped.
 */
package com.galrilix.constellation.star;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * What lights up when a star opens. Entries are raw item or block ids, or #tag refs.
 */
public record Unlocks(List<String> materials, List<String> gearPrefixes, List<String> gear,
        List<String> workstations, List<Identifier> dimensions) {

    /**
     * Shared empty value, used by Star's codec when a definition has no "unlocks" object.
     */
    public static final Unlocks NONE = new Unlocks(List.of(), List.of(), List.of(), List.of(), List.of());

    /**
     * Every list is optional and decodes to an empty list when absent, so a partial object such as
     * only "materials" is valid.
     */
    public static final MapCodec<Unlocks> MAP_CODEC = RecordCodecBuilder.mapCodec(
            i -> i.group(
                    Codec.STRING.listOf().optionalFieldOf("materials", List.of()).forGetter(Unlocks::materials),
                    Codec.STRING.listOf().optionalFieldOf("gear_prefixes", List.of())
                            .forGetter(Unlocks::gearPrefixes),
                    Codec.STRING.listOf().optionalFieldOf("gear", List.of()).forGetter(Unlocks::gear),
                    Codec.STRING.listOf().optionalFieldOf("workstations", List.of())
                            .forGetter(Unlocks::workstations),
                    Identifier.CODEC.listOf().optionalFieldOf("dimensions", List.of())
                            .forGetter(Unlocks::dimensions))
                    .apply(i, Unlocks::new));

    public boolean isMaterial(ItemStack stack) {
        return matchesItem(materials, stack);
    }

    public boolean isGear(ItemStack stack) {
        return matchesItem(gear, stack);
    }

    public boolean isWorkstation(BlockState state) {
        // Returns on the first matching entry; block tags are tested on the state itself, and
        // plain ids by comparing the state's block with the registry entry.
        for (String entry : workstations) {
            if (entry.startsWith("#")) {
                Identifier id = Identifier.tryParse(entry.substring(1));
                if (id != null && state.is(TagKey.create(Registries.BLOCK, id))) {
                    return true;
                }
            } else {
                Identifier id = Identifier.tryParse(entry);
                if (id != null && state.is(BuiltInRegistries.BLOCK.getValue(id))) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean opensDimension(ResourceKey<Level> dimension) {
        // Compares only the dimension's identifier, so "minecraft:the_nether" in data matches the
        // Nether level key.
        return dimensions.contains(dimension.identifier());
    }

    /** True when this star unlocks nothing. */
    public boolean isEmpty() {
        return materials.isEmpty() && gearPrefixes.isEmpty() && gear.isEmpty() && workstations.isEmpty()
                && dimensions.isEmpty();
    }

    /** Entries are raw item ids, or #tag refs resolved against the stack's own tags. */
    private static boolean matchesItem(List<String> entries, ItemStack stack) {
        // Follows the same rules as isWorkstation but for items: a stack matches when it is in a
        // listed tag or is the listed item, and the first hit ends the search; an empty list never
        // matches.
        for (String entry : entries) {
            if (entry.startsWith("#")) {
                Identifier id = Identifier.tryParse(entry.substring(1));
                if (id != null && stack.is(TagKey.create(Registries.ITEM, id))) {
                    return true;
                }
            } else {
                Identifier id = Identifier.tryParse(entry);
                if (id != null && stack.is(BuiltInRegistries.ITEM.getValue(id))) {
                    return true;
                }
            }
        }
        return false;
    }
}
