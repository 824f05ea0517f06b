package com.galrilix.constellation.server;

import com.galrilix.constellation.Config;
import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.data.PlayerProgress;
import com.galrilix.constellation.data.ProgressAttachments;
import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Deed;
import com.galrilix.constellation.star.Era;
import com.galrilix.constellation.star.LockText;
import com.galrilix.constellation.star.Objective;
import com.galrilix.constellation.star.Star;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

/**
 * Server-side logic for the constellation: lock checks, lighting stars, deed
 * tracking and payouts, celebrations and client snapshots.
 *
 * <h2>Coop</h2>
 * Players are allied in {@link Groups}. Everything that reads or writes
 * <em>progress</em> works on the group record, so allies share stars, points
 * and deeds. Presentation state – the synced lit set and HUD pins – stays
 * personal in {@link com.galrilix.constellation.data.PlayerProgress}.
 */
public final class ConstellationService {

    /**
     * Counter key for monster kills that feed the bounty rather than a deed;
     * every {@link Config#bountyMobs()} of them convert to points (see {@link #payOut}).
     */
    public static final String BOUNTY = "bounty";

    private ConstellationService() {
    }

    // ---- Data ----------------------------------------------------------------

    public static PlayerProgress data(Player player) {
        return ProgressAttachments.get(player);
    }

    /** Writes the player's attachment data. */
    private static void savePlayer(ServerPlayer player, PlayerProgress data) {
        ProgressAttachments.set(player, data);
    }

    /**
     * The lit set. For a server player this is the group's live chart; other
     * players fall back to their personal synced copy.
     */
    public static Set<Identifier> lit(Player player) {
        // Only a server player reads the group's live chart. Any other player reads the personal
        // synced copy.
        return player instanceof ServerPlayer sp
                ? Groups.progress(sp).lit()
                : data(player).syncedLit();
    }

    public static boolean isLit(Player player, @Nullable Identifier starId) {
        // A null star means nothing gates the action, so it counts as lit.
        return starId == null || lit(player).contains(starId);
    }

    public static int era(ServerPlayer player) {
        return Constellation.currentEra(Groups.progress(player).lit());
    }

    // ---- Lock checks (used by interaction handlers) ---------------------------

    /** Locks don't apply, or the player is a fake player and fake players are not locked by config. */
    private static boolean exempt(Player player) {
        return !locksApply(player) || (player instanceof FakePlayer && !Config.lockFakePlayers());
    }

    /**
     * Under the {@code galrilix.selftest} system property, a {@link FakePlayer}
     * whose name does not start with {@code constellation_} belongs to another
     * mod's tests and is not locked.
     */
    private static boolean otherModsTestPlayer(Player player) {
        // Boolean.getBoolean is true only when the property is set to "true".
        return player instanceof FakePlayer
                && Boolean.getBoolean("galrilix.selftest")
                && !player.getScoreboardName().startsWith("constellation_");
    }

    /** The star blocking this craft, or {@code null} if crafting is allowed. */
    public static @Nullable Identifier craftLock(Player player, Iterable<ItemStack> inputs, ItemStack result) {
        if (result.isEmpty() || exempt(player)) return null;
        Set<Identifier> lit = lit(player);
        for (Identifier starId : Constellation.craftStars(inputs, result)) {
            // Returns the first unlit star in the order craftStars yields them.
            if (!lit.contains(starId)) return starId;
        }
        return null;
    }

    public static boolean canCraft(Player player, Iterable<ItemStack> inputs, ItemStack result) {
        return craftLock(player, inputs, result) == null;
    }

    public static boolean canUseGear(Player player, ItemStack stack) {
        if (!Config.lockGearUse() || exempt(player)) return true;
        return isLit(player, Constellation.gearStar(stack));
    }

    /** True when locks are in force: not creative, not spectator, not another mod's test fake player. */
    private static boolean locksApply(Player player) {
        return !player.isCreative() && !player.isSpectator() && !otherModsTestPlayer(player);
    }

    /** The unlit star gating this workstation, or {@code null} if it may be used. */
    public static @Nullable Identifier workstationLock(Player player, BlockState state) {
        if (!Config.lockWorkstations() || exempt(player)) return null;
        Identifier starId = Constellation.workstationStar(state);
        return isLit(player, starId) ? null : starId;
    }

    /** The unlit star gating travel to {@code dimension}, or {@code null} if travel is allowed. */
    public static @Nullable Identifier travelLock(Player player, ResourceKey<Level> dimension) {
        if (!Config.lockTravel() || exempt(player)) return null;
        Identifier starId = Constellation.dimensionStar(dimension);
        return isLit(player, starId) ? null : starId;
    }

    /** The unlit star gating this trade result, or {@code null} if the trade is allowed. */
    public static @Nullable Identifier tradeLock(Player player, ItemStack result) {
        if (!Config.lockTrades() || exempt(player)) return null;
        Identifier starId = Constellation.gearStar(result);
        return isLit(player, starId) ? null : starId;
    }

    /** The unlit gear star blocking enchanting this item, or {@code null}. */
    public static @Nullable Identifier enchantLock(Player player, ItemStack result) {
        // Goes through canUseGear, so with gear locks off, enchanting is never blocked.
        return canUseGear(player, result) ? null : Constellation.gearStar(result);
    }

    // ---- Actions ----------------------------------------------------------------

    /**
     * Lights a star, charging its cost from the group's points.
     *
     * @return the blocking status, or {@link Constellation.Status#LIT} on success (which celebrates)
     */
    public static Constellation.Status light(ServerPlayer player, Identifier starId) {
        GroupProgress progress = Groups.progress(player);
        Constellation.Status status = Constellation.status(starId, progress.lit(), progress.points());
        // Status is judged against the group's lit set and points. Any result but AVAILABLE leaves
        // progress unchanged.
        if (status != Constellation.Status.AVAILABLE) {
            send(player, snapshot(player)); // Bring a stale client back in line.
            return status;
        }
        Star star = Constellation.star(starId);
        // The era is captured before lighting so afterLighting can celebrate every era this star
        // opens.
        int eraBefore = Constellation.currentEra(progress.lit());
        progress = progress.light(starId, star.cost());
        Groups.save(player, progress);
        afterLighting(player, List.of(starId), eraBefore, true);
        return Constellation.Status.LIT;
    }

    /** Lights a set of stars together with every missing prerequisite, for free. */
    public static void forceLight(ServerPlayer player, Collection<Identifier> stars, boolean celebrate) {
        GroupProgress progress = Groups.progress(player);
        int eraBefore = Constellation.currentEra(progress.lit());
        List<Identifier> added = new ArrayList<>();
        // Closure order means each star is lit after its prerequisite. Cost 0 leaves the points
        // untouched, and stars already lit are not in the closure.
        for (Identifier starId : closure(stars, progress.lit())) {
            progress = progress.light(starId, 0);
            added.add(starId);
        }
        Groups.save(player, progress);
        afterLighting(player, added, eraBefore, celebrate);
    }

    /**
     * Reaches {@code era} by lighting, on every earlier ring short of its gate,
     * the cheapest set of stars that meets the threshold.
     */
    public static void advanceTo(ServerPlayer player, int era, boolean celebrate) {
        // Out-of-range targets are clamped: -3 becomes 0, and anything past the last era becomes
        // the last.
        era = Math.clamp(era, 0, Constellation.eraCount() - 1);
        // This is a working copy, so stars routed for one ring count when later rings are checked
        // and are never picked twice.
        Set<Identifier> lit = new HashSet<>(Groups.progress(player).lit());
        List<Identifier> toLight = new ArrayList<>();
        // Only rings before the target are filled, and only those whose gate is still short. The
        // target ring itself is left as it is.
        for (int ring = 0; ring < era; ring++) {
            if (Constellation.litOnRing(ring, lit) < Constellation.era(ring).starsToAdvance()) {
                Set<Identifier> route = cheapestGate(ring, lit);
                lit.addAll(route);
                toLight.addAll(route);
            }
        }
        forceLight(player, toLight, celebrate);
    }

    /**
     * The cheapest set of stars that opens this ring's gate: enumerate the
     * missing ones and keep the combination whose closure costs least.
     */
    public static Set<Identifier> cheapestGate(int ring, Set<Identifier> lit) {
        List<Identifier> onRing = Constellation.starsInEra(ring);
        // This can be zero or negative when the gate is already met. Clamped to 0 below, it yields
        // one empty pick, so the route is empty and costs 0.
        int needed = Constellation.era(ring).starsToAdvance() - Constellation.litOnRing(ring, lit);
        List<Identifier> candidates = onRing.stream().filter(id -> !lit.contains(id)).toList();
        Set<Identifier> best = Set.of();
        int bestCost = Integer.MAX_VALUE;
        // Every subset of the unlit stars with the needed size is tried. With 6 candidates and 3
        // needed that is C(6,3) = 20 closures. With fewer candidates than needed there is no pick,
        // and the empty set is returned.
        for (List<Identifier> pick : combinations(candidates, Math.max(0, needed))) {
            Set<Identifier> route = closure(pick, lit);
            // The cost covers the whole closure. A cheap star behind costly unlit prerequisites
            // can lose to a pricier star that needs none.
            int cost = route.stream().mapToInt(id -> Constellation.star(id).cost()).sum();
            // Strict less-than keeps the first cheapest route on a tie, in the ring's star order.
            if (cost < bestCost) {
                best = route;
                bestCost = cost;
            }
        }
        return best;
    }

    /** The target stars plus any unlit prerequisites they drag in, prerequisites first. */
    public static Set<Identifier> closure(Collection<Identifier> stars, Collection<Identifier> lit) {
        // Insertion order is the order forceLight lights the stars in.
        Set<Identifier> needed = new LinkedHashSet<>();
        for (Identifier starId : stars) {
            List<Identifier> chain = new ArrayList<>();
            Identifier current = starId;
            // The walk stops at a lit star, at a star without prerequisite, or at one already
            // queued by an earlier target, so shared prerequisites appear once.
            while (current != null && !lit.contains(current) && !needed.contains(current)) {
                chain.add(current);
                current = Constellation.prerequisite(current);
            }
            // Reversing puts each prerequisite before its dependants. If C needs B, B needs A and
            // A is lit, the chain [C, B] is added as B, C.
            for (int i = chain.size() - 1; i >= 0; i--) needed.add(chain.get(i));
        }
        return needed;
    }

    private static List<List<Identifier>> combinations(List<Identifier> items, int size) {
        List<List<Identifier>> out = new ArrayList<>();
        combine(items, size, 0, new ArrayList<>(), out);
        return out;
    }

    private static void combine(List<Identifier> items, int size, int start,
                                List<Identifier> current, List<List<Identifier>> out) {
        if (current.size() == size) {
            // The pick is copied because current keeps changing as the recursion backtracks.
            out.add(List.copyOf(current));
            return;
        }
        for (int i = start; i < items.size(); i++) {
            current.add(items.get(i));
            // Starting the next level at i + 1 makes each combination appear once, in index order,
            // never repeated or reordered.
            combine(items, size, i + 1, current, out);
            current.removeLast();
        }
    }

    /**
     * The common tail of every lighting: sync the lit set to every online
     * member, drop finished pins, optionally celebrate the star and any new
     * eras, and announce new eras to the rest of the server.
     */
    private static void afterLighting(ServerPlayer lighter, List<Identifier> stars,
                                      int eraBefore, boolean solo) {
        GroupProgress progress = Groups.progress(lighter);
        int eraAfter = Constellation.currentEra(progress.lit());
        List<ServerPlayer> members = Groups.onlineMembers(lighter);
        for (ServerPlayer member : members) {
            PlayerProgress data = data(member).withSyncedLit(progress.lit());
            data = cleanPins(data, progress); // A finished deed cannot stay on the tracker.
            savePlayer(member, data);
            if (solo) {
                // A per-star celebration happens only when exactly one star was lit. Bulk lighting
                // celebrates just the eras.
                if (stars.size() == 1) celebrateStar(member, stars.get(0));
                // Every era crossed is celebrated in turn: going from era 1 to era 3 celebrates 2
                // and 3.
                for (int e = eraBefore + 1; e <= eraAfter; e++) celebrateEra(member, e);
            }
            send(member, snapshot(member));
        }
        if (solo) {
            // Each new era is announced once, from the lighter, to players outside the group.
            for (int e = eraBefore + 1; e <= eraAfter; e++) announce(lighter, members, e);
        }
    }

    /** Pushes current progress to a freshly joined player. */
    public static void onLogin(ServerPlayer player) {
        PlayerProgress data = data(player);
        GroupProgress group = Groups.progress(player);
        if (!data.welcomed()) {
            data = data.markWelcomed();
            // The welcome goes out only on the first login. The flag is stored together with the
            // synced lit set below.
            player.sendSystemMessage(Component.translatable("galrilix_constellation.welcome")
                    .withStyle(ChatFormatting.YELLOW));
            player.sendSystemMessage(Component.translatable("galrilix_constellation.rules.summary")
                    .withStyle(ChatFormatting.GRAY));
            player.sendSystemMessage(Component.translatable("galrilix_constellation.welcome.chart", openKey())
                    .withStyle(ChatFormatting.YELLOW));
        }
        savePlayer(player, data.withSyncedLit(group.lit()));
        send(player, snapshot(player));
    }

    // ---- Progress tracking --------------------------------------------------------

    /** Monster kills, watched for the bounty regardless of any deed. */
    private static final Objective.Stat<?> MONSTERS =
            new Objective.Stat<>("kill", Stats.ENTITY_KILLED, BuiltInRegistries.ENTITY_TYPE,
                    "monster", 1, Component.empty(), Component.empty());

    /** Every watched stat by key: the bounty's monster kills plus each stat deed's stat. */
    private static Map<String, Objective.Stat<?>> statObjectives() {
        Map<String, Objective.Stat<?>> stats = new LinkedHashMap<>();
        // Monster kills come first, and putIfAbsent keeps one objective per key, so deeds sharing
        // a stat key share one reading.
        stats.put(MONSTERS.key(), MONSTERS);
        for (Era era : Constellation.eras())
            for (Deed deed : era.deeds())
                if (deed.objective() instanceof Objective.Stat<?> stat)
                    stats.putIfAbsent(stat.key(), stat);
        return stats;
    }

    /**
     * Diffs the watched stats against the last readings so every stat deed in an
     * open era advances by exactly what happened and monster kills charge the
     * bounty; also credits earned advancement deeds. Pays out on change.
     */
    public static void tick(ServerPlayer player) {
        Groups.Group group = Groups.of(player);
        GroupProgress progress = Groups.progress(player);
        PlayerProgress data = cleanPins(data(player).withSyncedLit(progress.lit()), progress);

        Map<String, Objective.Stat<?>> stats = statObjectives();

        // A new group or progress epoch only re-baselines the readings, crediting nothing.
        String tracking = group.id() + "#" + progress.epoch();
        // A new tracking key, from joining or leaving a group or from a progress epoch change,
        // replaces every reading with the current value and returns at once. Stat gains made
        // before the switch are never credited to the new ledger.
        if (!tracking.equals(data.tracking())) {
            Map<String, Integer> readings = new HashMap<>();
            stats.forEach((statName, stat) -> readings.put(statName, stat.raw(player)));
            savePlayer(player, data.withTracking(tracking, readings));
            return;
        }

        int open = Constellation.currentEra(progress.lit());
        boolean changed = false;

        for (Map.Entry<String, Objective.Stat<?>> entry : stats.entrySet()) {
            String statName = entry.getKey();
            int raw = entry.getValue().raw(player);
            // A stat with no stored reading takes its current value as the baseline, so its first
            // read credits nothing.
            int last = data.lastRaw().getOrDefault(statName, raw); // baseline on first read
            // The stored reading follows the stat down as well as up. A drop only lowers the
            // baseline and is never credited as negative progress.
            if (raw != last) data = data.withLastRaw(statName, raw);
            if (raw <= last) continue;

            // Kills feed the bounty only while a bounty size is set. With bountyMobs at zero they
            // advance stat deeds alone.
            if (statName.equals(MONSTERS.key()) && Config.bountyMobs() > 0) {
                progress = progress.add(BOUNTY, raw - last);
                changed = true;
            }

            // Only eras up to the open one collect stat progress, so deeds on later rings start
            // from zero once their era opens. Every matching deed gets the same delta: a reading
            // of 12 after 9 adds 3 to each.
            for (int ring = 0; ring <= open; ring++) {
                Identifier eraId = Constellation.eraId(ring);
                for (Deed deed : Constellation.era(ring).deeds()) {
                    String deedKey = GroupProgress.deedKey(eraId, deed.objective());
                    if (!deed.objective().key().equals(statName) || progress.done().contains(deedKey)) continue;
                    progress = progress.add(deedKey, raw - last);
                    changed = true;
                }
            }
        }

        // Advancement deeds are queries, not counters.
        for (int ring = 0; ring <= open; ring++) {
            Identifier eraId = Constellation.eraId(ring);
            for (Deed deed : Constellation.era(ring).deeds()) {
                String deedKey = GroupProgress.deedKey(eraId, deed.objective());
                if (!(deed.objective() instanceof Objective.Advancement adv)) continue;
                // An advancement deed is queried until it has a nonzero count and is credited
                // once; payOut then marks it done.
                if (progress.done().contains(deedKey) || progress.count(deedKey) != 0) continue;
                if (adv.has(player)) {
                    progress = progress.add(deedKey, 1);
                    changed = true;
                }
            }
        }

        // The readings are saved every tick, but the group is saved only through payOut when
        // something changed.
        savePlayer(player, data);
        if (changed) payOut(player, progress);
    }

    /** Credits playtime once per online group, however many of its members are online. */
    public static void tickClock(MinecraftServer server) {
        Set<String> counted = new HashSet<>();
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Set.add returns false for a group already seen, so a group with three members online
            // gains one unit per call, not three.
            if (counted.add(Groups.of(player).id())) addPlayTime(player);
        }
    }

    /** Adds one unit of playtime to every unfinished playtime deed in the group's open eras. */
    public static void addPlayTime(ServerPlayer member) {
        GroupProgress progress = Groups.progress(member);
        int open = Constellation.currentEra(progress.lit());
        boolean changed = false;
        for (int ring = 0; ring <= open; ring++) {
            Identifier eraId = Constellation.eraId(ring);
            for (Deed deed : Constellation.era(ring).deeds()) {
                String deedKey = GroupProgress.deedKey(eraId, deed.objective());
                if (!(deed.objective() instanceof Objective.PlayTime)
                        || progress.done().contains(deedKey)) continue;
                progress = progress.add(deedKey, 1);
                changed = true;
            }
        }
        if (changed) payOut(member, progress);
    }

    /**
     * Cashes every completed deed into points, converts full bounties into
     * points, saves, then celebrates and publishes to every online member.
     */
    private static void payOut(ServerPlayer worker, GroupProgress progress) {
        record Paid(int era, int deed, Deed what) {
        }
        List<Paid> paid = new ArrayList<>();
        // This is read once. Paying points lights no stars, so the open era cannot change during
        // this pass.
        int open = Constellation.currentEra(progress.lit());
        for (int ring = 0; ring <= open; ring++) {
            Identifier eraId = Constellation.eraId(ring);
            List<Deed> deeds = Constellation.era(ring).deeds();
            for (int i = 0; i < deeds.size(); i++) {
                Deed deed = deeds.get(i);
                String deedKey = GroupProgress.deedKey(eraId, deed.objective());
                if (progress.done().contains(deedKey)) continue;
                // Progress is compared against the scaled target. For playtime deeds, progress is
                // the count divided by 60, so their target is in those units.
                if (progress(progress, eraId, deed.objective()) >= Config.scaled(deed.objective().count())) {
                    progress = progress.withDone(deedKey, deed.points());
                    paid.add(new Paid(ring, i, deed));
                }
            }
        }

        int bounties = 0;
        if (Config.bountyMobs() > 0 && Config.bountyPoints() > 0) {
            // With bountyMobs 10 and 25 counted kills, two bounties are paid and 5 kills stay
            // toward the next. While bountyPoints is zero the counter is not converted at all.
            while (progress.count(BOUNTY) >= Config.bountyMobs()) {
                progress = progress.add(BOUNTY, -Config.bountyMobs())
                        .withPoints(progress.points() + Config.bountyPoints());
                bounties++;
            }
        }

        // Saved before any celebration, so the snapshots sent below already carry the new points
        // and finished deeds.
        Groups.save(worker, progress);

        for (ServerPlayer member : Groups.onlineMembers(worker)) {
            for (Paid deed : paid) {
                celebrateDeed(member, deed.era(), deed.deed(), deed.what());
            }
            if (bounties > 0) celebrateBounty(member, bounties * Config.bountyPoints());
            // Members with pins get a snapshot even when nothing was paid, because their tracker
            // shows running counts.
            if (!paid.isEmpty() || bounties > 0 || !data(member).pinned().isEmpty()) {
                send(member, snapshot(member));
            }
        }
    }

    /** Progress toward a deed from the group's ledger; a finished deed reports its full scaled target. */
    public static int progress(GroupProgress progress, Identifier eraId, Objective objective) {
        String deedKey = GroupProgress.deedKey(eraId, objective);
        if (progress.done().contains(deedKey)) return Config.scaled(objective.count());
        return switch (objective) {
            case Objective.Stat<?> ignored -> progress.count(deedKey);
            // Integer division: a count of 150 reports 2.
            case Objective.PlayTime ignored -> progress.count(deedKey) / 60; // minutes shown
            // Capped at 1, so an advancement deed reads as either 0 or 1.
            case Objective.Advancement ignored -> Math.min(1, progress.count(deedKey));
        };
    }

    /** Credits points to the whole group and refreshes its online members. */
    public static void grantPoints(ServerPlayer player, int amount) {
        GroupProgress progress = Groups.progress(player);
        Groups.save(player, progress.withPoints(progress.points() + amount));
        for (ServerPlayer member : Groups.onlineMembers(player)) send(member, snapshot(member));
    }

    /** Resets the group's progress and clears every online member's synced stars and HUD pins. */
    public static void reset(ServerPlayer player) {
        Groups.save(player, Groups.progress(player).reset());
        for (ServerPlayer member : Groups.onlineMembers(player)) {
            // Pins are cleared along with the synced stars, so no tracker entry outlives the
            // reset.
            savePlayer(member, data(member).withSyncedLit(Set.of()).withPinned(Set.of()));
            send(member, snapshot(member));
        }
    }

    /** Re-syncs the lit set from the group and repaints the client. */
    public static void refresh(ServerPlayer player) {
        savePlayer(player, data(player).withSyncedLit(Groups.progress(player).lit()));
        send(player, snapshot(player));
    }

    /** Resends a snapshot to players who have something pinned on the tracker. */
    public static void syncTracker(ServerPlayer player) {
        if (!data(player).pinned().isEmpty()) send(player, snapshot(player));
    }

    // ---- HUD pins -------------------------------------------------------------------

    /**
     * Toggles a deed on or off the tracker. Only keys of existing deeds are
     * accepted, and a finished deed can be unpinned but not pinned.
     */
    public static void togglePin(ServerPlayer player, String deedKey) {
        GroupProgress progress = Groups.progress(player);
        PlayerProgress data = data(player);
        boolean real = false;
        // All eras are searched, not only open ones, so a deed of a later era may be pinned ahead
        // of time.
        for (int ring = 0; ring < Constellation.eraCount(); ring++) {
            Identifier eraId = Constellation.eraId(ring);
            for (Deed deed : Constellation.era(ring).deeds()) {
                real |= GroupProgress.deedKey(eraId, deed.objective()).equals(deedKey);
            }
        }
        // Unknown keys are ignored. A finished deed can only be taken off the tracker.
        if (!real || (!data.pinned().contains(deedKey) && progress.done().contains(deedKey))) return;
        savePlayer(player, data.withPinToggled(deedKey));
        send(player, snapshot(player));
    }

    /** Drops pins of finished deeds and keys that don't name a known era. */
    private static PlayerProgress cleanPins(PlayerProgress data, GroupProgress progress) {
        Set<String> keep = new HashSet<>();
        for (String key : data.pinned()) {
            // Pin keys start with an era id followed by "|". Keys without the separator, or whose
            // prefix names no era, are dropped along with finished deeds.
            if (progress.done().contains(key) || !key.contains("|")
                    || Constellation.eraIndex(Identifier.parse(key.substring(0, key.indexOf('|')))) < 0) {
                continue;
            }
            keep.add(key);
        }
        // The kept keys are a subset of the pins, so equal size means nothing was dropped, and the
        // original record is returned.
        return keep.size() == data.pinned().size() ? data : data.withPinned(keep);
    }

    // ---- Celebration -------------------------------------------------------------------

    private static void celebrateDeed(ServerPlayer player, int era, int deedIndex, Deed deed) {
        send(player, new Payloads.DeedDone(era, deedIndex, deed.points()));
        ServerLevel level = player.level();
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.5F, 1.6F);
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                player.getX(), player.getY() + 1.0, player.getZ(), 16, 0.5, 0.7, 0.5, 0.0);

        // The deed title is hoverable, showing its title and description.
        Objective objective = deed.objective();
        Component name = objective.title().copy().withStyle(style -> style.withColor(ChatFormatting.GREEN)
                .withHoverEvent(new HoverEvent.ShowText(objective.title().copy()
                        .withStyle(ChatFormatting.GREEN)
                        .append("\n")
                        .append(objective.description().copy().withStyle(ChatFormatting.GRAY)))));
        player.sendSystemMessage(Component.translatable("galrilix_constellation.deed.chat",
                Component.literal("[").append(name).append("]").withStyle(ChatFormatting.GREEN),
                Component.literal("+" + deed.points()).withStyle(ChatFormatting.AQUA))
                .withStyle(ChatFormatting.GOLD));
    }

    private static void celebrateBounty(ServerPlayer player, int points) {
        ServerLevel level = player.level();
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.EXPERIENCE_ORB_PICKUP, SoundSource.PLAYERS, 0.5F, 1.4F);
        player.sendOverlayMessage(Component.translatable("galrilix_constellation.bounty.paid",
                        Component.literal("+" + points).withStyle(ChatFormatting.AQUA),
                        Config.bountyMobs())
                .withStyle(ChatFormatting.GRAY));
    }

    private static void celebrateStar(ServerPlayer player, Identifier starId) {
        Star star = Constellation.star(starId);
        send(player, new Payloads.StarLit(starId));
        ServerLevel level = player.level();
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.AMETHYST_BLOCK_CHIME, SoundSource.PLAYERS, 1.0F, 1.2F);
        level.playSound(null, player.getX(), player.getY(), player.getZ(),
                SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 0.4F, 2.0F);
        level.sendParticles(ParticleTypes.END_ROD,
                player.getX(), player.getY() + 1.2, player.getZ(), 24, 0.4, 0.6, 0.4, 0.04);

        // One line naming the star, then one line per unlock it grants under the current flags.
        MutableComponent heading = Component.translatable("galrilix_constellation.star.chat",
                LockText.starName(starId)).withStyle(ChatFormatting.GOLD);
        player.sendSystemMessage(heading);
        for (Component line : LockText.unlockLines(star, Config.flags())) {
            player.sendSystemMessage(Component.literal("   ").append(line).withStyle(ChatFormatting.GRAY));
        }
    }

    private static void celebrateEra(ServerPlayer player, int era) {
        Era definition = Constellation.era(era);
        send(player, new Payloads.EraReached(era));

        // Title timings are in ticks: 10 fade in, 80 held, 30 fade out.
        player.connection.send(new ClientboundSetTitlesAnimationPacket(10, 80, 30));
        player.connection.send(new ClientboundSetTitleTextPacket(
                Component.literal("✦ ")
                        .append(definition.name().copy().withStyle(ChatFormatting.BOLD))
                        .append(" ✦")
                        .withStyle(s -> s.withColor(definition.color()))));
        // The era index is zero-based, so the subtitle shows era + 1 out of the era count.
        player.connection.send(new ClientboundSetSubtitleTextPacket(
                Component.translatable("galrilix_constellation.era.subtitle", era + 1,
                                Constellation.eraCount())
                        .withStyle(ChatFormatting.GOLD)));

        ServerLevel level = player.level();
        double x = player.getX();
        double y = player.getY();
        double z = player.getZ();
        level.playSound(null, x, y, z, SoundEvents.PLAYER_LEVELUP, SoundSource.PLAYERS, 1.0F, 0.8F);
        level.playSound(null, x, y, z, SoundEvents.FIREWORK_ROCKET_LARGE_BLAST, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.playSound(null, x, y, z, SoundEvents.FIREWORK_ROCKET_TWINKLE, SoundSource.PLAYERS, 1.0F, 1.0F);
        level.sendParticles(ParticleTypes.TOTEM_OF_UNDYING, true, true, x, y + 1.0, z, 160, 0.8, 1.2, 0.8, 0.5);
        level.sendParticles(ParticleTypes.FIREWORK, true, true, x, y + 1.5, z, 60, 1.2, 1.2, 1.2, 0.12);
        level.sendParticles(ParticleTypes.END_ROD, true, true, x, y + 1.0, z, 30, 0.6, 1.0, 0.6, 0.08);

        MutableComponent rule = Component.literal("\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501")
                .withStyle(ChatFormatting.GOLD);
        player.sendSystemMessage(rule);
        player.sendSystemMessage(Component.translatable("galrilix_constellation.era.chat_title")
                .withStyle(ChatFormatting.GOLD, ChatFormatting.BOLD));
        Groups.Group group = Groups.of(player);
        MutableComponent heading = Component.literal("  ").append(definition.displayName().withStyle(ChatFormatting.BOLD));
        if (group.shared()) {
            heading.append(Component.literal("  ")
                    .append(Component.translatable("galrilix_constellation.era.group", group.name()))
                    .withStyle(ChatFormatting.GRAY));
        }
        player.sendSystemMessage(heading);
        player.sendSystemMessage(Component.literal("  ")
                .append(Component.translatable("galrilix_constellation.era.opened",
                        Constellation.starsInEra(era).size()))
                .withStyle(ChatFormatting.GRAY));
        player.sendSystemMessage(Component.literal("  ")
                .append(Component.translatable("galrilix_constellation.era.open_chart", openKey()))
                .withStyle(ChatFormatting.GRAY));
        player.sendSystemMessage(rule);
    }

    /** Tells every player outside the group that the group reached a new era. */
    private static void announce(ServerPlayer reached, List<ServerPlayer> members, int era) {
        Era definition = Constellation.era(era);
        // A shared group is announced by its name, a solo player by display name.
        Component who = Groups.of(reached).shared() ? Groups.of(reached).name() : reached.getDisplayName();
        Component announcement = Component.translatable("galrilix_constellation.era.announce", who,
                definition.displayName().withStyle(s -> s.withHoverEvent(
                        new HoverEvent.ShowText(definition.lore().copy().withStyle(ChatFormatting.GRAY)))))
                .withStyle(ChatFormatting.YELLOW);
        for (ServerPlayer other : reached.level().getServer().getPlayerList().getPlayers()) {
            // Members are skipped here, since they receive their own celebration.
            if (!members.contains(other)) other.sendSystemMessage(announcement);
        }
    }

    /** Sends unless the player is a fake player, which has no client. */
    static void send(ServerPlayer player, CustomPacketPayload payload) {
        if (!(player instanceof FakePlayer)) {
            ServerPlayNetworking.send(player, payload);
        }
    }

    /** The live keybind name, so messages follow the player's binding. */
    private static Component openKey() {
        return Component.keybind("key.galrilix_constellation.open").withStyle(ChatFormatting.WHITE);
    }

    // ---- Snapshot -----------------------------------------------------------------------

    /**
     * The client snapshot. Chart state, deed progress and bounty come from the
     * group; the pinned deeds are the player's own.
     */
    public static Payloads.Snapshot snapshot(ServerPlayer player) {
        GroupProgress progress = Groups.progress(player);
        List<Integer> have = new ArrayList<>();
        List<Integer> goal = new ArrayList<>();
        int open = Constellation.currentEra(progress.lit());
        // have and goal are flat lists over every era's deeds in era order, then deed order. This
        // is the same order as the era and deed indices sent with DeedDone.
        for (int ring = 0; ring < Constellation.eraCount(); ring++) {
            Identifier eraId = Constellation.eraId(ring);
            for (Deed deed : Constellation.era(ring).deeds()) {
                int target = Config.scaled(deed.objective().count());
                goal.add(target);
                // Deeds of eras not yet open show 0. Progress is capped at the target so it never
                // exceeds the goal.
                have.add(ring > open ? 0 : Math.min(target, progress(progress, eraId, deed.objective())));
            }
        }
        Groups.Group group = Groups.of(player);
        return new Payloads.Snapshot(progress.points(), List.copyOf(progress.lit()), have, goal,
                List.copyOf(data(player).pinned()), group.shared() ? Optional.of(group.name()) : Optional.empty(),
                Config.flags(), progress.count(BOUNTY), Config.bountyMobs());
    }

    /**
     * The chat progress report: current era, points and lit stars, the gate to
     * the next era, and the stars available right now.
     */
    public static List<Component> report(ServerPlayer player) {
        GroupProgress progress = Groups.progress(player);
        Groups.Group group = Groups.of(player);
        int eraIndex = Constellation.currentEra(progress.lit());
        Era era = Constellation.era(eraIndex);
        List<Component> lines = new ArrayList<>();

        // Current era, named with the group when it is shared.
        lines.add(group.shared()
                ? Component.translatable("galrilix_constellation.report.current_group",
                group.name(), era.displayName()).withStyle(ChatFormatting.YELLOW)
                : Component.translatable("galrilix_constellation.report.current",
                era.displayName()).withStyle(ChatFormatting.YELLOW));

        // Points, lit stars and total stars.
        lines.add(Component.translatable("galrilix_constellation.report.points",
                Component.literal(String.valueOf(progress.points())).withStyle(ChatFormatting.AQUA),
                progress.lit().size(), Constellation.stars().size())
                .withStyle(ChatFormatting.GRAY));

        // Gate progress toward the next era, unless this is the last one.
        if (eraIndex < Constellation.eraCount() - 1) {
            // There is no gate line on the last era, which has no next era to open.
            lines.add(Component.translatable("galrilix_constellation.report.gate",
                            Constellation.litOnRing(eraIndex, progress.lit()),
                            era.starsToAdvance(),
                            era.displayName(),
                            Constellation.era(eraIndex + 1).displayName())
                    .withStyle(ChatFormatting.GRAY));
        }

        // Stars that can be lit right now.
        List<Component> available = new ArrayList<>();
        for (Identifier starId : Constellation.starIds()) {
            if (Constellation.status(starId, progress.lit(), progress.points())
                    == Constellation.Status.AVAILABLE) {
                available.add(LockText.starName(starId));
            }
        }
        if (!available.isEmpty()) {
            lines.add(Component.translatable("galrilix_constellation.report.available",
                    LockText.joinNames(available)).withStyle(ChatFormatting.GRAY));
        }
        return lines;
    }

    /** One representative player per distinct group, keyed by group id. */
    public static Map<String, ServerPlayer> byGroup(Iterable<ServerPlayer> players) {
        Map<String, ServerPlayer> groups = new LinkedHashMap<>();
        for (ServerPlayer player : players) {
            // The first player seen for each group represents it, and the map keeps the players'
            // order.
            groups.putIfAbsent(Groups.of(player).id(), player);
        }
        return groups;
    }
}
