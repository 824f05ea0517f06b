package com.galrilix.constellation.star;

import com.galrilix.constellation.LockFlags;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Builds the lock notices, tooltip lines, rules summary and unlock summaries shown to players.
 */
public final class LockText {
    private LockText() {
    }

    private static final String KEY = "galrilix_constellation.";

    // --- Star names, as they appear embedded in every notice ---

    /**
     * The star's mark and name in its domain colour, or the raw id if the star is not loaded.
     */
    public static MutableComponent starName(Identifier id) {
        Star star = Constellation.star(id);
        if (star == null) return Component.literal(id.toString());
        var color = domainColor(star);
        return Component.literal("✦ ").append(star.name().copy()).withStyle(s -> s.withColor(color));
    }

    /** The domain colour of {@code star}, or pure white if its domain is not loaded. */
    public static TextColor domainColor(Star star) {
        int column = Constellation.domainIndex(star.domain());
        // A negative index means the star's domain is not loaded.
        return column < 0 ? TextColor.fromRgb(0xFFFFFF) : Constellation.domains().get(column).color();
    }

    // --- The gated action ---

    public static MutableComponent craft(Identifier star) {
        return locked("lock.craft", star);
    }

    public static MutableComponent equipment(Identifier star) {
        return locked("lock.equipment", star);
    }

    public static MutableComponent trade(Identifier star) {
        return locked("lock.trade", star);
    }

    public static MutableComponent enchant(Identifier star) {
        return locked("lock.enchant", star);
    }

    public static MutableComponent workstation(Block block, Identifier star) {
        // The translation takes the block name as its first argument and the star name as its
        // second.
        return Component.translatable(KEY + "lock.workstation", block.getName(), starName(star)).withStyle(ChatFormatting.RED);
    }

    public static MutableComponent travel(Identifier dimension, Identifier star) {
        return Component.translatable(KEY + "lock.travel", dimensionName(dimension), starName(star)).withStyle(ChatFormatting.RED);
    }

    private static MutableComponent locked(String key, Identifier star) {
        return Component.translatable(KEY + key, starName(star)).withStyle(ChatFormatting.RED);
    }

    // --- Tooltip lines ---

    public static MutableComponent tooltipMaterial(Identifier star) {
        return locked("tooltip.material", star);
    }

    public static MutableComponent tooltipEquipment(Identifier star) {
        return locked("tooltip.equipment", star);
    }

    public static MutableComponent tooltipWorkstation(Identifier star) {
        return locked("tooltip.workstation", star);
    }

    /**
     * The rules summary, with a bullet for crafting and for each lock class enabled in {@code flags}.
     */
    public static List<Component> rules(LockFlags flags) {
        var lines = new ArrayList<Component>();
        lines.add(Component.translatable(KEY + "rules.always"));
        lines.add(Component.translatable(KEY + "rules.decides"));
        // The crafting bullet is always present, matching the unflagged crafting lock. The other
        // bullets follow the enabled flags.
        lines.add(bullet("rules.craft"));
        if (flags.equipment()) lines.add(bullet("rules.equipment"));
        if (flags.workstations()) lines.add(bullet("rules.workstations"));
        if (flags.trades()) lines.add(bullet("rules.trades"));
        if (flags.travel()) lines.add(bullet("rules.travel"));
        lines.add(Component.translatable(KEY + "rules.points"));
        lines.add(Component.translatable(KEY + "rules.rings"));
        lines.add(Component.translatable(KEY + "rules.deeds"));
        return lines;
    }

    private static Component bullet(String key) {
        return Component.literal("• ").append(Component.translatable(KEY + key));
    }

    // --- What one star opens, for the map's details panel ---

    /**
     * The details panel's "unlocks" body: one compact line per lock class the star guards.
     */
    public static List<Component> unlockLines(Star star, LockFlags flags) {
        var unlocks = star.unlocks();
        var lines = new ArrayList<Component>();
        // Crafting is listed whenever the star has materials, since crafting is not gated by a
        // flag. The other classes also need their flag.
        if (!unlocks.materials().isEmpty())
            lines.add(line("crafting", joinNames(unlocks.materials().stream().map(LockText::itemName).distinct().toList())));
        if (flags.equipment()) {
            var worn = equipment(unlocks);
            if (worn != null) lines.add(line("equipment", worn));
        }
        if (flags.workstations() && !unlocks.workstations().isEmpty())
            lines.add(line("workstations", joinNames(unlocks.workstations().stream().map(LockText::workstationName).toList())));
        if (flags.travel() && !unlocks.dimensions().isEmpty())
            lines.add(line("travel", joinNames(unlocks.dimensions().stream().map(LockText::dimensionName).toList())));
        return lines;
    }

    private static Component line(String kind, Component value) {
        return Component.translatable(KEY + "unlocks." + kind, value);
    }

    /** Tiered gear and explicitly-worn entries in one list: both are just "what wearing unlocks". */
    private static Component equipment(Unlocks unlocks) {
        var parts = new ArrayList<Component>();
        if (!unlocks.gearPrefixes().isEmpty())
            parts.add(Component.translatable(KEY + "unlocks.tiered_gear",
                    joinWords(unlocks.gearPrefixes().stream().map(p -> (Component) Component.literal(prettify(p))).toList())));
        for (String gear : unlocks.gear()) parts.add(itemName(gear));
        // Null, not an empty component, tells unlockLines to leave out the equipment line
        // entirely.
        return parts.isEmpty() ? null : joinNames(parts);
    }

    /**
     * Display name for a {@code gear}/{@code materials} entry: its item's hover name for a plain id,
     * the hover name of the tag's first member for a tag (so {@code #minecraft:piglin_loved} shows an
     * item, not the tag's path), or the raw entry if it resolves to nothing.
     */
    public static Component itemName(String entry) {
        if (entry.startsWith("#")) {
            Identifier tag = Identifier.tryParse(entry.substring(1));
            if (tag != null) {
                // Only the tag's first member is read: the loop returns on its first pass. An
                // empty or unknown tag, or an unparsable id, falls through to the raw entry text,
                // leading "#" included.
                for (Holder<Item> holder : BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM, tag))) {
                    return new ItemStack(holder.value()).getHoverName();
                }
            }
            return Component.literal(entry);
        }
        Identifier id = Identifier.tryParse(entry);
        return id == null ? Component.literal(entry) : new ItemStack(BuiltInRegistries.ITEM.getValue(id)).getHoverName();
    }

    /** Display name for a {@code workstations} block entry, same tag handling as {@link #itemName}. */
    public static Component workstationName(String entry) {
        if (entry.startsWith("#")) {
            Identifier tag = Identifier.tryParse(entry.substring(1));
            if (tag != null) {
                // The block is wrapped in an ItemStack so tag members show the same hover name an
                // item would; plain ids below use the block's own name.
                for (Holder<Block> holder : BuiltInRegistries.BLOCK.getTagOrEmpty(TagKey.create(Registries.BLOCK, tag))) {
                    return new ItemStack(holder.value()).getHoverName();
                }
            }
            return Component.literal(entry);
        }
        Identifier id = Identifier.tryParse(entry);
        return id == null ? Component.literal(entry) : BuiltInRegistries.BLOCK.getValue(id).getName();
    }

    /** Display name for a dimension key, through a per-namespace translation key with a sensible fallback. */
    public static Component dimensionName(Identifier dimension) {
        // The key includes the namespace, so dimensions with the same path in different namespaces
        // can be named separately. If the key has no translation, the text is "the " plus the path
        // with underscores as spaces.
        return Component.translatableWithFallback(
                KEY + "dimension." + dimension.getNamespace() + "." + dimension.getPath(),
                "the " + dimension.getPath().replace('_', ' '));
    }

    /** {@code "diamond_"} -> {@code "Diamond"}: underscores to spaces, first letter capitalised. */
    private static String prettify(String raw) {
        String spaced = raw.replace('_', ' ').trim();
        // An entry of only underscores or spaces trims to nothing and is returned unchanged. For
        // example "diamond_" becomes "diamond " and then "Diamond".
        return spaced.isEmpty() ? raw : spaced.substring(0, 1).toUpperCase(Locale.ROOT) + spaced.substring(1);
    }

    /**
     * A compact list joined with " · ". Parts whose text repeats an earlier part are skipped.
     */
    public static Component joinNames(List<Component> parts) {
        var joined = Component.empty();
        var seen = new ArrayList<String>();
        for (Component part : parts) {
            // Duplicates are judged by rendered text, so two different entries that show the same
            // name collapse into the first. The separator goes in only once a part has been kept,
            // so there is never a leading " · ". An empty list gives an empty component.
            if (seen.contains(part.getString())) continue;
            if (!seen.isEmpty()) joined.append(" · ");
            seen.add(part.getString());
            joined.append(part);
        }
        return joined;
    }

    /**
     * A list for a sentence: commas between parts and a translated "and" before the last. Plain-text
     * parts after the first are lowercased; other components are left as they read.
     */
    private static Component joinWords(List<Component> parts) {
        var joined = Component.empty();
        for (int i = 0; i < parts.size(); i++) {
            // One part gets no separator, and two parts get only the translated "and". For example
            // ["Diamond", "Iron", "Gold"] gives "Diamond, iron", then "and", then "gold".
            if (i > 0) joined.append(i == parts.size() - 1 ? Component.translatable(KEY + "list.and") : Component.literal(", "));
            Component part = parts.get(i);
            // Only plain-text parts are lowercased, so translated names keep their case even
            // mid-sentence.
            joined.append(i > 0 && part.getContents() instanceof PlainTextContents
                    ? Component.literal(part.getString().toLowerCase(Locale.ROOT)) : part);
        }
        return joined;
    }
}
