/*
 * Describes the deeds a star can demand and turns their data definitions into typed objects.
 * MAP_CODEC checks a definition's "type" string against TYPES and then dispatches to the matching
 * codec. The five stat kinds share one generic Stat codec bound to a vanilla stat type and
 * registry, while advancement and play-time deeds have codecs of their own. Every deed exposes a
 * key, texts, a goal count and an icon; Stat adds raw to read progress from the player's stats,
 * and Advancement adds has to check completion.
 */
package com.galrilix.constellation.star;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.StatType;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.ItemLike;

/** One deed demanded by a {@link Star}. Sealed: only these three kinds exist. */
public sealed interface Objective permits Objective.Stat, Objective.Advancement, Objective.PlayTime {

    /**
     * Every type string accepted in data; codecFor must handle each of these, and validation
     * rejects anything else before dispatch.
     */
    List<String> TYPES = List.of("mine", "craft", "place", "pick_up", "kill", "advancement",
            "play_time");

    /**
     * Reads the "type" field and fails with a message listing TYPES for unknown values, then
     * decodes the remaining fields with the codec that codecFor picks; encoding writes
     * Objective::type back into the same field.
     */
    MapCodec<Objective> MAP_CODEC = Codec.STRING
            .validate(
                    type -> TYPES.contains(type) ? DataResult.success(type)
                            : DataResult.error(() -> "Unknown deed type '" + type + "', expected one of " + TYPES))
            .dispatchMap("type", Objective::type, Objective::codecFor);

    Codec<Objective> CODEC = MAP_CODEC.codec();

    /**
     * Maps a validated type to its codec; each stat kind binds its own StatType and registry, so
     * "kill" targets are entity type ids while "mine" targets are block ids.
     */
    private static MapCodec<? extends Objective> codecFor(String type) {
        return switch (type) {
            case "mine" -> Stat.codec("mine", Stats.BLOCK_MINED, BuiltInRegistries.BLOCK);
            case "craft" -> Stat.codec("craft", Stats.ITEM_CRAFTED, BuiltInRegistries.ITEM);
            case "place" -> Stat.codec("place", Stats.ITEM_USED, BuiltInRegistries.ITEM);
            case "pick_up" -> Stat.codec("pick_up", Stats.ITEM_PICKED_UP, BuiltInRegistries.ITEM);
            case "kill" -> Stat.codec("kill", Stats.ENTITY_KILLED, BuiltInRegistries.ENTITY_TYPE);
            case "advancement" -> Advancement.CODEC;
            // Only "play_time" reaches here, because MAP_CODEC has already rejected types outside
            // TYPES.
            default -> PlayTime.CODEC;
        };
    }

    /** Stable identity of this deed. */
    String key();

    String type();

    Component title();

    Component description();

    /** Goal size: the stat amount, the minutes of play, or 1 for an advancement. */
    int count();

    /** A representative stack for the deed's icon in the UI. */
    ItemStack icon();

    default String label() {
        return title().getString();
    }

    /**
     * Counts by a single stat id ({@code mine}/{@code craft}/{@code place}/
     * {@code pick_up}/{@code kill}), read from the player's vanilla stats.
     */
    record Stat<T>(String type, StatType<T> statType, Registry<T> registry, String target, int count,
            Component title, Component description) implements Objective {

        /**
         * The type, statType and registry come from the caller rather than from the data, so only
         * target, a positive count, title and an optional description (empty by default) are read.
         */
        static <T> MapCodec<Objective.Stat<T>> codec(String type, StatType<T> statType, Registry<T> registry) {
            return RecordCodecBuilder.mapCodec(
                    i -> i.group(
                            Codec.STRING.fieldOf("target").forGetter(Objective.Stat::target),
                            ExtraCodecs.POSITIVE_INT.fieldOf("count").forGetter(Objective.Stat::count),
                            ComponentSerialization.CODEC.fieldOf("title").forGetter(Objective.Stat::title),
                            ComponentSerialization.CODEC.optionalFieldOf("description", Component.empty())
                                    .forGetter(Objective.Stat::description))
                            .apply(i,
                                    (target, count, title, description) -> new Objective.Stat<T>(type, statType,
                                            registry, target, count, title, description)));
        }

        @Override
        public String key() {
            // The raw target text is kept, so mining the tag "#minecraft:logs" gives the key
            // "mine:#minecraft:logs" and a plain id gives "mine:minecraft:stone".
            return type + ':' + target;
        }

        /**
         * The player's current value: "monster" sums kills of every monster type, a #tag sums
         * over the tag's members, and a plain id reads that single stat.
         */
        public int raw(ServerPlayer player) {
            long sum = 0;
            if (target.equals("monster")) {
                // The "monster" target ignores statType and registry and always reads the
                // entity-killed stat for every entity type whose category is MONSTER.
                for (EntityType<?> entityType : BuiltInRegistries.ENTITY_TYPE) {
                    if (entityType.getCategory() == MobCategory.MONSTER) {
                        sum += player.getStats().getValue(Stats.ENTITY_KILLED, entityType);
                    }
                }
            } else if (target.startsWith("#")) {
                // An unparseable tag id or an unknown tag adds nothing, leaving the result at 0.
                Identifier id = Identifier.tryParse(target.substring(1));
                if (id != null) {
                    for (var holder : registry.getTagOrEmpty(TagKey.create(registry.key(), id))) {
                        sum += player.getStats().getValue(statType, holder.value());
                    }
                }
            } else {
                Identifier id = Identifier.tryParse(target);
                // A plain id that fails to parse or is not in the registry also yields 0.
                T value = id == null ? null : registry.getOptional(id).orElse(null);
                if (value != null) {
                    sum = player.getStats().getValue(statType, value);
                }
            }
            // Sums are kept as a long and clamped to the int range: two stats of 2,000,000,000
            // each total 4,000,000,000 and return 2,147,483,647.
            return (int) Math.min(sum, Integer.MAX_VALUE);
        }

        @Override
        public ItemStack icon() {
            // Uses the same target forms as raw: "monster" shows an iron sword, a tag shows its
            // first member, and a plain id shows its registry entry.
            if (target.equals("monster")) {
                return new ItemStack(Items.IRON_SWORD);
            }
            T value = null;
            if (target.startsWith("#")) {
                Identifier id = Identifier.tryParse(target.substring(1));
                if (id != null) {
                    // Takes only the first member the tag yields; an empty or unparseable tag
                    // leaves value null and falls through to the fallback.
                    for (var holder : registry.getTagOrEmpty(TagKey.create(registry.key(), id))) {
                        value = holder.value();
                        break;
                    }
                }
            } else {
                Identifier id = Identifier.tryParse(target);
                value = id == null ? null : registry.getOptional(id).orElse(null);
            }
            // Entity targets show their spawn egg, or an iron sword when the type has none.
            if (value instanceof EntityType<?> entityType) {
                return SpawnEggItem.byId(entityType)
                        .map(egg -> new ItemStack(egg.value()))
                        .orElse(new ItemStack(Items.IRON_SWORD));
            }
            // Blocks and items both count as ItemLike; an entry whose item form is air falls
            // through.
            if (value instanceof ItemLike entry && entry.asItem() != Items.AIR) {
                return new ItemStack(entry.asItem());
            }
            // Fallback when nothing resolved: an iron pickaxe for mining deeds and a crafting
            // table for every other stat kind.
            return new ItemStack(type.equals("mine") ? Items.IRON_PICKAXE : Items.CRAFTING_TABLE);
        }
    }

    /** Counts by a vanilla advancement being completed. */
    record Advancement(Identifier id, Component title, Component description, Identifier iconId)
            implements Objective {

        /**
         * Reads the advancement id from "advancement", with an optional description and an
         * optional icon item id that defaults to minecraft:book.
         */
        static final MapCodec<Objective.Advancement> CODEC = RecordCodecBuilder.mapCodec(
                i -> i.group(
                        Identifier.CODEC.fieldOf("advancement").forGetter(Objective.Advancement::id),
                        ComponentSerialization.CODEC.fieldOf("title").forGetter(Objective.Advancement::title),
                        ComponentSerialization.CODEC.optionalFieldOf("description", Component.empty())
                                .forGetter(Objective.Advancement::description),
                        Identifier.CODEC.optionalFieldOf("icon", Identifier.withDefaultNamespace("book"))
                                .forGetter(Objective.Advancement::iconId))
                        .apply(i, Objective.Advancement::new));

        @Override
        public String type() {
            return "advancement";
        }

        @Override
        public String key() {
            return "advancement:" + id;
        }

        @Override
        public int count() {
            return 1;
        }

        public boolean has(ServerPlayer player) {
            // Looks the advancement up on the server; an id with no loaded advancement counts as
            // not done instead of failing.
            AdvancementHolder holder = player.level().getServer().getAdvancements().get(id);
            return holder != null && player.getAdvancements().getOrStartProgress(holder).isDone();
        }

        @Override
        public ItemStack icon() {
            return new ItemStack(BuiltInRegistries.ITEM.getValue(iconId));
        }
    }

    /** Counts by accumulated play time, measured in minutes. */
    record PlayTime(int count) implements Objective {

        /**
         * Stores the goal in minutes under the "minutes" field, which must be positive; the record
         * component itself is named count.
         */
        static final MapCodec<Objective.PlayTime> CODEC = RecordCodecBuilder.mapCodec(
                i -> i.group(
                        ExtraCodecs.POSITIVE_INT.fieldOf("minutes").forGetter(Objective.PlayTime::count))
                        .apply(i, Objective.PlayTime::new));

        /**
         * One fixed key, so all play-time deeds share one identity regardless of their minutes.
         */
        public static final String KEY = "play_time";

        @Override
        public String type() {
            return "play_time";
        }

        @Override
        public String key() {
            return KEY;
        }

        @Override
        public Component title() {
            // Titles and descriptions are fixed translation keys rather than data fields, so
            // play-time definitions carry only their minutes.
            return Component.translatable("galrilix_constellation.objective.play_time.title");
        }

        @Override
        public Component description() {
            return Component.translatable("galrilix_constellation.objective.play_time.description");
        }

        @Override
        public ItemStack icon() {
            return new ItemStack(Items.CLOCK);
        }
    }
}
