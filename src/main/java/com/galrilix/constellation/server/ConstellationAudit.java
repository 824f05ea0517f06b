package com.galrilix.constellation.server;

import com.galrilix.constellation.Config;
import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Deed;
import com.galrilix.constellation.star.Objective;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Checks that the constellation can actually be played through:
 *
 * <ol>
 * <li>every deed can be done using the stars of its own ring and those before it</li>
 * <li>every workstation a star opens can be built by that star's ring</li>
 * <li>every locked material is one a recipe actually uses or makes</li>
 * <li>a careful player finishes every deed, never needs a bounty, reaches
 * the last ring and can light every star</li>
 * <li>a wasteful player finishes every deed, reaches the last ring and can
 * light every star, with bounties where needed</li>
 * </ol>
 */
final class ConstellationAudit {
    private ConstellationAudit() {
    }

    /** What an advancement needs: a dimension, a workstation to build, an item to have. */
    private record Needs(
            @Nullable ResourceKey<Level> dimension,
            @Nullable Block workstation,
            @Nullable Item item
    ) {
    }

    /** Advancements that need more than "do this thing", keyed by id string. */
    private static final Map<String, Needs> ADVANCEMENTS = Map.of(
            "minecraft:story/enter_the_nether", new Needs(Level.NETHER, null, null),
            "minecraft:story/enchant_item", new Needs(null, Blocks.ENCHANTING_TABLE, null),
            "minecraft:nether/brew_potion", new Needs(Level.NETHER, Blocks.BREWING_STAND, null),
            "minecraft:story/follow_ender_eye", new Needs(null, null, Items.ENDER_EYE),
            "minecraft:end/kill_dragon", new Needs(Level.END, null, null),
            "minecraft:end/enter_end_gateway", new Needs(Level.END, null, null),
            "minecraft:end/find_end_city", new Needs(Level.END, null, null)
    );

    /** Items, blocks and mobs that are only found in another dimension. */
    private static final Map<String, ResourceKey<Level>> FOUND_IN = Map.of(
            "minecraft:blaze_rod", Level.NETHER,
            "minecraft:ancient_debris", Level.NETHER,
            "minecraft:wither_skeleton", Level.NETHER,
            "minecraft:blaze", Level.NETHER,
            "minecraft:shulker", Level.END,
            "minecraft:shulker_shell", Level.END
    );

    /**
     * Materials that count as made by a recipe even though the recipe scan
     * does not find them.
     */
    private static final Set<Item> SPECIAL_RESULTS = Set.of(
            Items.TIPPED_ARROW,
            Items.FIREWORK_STAR
    );

    static void run(MinecraftServer server, BiConsumer<String, Boolean> check) {
        List<RecipeHolder<?>> recipes = new ArrayList<>(server.getRecipeManager().getRecipes());

        for (int era = 0; era < Constellation.eraCount(); era++) {
            // Built per ring from all stars up to it, so a deed may rely on any earlier ring.
            Availability available = new Availability(recipes, starsUpTo(era));
            Identifier eraId = Constellation.eraId(era);
            String eraName = eraId.getPath();

            // Every deed here can be done with the stars of this ring and those before it.
            for (Deed deed : Constellation.era(era).deeds()) {
                check.accept("audit: " + eraName + " deed '" + deed.objective().label()
                                + "' can be done using stars no further out than its ring",
                        available.completable(deed.objective()));
            }

            // Every workstation a star of this ring opens can be built by this ring.
            for (Identifier starId : Constellation.starsInEra(era)) {
                for (String target : Constellation.star(starId).unlocks().workstations()) {
                    // For a tag, any one block in it that can be crafted is enough. An unknown tag
                    // gives no blocks and fails.
                    boolean buildable = blocks(target).stream()
                            .anyMatch(block -> available.craftable(block.asItem()));
                    check.accept("audit: " + target + " can be built by the ring it opens on (" + eraName + ")",
                            buildable);
                }
            }

        }

        // Every material a star locks (tags aside) is one a recipe actually uses or makes.
        Set<Item> used = recipeItems(recipes);
        for (Identifier starId : Constellation.starIds()) {
            for (String target : Constellation.star(starId).unlocks().materials()) {
                // Tag targets are not checked here.
                if (target.startsWith("#")) {
                    continue;
                }
                Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(target));
                check.accept("audit: material " + target + " is used by or made by a recipe, so its lock means something",
                        used.contains(item) || SPECIAL_RESULTS.contains(item));
            }
        }

        // Each player starts from nothing lit; the two runs share no state.
        simulate(recipes, false, check);
        simulate(recipes, true, check);
    }

    /** All stars of the given ring and every ring before it. */
    private static Set<Identifier> starsUpTo(int era) {
        Set<Identifier> stars = new HashSet<>();
        for (int p = 0; p <= era; p++) {
            stars.addAll(Constellation.starsInEra(p));
        }
        return stars;
    }

    /**
     * Plays the game out. Each step finishes whatever deeds are then
     * possible; only when none are does the player light a star, or take a
     * bounty when nothing can be lit.
     */
    private static void simulate(List<RecipeHolder<?>> recipes, boolean wasteful,
                                 BiConsumer<String, Boolean> check) {
        String who = wasteful ? "a wasteful player" : "a careful player";
        Set<Identifier> lit = new HashSet<>();
        Set<String> done = new HashSet<>();
        int points = 0;
        int bounties = 0;
        // Counts deeds of all rings, so finishing means every ring was reached.
        int totalDeeds = Constellation.eras().stream().mapToInt(era -> era.deeds().size()).sum();

        // What can be crafted only changes when a star is lit, so it is
        // rebuilt only then.
        Availability available = new Availability(recipes, lit);

        // Caps the run at 5000 steps. Reaching the cap falls through to the final lighting and
        // checks.
        for (int step = 0; step < 5000; step++) {
            int era = Constellation.currentEra(lit);
            boolean progressed = false;
            // Deeds of every open ring count, not only those of the current one.
            for (int open = 0; open <= era; open++) {
                Identifier eraId = Constellation.eraId(open);
                for (Deed deed : Constellation.era(open).deeds()) {
                    // Keyed by ring and objective, so the same objective in two rings is two
                    // deeds.
                    String key = GroupProgress.deedKey(eraId, deed.objective());
                    if (!done.contains(key) && available.completable(deed.objective())) {
                        done.add(key);
                        points += deed.points();
                        progressed = true;
                    }
                }
            }

            // Deeds are rescanned before anything is spent, so every deed that can be done is done
            // before the next star is chosen.
            if (progressed) {
                continue;
            }

            // Everything reachable is done. Either that is everything, or the
            // player is stuck and the bounty exists to save them.
            if (done.size() == totalDeeds && era == Constellation.eraCount() - 1) {
                break;
            }
            Identifier spent = choose(recipes, lit, done, points, wasteful);
            if (spent == null) {
                // Copied because the lambda below needs an effectively final value, and points is
                // reassigned in this loop.
                int held = points;
                // The bounty only rescues someone with a star they are saving points for.
                boolean somethingToSaveFor = Constellation.starIds().stream()
                        .anyMatch(s -> Constellation.status(s, lit, held)
                                == Constellation.Status.NEEDS_POINTS);
                // With bounties switched off, or nothing to save for, being stuck is reported and
                // the run ends here. The final checks for this player are then skipped.
                if (Config.bountyMobs() <= 0 || Config.bountyPoints() <= 0 || !somethingToSaveFor) {
                    check.accept("audit: " + who + " never gets stuck" +
                            " (stuck in the " + Constellation.eraId(era).getPath()
                            + " era with " + points + " points and "
                            + (totalDeeds - done.size()) + " deeds left: "
                            + remaining(done, era) + ")", false);
                    return;
                }
                // After a bounty the loop tries again, first choosing a star with the higher
                // total.
                points += Config.bountyPoints();
                bounties++;
                continue;
            }
            lit.add(spent);
            points -= Constellation.star(spent).cost();
            // Rebuilt because lighting a star can open stations, materials or dimensions.
            available = new Availability(recipes, lit);
        }

        // Then light whatever can still be lit, cheapest first, until nothing can be lit.
        while (true) {
            Identifier star = null;
            for (Identifier candidate : Constellation.starIds()) {
                if (Constellation.status(candidate, lit, points) == Constellation.Status.AVAILABLE
                        && (star == null || Constellation.star(candidate).cost()
                        < Constellation.star(star).cost())) {
                    star = candidate;
                }
            }
            // Nothing is AVAILABLE at the current points, so spending stops.
            if (star == null) {
                break;
            }
            lit.add(star);
            points -= Constellation.star(star).cost();
        }
        check.accept("audit: " + who + " finishes every deed (" + done.size() + " of " + totalDeeds
                + ", " + bounties + " bounty point" + (bounties == 1 ? "" : "s") + " needed)", done.size() == totalDeeds);
        if (!wasteful) {
            // Only the careful player is held to needing no bounty. The wasteful one may use them.
            check.accept("audit: a careful player never needs a bounty", bounties == 0);
        }
        check.accept("audit: " + who + " reaches the last ring", Constellation.currentEra(lit) == Constellation.eraCount() - 1);
        // Every star must be lit by the end.
        check.accept("audit: " + who + " can light every star in the end (" + lit.size()
                + " of " + Constellation.stars().size() + ", " + points + " points left)",
                lit.size() == Constellation.stars().size());
    }

    /**
     * Picks the player's next star.
     *
     * <p>A careful player buys the cheapest star that makes some deed
     * possible, else the cheapest of the current ring, else the cheapest.
     * A wasteful one first buys whatever costs most and enables nothing.
     */
    private static @Nullable Identifier choose(List<RecipeHolder<?>> recipes, Set<Identifier> lit,
                                               Set<String> done, int points, boolean wasteful) {
        List<Identifier> affordable = new ArrayList<>();
        for (Identifier star : Constellation.starIds()) {
            if (Constellation.status(star, lit, points) == Constellation.Status.AVAILABLE) {
                affordable.add(star);
            }
        }
        // Nothing affordable means the caller must consider a bounty.
        if (affordable.isEmpty()) {
            return null;
        }

        int era = Constellation.currentEra(lit);
        Map<Identifier, Boolean> unblocks = new HashMap<>();
        for (Identifier star : affordable) {
            // A trial copy; lit itself is only changed by the caller.
            Set<Identifier> after = new HashSet<>(lit);
            after.add(star);
            Availability next = new Availability(recipes, after);
            boolean helps = false;
            // Counts deeds of every ring open after lighting, so a star that opens a new ring
            // helps if a deed there becomes possible.
            for (int p = 0; p <= Constellation.currentEra(after) && !helps; p++) {
                Identifier eraId = Constellation.eraId(p);
                for (Deed deed : Constellation.era(p).deeds()) {
                    if (!done.contains(GroupProgress.deedKey(eraId, deed.objective()))
                            && next.completable(deed.objective())) {
                        helps = true;
                        break;
                    }
                }
            }
            unblocks.put(star, helps);
        }

        if (wasteful) {
            // If every affordable star helps, the wasteful player falls back to the careful order
            // below.
            Identifier costliest = null;
            for (Identifier star : affordable) {
                // Every affordable star has an entry, so unboxing here cannot meet null.
                if (!unblocks.get(star) && (costliest == null
                        || cost(star) > cost(costliest))) {
                    costliest = star;
                }
            }
            if (costliest != null) {
                return costliest;
            }
        }

        Identifier cheapestUseful = cheapest(affordable.stream().filter(unblocks::get).toList());
        if (cheapestUseful != null) {
            return cheapestUseful;
        }
        Identifier cheapestOwnEra = cheapest(affordable.stream()
                .filter(star -> Constellation.ringOf(Constellation.star(star)) == era)
                .toList());
        if (cheapestOwnEra != null) {
            return cheapestOwnEra;
        }
        return cheapest(affordable);
    }

    private static int cost(Identifier star) {
        return Constellation.star(star).cost();
    }

    private static @Nullable Identifier cheapest(Collection<Identifier> stars) {
        Identifier best = null;
        for (Identifier star : stars) {
            // Strict less-than keeps the earliest of equal-cost stars, so ties follow the
            // iteration order.
            if (best == null || cost(star) < cost(best)) {
                best = star;
            }
        }
        return best;
    }

    /** What the player is still stuck on, named so a failure says why. */
    private static List<String> remaining(Set<String> done, int era) {
        List<String> left = new ArrayList<>();
        for (int p = 0; p <= era; p++) {
            Identifier eraId = Constellation.eraId(p);
            for (Deed deed : Constellation.era(p).deeds()) {
                if (!done.contains(GroupProgress.deedKey(eraId, deed.objective()))) {
                    left.add(eraId.getPath() + ":" + deed.objective().label());
                }
            }
        }
        return left;
    }

    /**
     * What can be crafted and done, given which stars are lit. Worked out
     * once per set of lit stars.
     */
    private static final class Availability {
        private final Set<Identifier> lit;
        private final Set<Item> craftable = new HashSet<>();

        Availability(List<RecipeHolder<?>> recipes, Set<Identifier> lit) {
            // Kept by reference. isLit reads the live set, but craftable is worked out only here,
            // so the caller must build a new Availability after lighting a star.
            this.lit = lit;
            boolean grew = true;
            // Runs to a fixed point, so items made in one pass can feed recipes in the next. The
            // cap of 20 passes bounds the work, and a chain needing more passes than that is cut
            // off.
            for (int pass = 0; pass < 20 && grew; pass++) {
                grew = false;
                for (RecipeHolder<?> holder : recipes) {
                    Recipe<?> recipe = holder.value();
                    List<Item> made = results(recipe);
                    // A recipe with no item result passes allMatch on an empty list and is always
                    // skipped. So is one whose results are all known already, which is what lets
                    // the loop settle.
                    if (made.stream().allMatch(craftable::contains) || !allowed(recipe, made)) {
                        continue;
                    }
                    grew |= craftable.addAll(made);
                }
            }
        }

        private boolean isLit(@Nullable Identifier star) {
            // A null star means nothing locks the thing.
            return star == null || lit.contains(star);
        }

        /** Whether an item can be made by some allowed recipe. */
        boolean craftable(Item item) {
            return craftable.contains(item);
        }

        /** Whether an item can be found or crafted. */
        boolean obtainable(Item item) {
            return reachable(BuiltInRegistries.ITEM.getKey(item))
                    || craftable(item);
        }

        private boolean reachable(Identifier source) {
            ResourceKey<Level> dimension = FOUND_IN.get(source.toString());
            return dimension == null || isLit(Constellation.dimensionStar(dimension));
        }

        private boolean stationOpen(Block block) {
            return isLit(Constellation.workstationStar(block.defaultBlockState()));
        }

        /**
         * Whether a recipe can be made: its station must be open, crafted
         * results must not be locked, and every ingredient must have an
         * option that can be had (and, for crafting, is not locked).
         */
        private boolean allowed(Recipe<?> recipe, List<Item> made) {
            RecipeType<?> type = recipe.getType();
            boolean crafting;
            // Only crafting, stonecutting and smithing check the result and ingredient locks;
            // cooking recipes need only their station and obtainable inputs.
            if (type == RecipeType.CRAFTING) {
                crafting = true;
            } else if (type == RecipeType.STONECUTTING) {
                crafting = stationOpen(Blocks.STONECUTTER);
                if (!crafting) {
                    return false;
                }
            } else if (type == RecipeType.SMITHING) {
                crafting = stationOpen(Blocks.SMITHING_TABLE);
                if (!crafting) {
                    return false;
                }
            } else if (type == RecipeType.SMELTING) {
                crafting = false;
                if (!stationOpen(Blocks.FURNACE)) {
                    return false;
                }
            } else if (type == RecipeType.BLASTING) {
                crafting = false;
                if (!stationOpen(Blocks.BLAST_FURNACE)) {
                    return false;
                }
            } else if (type == RecipeType.SMOKING) {
                crafting = false;
                if (!stationOpen(Blocks.SMOKER)) {
                    return false;
                }
            } else {
                // Campfire cooking has no station check; every other recipe type is never allowed.
                if (type != RecipeType.CAMPFIRE_COOKING) {
                    return false;
                }
                crafting = false;
            }
            if (crafting) {
                for (Item result : made) {
                    ItemStack stack = new ItemStack(result);
                    // A crafted result locked either as a material or as gear blocks the whole
                    // recipe.
                    if (!isLit(Constellation.materialStar(stack)) || !isLit(Constellation.gearStar(stack))) {
                        return false;
                    }
                }
            }
            // A recipe whose placement info lists no ingredients passes on its station and result
            // checks alone.
            for (Ingredient ingredient : recipe.placementInfo().ingredients()) {
                boolean any = false;
                for (Holder<Item> option : ingredient.items().toList()) {
                    Item item = option.value();
                    // One option per ingredient is enough. For crafting, that option must also not
                    // be locked as a material.
                    if ((!crafting || isLit(Constellation.materialStar(new ItemStack(item)))) && obtainable(item)) {
                        any = true;
                        break;
                    }
                }
                if (!any) {
                    return false;
                }
            }
            return true;
        }

        private boolean canMine(Block block) {
            BlockState state = block.defaultBlockState();
            // Tags are tested from the highest tier down, so a block in several tiers needs the
            // strongest pickaxe.
            Item tool = state.is(BlockTags.NEEDS_DIAMOND_TOOL) ? Items.DIAMOND_PICKAXE
                    : state.is(BlockTags.NEEDS_IRON_TOOL) ? Items.IRON_PICKAXE
                    : state.is(BlockTags.NEEDS_STONE_TOOL) ? Items.STONE_PICKAXE
                    : Items.WOODEN_PICKAXE;
            // Mining needs the block's dimension open, the pickaxe not gear-locked and the pickaxe
            // craftable.
            return reachable(BuiltInRegistries.BLOCK.getKey(block))
                    && isLit(Constellation.gearStar(new ItemStack(tool)))
                    && craftable(tool);
        }

        /** Whether a deed can be done, given what is lit. */
        boolean completable(Objective objective) {
            return switch (objective) {
                case Objective.PlayTime ignored -> true;
                case Objective.Advancement advancement -> {
                    // An advancement missing from ADVANCEMENTS is never completable, so every
                    // advancement used as a deed must have an entry there, even one that needs
                    // nothing.
                    Needs needs = ADVANCEMENTS.get(advancement.id().toString());
                    if (needs == null) {
                        yield false;
                    }
                    boolean ok = true;
                    if (needs.dimension() != null) {
                        ok &= isLit(Constellation.dimensionStar(needs.dimension()));
                    }
                    // Needing a workstation means building one, which a lock can stop.
                    if (needs.workstation() != null) {
                        // Needing a workstation means building one, so its star must be lit and
                        // its item craftable.
                        ok &= stationOpen(needs.workstation())
                                && craftable(needs.workstation().asItem());
                    }
                    if (needs.item() != null) {
                        ok &= obtainable(needs.item());
                    }
                    yield ok;
                }
                case Objective.Stat<?> stat -> switch (stat.type()) {
                    case "craft" -> itemsOf(stat.target()).stream().anyMatch(this::craftable);
                    case "mine" -> blocks(stat.target()).stream().anyMatch(this::canMine);
                    // Placing means mining the block first, so only block items whose block can be
                    // mined count.
                    case "place" -> itemsOf(stat.target()).stream()
                            .anyMatch(item -> item instanceof BlockItem block && canMine(block.getBlock()));
                    case "pick_up" -> itemsOf(stat.target()).stream()
                            .anyMatch(item -> reachable(
                                    BuiltInRegistries.ITEM.getKey(item)));
                    // "monster" always counts. An id that is no entity type counts as impossible.
                    case "kill" -> stat.target().equals("monster") || BuiltInRegistries.ENTITY_TYPE
                            .getOptional(Identifier.parse(stat.target()))
                            .map(type -> reachable(EntityType.getKey(type)))
                            .orElse(false);
                    // Unknown stat types count as impossible, so the audit fails on them.
                    default -> false;
                };
            };
        }
    }

    /** What a recipe makes, whichever of the displays have a stack. */
    private static List<Item> results(Recipe<?> recipe) {
        List<Item> made = new ArrayList<>();
        for (RecipeDisplay display : recipe.display()) {
            SlotDisplay slot = display.result();
            // Only displays with a concrete item give a result; other slot kinds add nothing. A
            // recipe with several displays can give several items.
            if (slot instanceof SlotDisplay.ItemStackSlotDisplay stack) {
                made.add(stack.stack().item().value());
            } else if (slot instanceof SlotDisplay.ItemSlotDisplay item) {
                made.add(item.item().value());
            }
        }
        return made;
    }

    private static Set<Item> recipeItems(List<RecipeHolder<?>> recipes) {
        Set<Item> items = new HashSet<>();
        for (RecipeHolder<?> holder : recipes) {
            RecipeType<?> type = holder.value().getType();
            // Cooking recipes are ignored, so an item used or made only by smelting does not count
            // as used.
            if (type != RecipeType.CRAFTING && type != RecipeType.STONECUTTING
                    && type != RecipeType.SMITHING) {
                continue;
            }
            for (Ingredient ingredient : holder.value().placementInfo().ingredients()) {
                // Every option of an ingredient counts as used, not just the first.
                ingredient.items().forEach(item -> items.add(item.value()));
            }
            items.addAll(results(holder.value()));
        }
        return items;
    }

    private static List<Item> itemsOf(String target) {
        // A leading "#" names a tag. An unknown tag gives an empty list, so deeds on it are never
        // completable.
        if (target.startsWith("#")) {
            List<Item> items = new ArrayList<>();
            BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM,
                    Identifier.parse(target.substring(1)))).forEach(h -> items.add(h.value()));
            return items;
        }
        return List.of(BuiltInRegistries.ITEM.getValue(Identifier.parse(target)));
    }

    private static List<Block> blocks(String target) {
        if (target.startsWith("#")) {
            List<Block> blocks = new ArrayList<>();
            BuiltInRegistries.BLOCK.getTagOrEmpty(TagKey.create(Registries.BLOCK,
                    Identifier.parse(target.substring(1)))).forEach(h -> blocks.add(h.value()));
            return blocks;
        }
        return List.of(BuiltInRegistries.BLOCK.getValue(Identifier.parse(target)));
    }
}
