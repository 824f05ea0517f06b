package com.galrilix.constellation.star;

import com.mojang.logging.LogUtils;
import com.galrilix.constellation.ConstellationMod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;
import org.slf4j.Logger;

/**
 * The read model of the loaded Constellation. "Ring" and "era" name the same thing: ring {@code i}
 * is {@link #eras()}{@code .get(i)}. Built from the registries by {@link #rebuild}.
 */
public final class Constellation {
    private Constellation() {
    }

    private static final Logger LOG = LogUtils.getLogger();

    public static final ResourceKey<Registry<Domain>> DOMAIN_REGISTRY =
            ResourceKey.createRegistryKey(ConstellationMod.id("domain"));
    public static final ResourceKey<Registry<Era>> ERA_REGISTRY =
            ResourceKey.createRegistryKey(ConstellationMod.id("era"));
    public static final ResourceKey<Registry<Star>> STAR_REGISTRY =
            ResourceKey.createRegistryKey(ConstellationMod.id("star"));

    /** Item-id path suffixes that mark tiered gear. */
    private static final List<String> GEAR_SUFFIXES = List.of("_sword", "_pickaxe", "_axe", "_shovel", "_hoe", "_spear", "_helmet", "_chestplate", "_leggings", "_boots");

    /** The loaded records in their global display order, parallel to their ids. */
    private static volatile List<Identifier> domainIds = List.of();
    private static volatile List<Domain> domains = List.of();

    private static volatile List<Identifier> eraIds = List.of();
    private static volatile List<Era> eras = List.of();

    /** Ordered by ring ({@code era}), then within-ring position ({@code domains} order), then id. */
    private static volatile List<Identifier> starIds = List.of();
    private static volatile List<Star> stars = List.of();

    /** Rebuilds the read model from the given registries. */
    public static void rebuild(RegistryAccess registries) {
        Map<Identifier, Domain> loadedDomains = sorted(registries.lookupOrThrow(DOMAIN_REGISTRY), Domain::order, d -> true);
        Map<Identifier, Era> loadedEras = sorted(registries.lookupOrThrow(ERA_REGISTRY), Era::order, Era::enabled);
        Map<Identifier, Star> loadedStars = sorted(registries.lookupOrThrow(STAR_REGISTRY),
                s -> 0,
                s -> s.enabled() && loadedEras.containsKey(s.era()) && loadedDomains.containsKey(s.domain()));

        domainIds = List.copyOf(loadedDomains.keySet());
        domains = List.copyOf(loadedDomains.values());
        eraIds = List.copyOf(loadedEras.keySet());
        eras = List.copyOf(loadedEras.values());

        // Whole constellation as one ordered list: by era, then by domain, then by id as a
        // deterministic tie-break.
        List<Map.Entry<Identifier, Star>> entries = new ArrayList<>(loadedStars.entrySet());
        entries.sort(Comparator.comparingInt((Map.Entry<Identifier, Star> e) -> eraIds.indexOf(e.getValue().era()))
                .thenComparingInt(e -> domainIds.indexOf(e.getValue().domain()))
                .thenComparing(e -> e.getKey().toString()));
        starIds = entries.stream().map(Map.Entry::getKey).toList();
        stars = entries.stream().map(Map.Entry::getValue).toList();

        if (eras.isEmpty() || domains.isEmpty()) {
            LOG.error("Galrilix's Constellation: no eras or no domains were loaded; nothing will be locked.");
        } else {
            LOG.info("Galrilix's Constellation: {} domains, {} eras, {} stars", domains.size(), eras.size(), stars.size());
        }
    }

    private static <T> Map<Identifier, T> sorted(Registry<T> registry, ToIntFunction<T> order, Predicate<T> keep) {
        var entries = new ArrayList<>(registry.entrySet());
        entries.removeIf(entry -> !keep.test(entry.getValue()));
        entries.sort(Comparator.comparingInt((Map.Entry<ResourceKey<T>, T> e) -> order.applyAsInt(e.getValue()))
                .thenComparing(e -> e.getKey().identifier().toString()));
        var map = new LinkedHashMap<Identifier, T>();
        for (var entry : entries) map.put(entry.getKey().identifier(), entry.getValue());
        return map;
    }

    // --- The map: domains x eras ---

    /** The column headers, in global display order. */
    public static List<Domain> domains() {
        return domains;
    }

    public static List<Identifier> domainIds() {
        return domainIds;
    }

    /** The rows, innermost first: the innermost ring is always open. */
    public static List<Era> eras() {
        return eras;
    }

    /** The ids of {@link #eras()}, in the same order. */
    public static List<Identifier> eraIds() {
        return eraIds;
    }

    /** The whole constellation, in global display order. */
    public static List<Star> stars() {
        return stars;
    }

    public static List<Identifier> starIds() {
        return starIds;
    }

    // --- Queries ---

    public static int eraCount() {
        return eras.size();
    }

    public static @Nullable Era era(int index) {
        return index >= 0 && index < eras.size() ? eras.get(index) : null;
    }

    public static @Nullable Identifier eraId(int index) {
        return index >= 0 && index < eraIds.size() ? eraIds.get(index) : null;
    }

    /** Position of {@code era} in {@link #eras()}, or -1 if not loaded. */
    public static int eraIndex(Identifier era) {
        return eraIds.indexOf(era);
    }

    /** Position of {@code domain} in {@link #domains()}, or -1 if not loaded. */
    public static int domainIndex(Identifier domain) {
        return domainIds.indexOf(domain);
    }

    public static @Nullable Star star(Identifier id) {
        int i = starIds.indexOf(id);
        return i < 0 ? null : stars.get(i);
    }

    public static @Nullable Identifier starId(Star star) {
        int i = stars.indexOf(star);
        return i < 0 ? null : starIds.get(i);
    }

    /** Which ring {@code star} lives on: its era's position in {@link #eras()}. */
    public static int ringOf(Star star) {
        return eraIndex(star.era());
    }

    /** Every star id living on {@code ring}, in within-ring order. */
    public static List<Identifier> starsInEra(int ring) {
        var out = new ArrayList<Identifier>();
        for (int i = 0; i < stars.size(); i++) if (ringOf(stars.get(i)) == ring) out.add(starIds.get(i));
        return out;
    }

    /** Every star id in {@code domain}, ordered innermost ring first. */
    public static List<Identifier> starsInDomain(Identifier domain) {
        var out = new ArrayList<Identifier>();
        for (int i = 0; i < stars.size(); i++) if (stars.get(i).domain().equals(domain)) out.add(starIds.get(i));
        out.sort(Comparator.comparingInt(id -> ringOf(star(id))));
        return out;
    }

    /**
     * The star in the same domain on the nearest lower ring, if any. Derived, not stored.
     */
    public static @Nullable Identifier prerequisite(Identifier id) {
        Star star = star(id);
        if (star == null) return null;
        int ring = ringOf(star);
        Identifier best = null;
        int bestRing = -1;
        for (Identifier other : starsInDomain(star.domain())) {
            int r = ringOf(star(other));
            if (r < ring && r > bestRing) {
                best = other;
                bestRing = r;
            }
        }
        return best;
    }

    /** Why a star is in its current state for a given set of lit stars and points. */
    public enum Status {
        LIT,
        AVAILABLE,
        NEEDS_POINTS,
        NEEDS_PREREQUISITE,
        RING_CLOSED
    }

    /** Stars lit on {@code ring}. */
    public static int litOnRing(int ring, Collection<Identifier> lit) {
        int count = 0;
        for (Identifier id : starsInEra(ring)) if (lit.contains(id)) count++;
        return count;
    }

    /**
     * The outermost open ring: a ring opens once every ring inside it has at least its era's
     * {@code starsToAdvance} stars lit.
     */
    public static int currentEra(Collection<Identifier> lit) {
        int era = 0;
        while (era < eras.size() - 1 && litOnRing(era, lit) >= eras.get(era).starsToAdvance()) era++;
        return era;
    }

    /** Everything that decides a star's status; unknown stars count as closed. */
    public static Status status(Identifier id, Collection<Identifier> lit, int points) {
        Star star = star(id);
        if (star == null) return Status.RING_CLOSED;
        if (lit.contains(id)) return Status.LIT;
        if (ringOf(star) > currentEra(lit)) return Status.RING_CLOSED;
        Identifier prerequisite = prerequisite(id);
        if (prerequisite != null && !lit.contains(prerequisite)) return Status.NEEDS_PREREQUISITE;
        return points >= star.cost() ? Status.AVAILABLE : Status.NEEDS_POINTS;
    }

    // --- Locks ---

    /** The star guarding this as a mid-process material, or null if crafting it is free. */
    public static @Nullable Identifier materialStar(ItemStack stack) {
        if (stack.isEmpty()) return null;
        for (int i = 0; i < stars.size(); i++) if (stars.get(i).unlocks().isMaterial(stack)) return starIds.get(i);
        return null;
    }

    /**
     * The star guarding this as finished equipment, or null if wearing/equipping it is free. Explicit
     * {@code gear} entries match exactly; tiered gear matches by prefix when the item path ends in a
     * gear suffix.
     */
    public static @Nullable Identifier gearStar(ItemStack stack) {
        if (stack.isEmpty()) return null;
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        boolean tieredCandidate = GEAR_SUFFIXES.stream().anyMatch(path::endsWith);
        for (int i = 0; i < stars.size(); i++) {
            Unlocks unlocks = stars.get(i).unlocks();
            if (unlocks.isGear(stack) || tieredCandidate && unlocks.gearPrefixes().stream().anyMatch(path::startsWith))
                return starIds.get(i);
        }
        return null;
    }

    /** The star guarding this block as a usable workstation, or null if it is free. */
    public static @Nullable Identifier workstationStar(BlockState state) {
        for (int i = 0; i < stars.size(); i++) if (stars.get(i).unlocks().isWorkstation(state)) return starIds.get(i);
        return null;
    }

    /** The star guarding this dimension, or null if visiting it is free. */
    public static @Nullable Identifier dimensionStar(ResourceKey<Level> dimension) {
        for (int i = 0; i < stars.size(); i++) if (stars.get(i).unlocks().opensDimension(dimension)) return starIds.get(i);
        return null;
    }

    /**
     * The stars a crafting action needs: the output's stars plus every input's material star,
     * deduplicated.
     */
    public static List<Identifier> craftStars(Iterable<ItemStack> inputs, ItemStack result) {
        var needed = new ArrayList<Identifier>();
        add(needed, materialStar(result));
        add(needed, gearStar(result));
        for (ItemStack input : inputs) add(needed, materialStar(input));
        return needed;
    }

    private static void add(List<Identifier> list, @Nullable Identifier id) {
        if (id != null && !list.contains(id)) list.add(id);
    }
}
