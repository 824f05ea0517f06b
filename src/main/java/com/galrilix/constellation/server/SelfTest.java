/*
 * Runs a one-shot self test once the server has started. onServerStarted forces per-player mode,
 * then works through a fixed sequence of checks: first over the loaded constellation data and live
 * registries, then with fake players driven through real menus, stats, commands and scoreboard
 * teams. Every check goes through check, which counts it, logs PASS or FAIL and appends failed
 * names to the static failures list, so results build up over every phase and over the audit
 * callback. Many phases reset the fake player and then rely on the exact order of their own steps,
 * each building on the stars, points and stats left by the one before. At the end the tally is
 * logged and the server is halted whatever the outcome.
 */
package com.galrilix.constellation.server;

import com.mojang.authlib.GameProfile;
import com.mojang.logging.LogUtils;
import com.galrilix.constellation.Config;
import com.galrilix.constellation.ConstellationMod;
import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Deed;
import com.galrilix.constellation.star.Domain;
import com.galrilix.constellation.star.Era;
import com.galrilix.constellation.star.Objective;
import com.galrilix.constellation.star.Star;
import com.galrilix.constellation.star.StarLayout;
import com.galrilix.constellation.star.Unlocks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.PlayerTeam;

import org.slf4j.Logger;

/** Once the server has started, checks the mod's rules against the live server, logs the result and halts it. */
public final class SelfTest {

    private SelfTest() {
    }

    private static final Logger LOG = LogUtils.getLogger();
    private static final String TAG = "[constellation]";
    /**
     * Names of failed checks, plus one "crashed:" entry if a phase throws; every check call adds
     * to it, including those made through ConstellationAudit.
     */
    private static final List<String> failures = new ArrayList<>();
    /**
     * Number of check calls made so far, passed or failed; read only for the summary line.
     */
    private static int checks;

    /**
     * Registers the listener on SERVER_STARTED; the method itself reads no setting, so any
     * enabling decision lies with whoever calls it.
     */
    public static void runIfEnabled() {
        ServerLifecycleEvents.SERVER_STARTED.register(SelfTest::onServerStarted);
    }

    private static void onServerStarted(MinecraftServer server) {
        // The configured sharing mode is saved so the finally block can put it back; the checks
        // assume PLAYER mode until checkTeams switches it.
        Config.Mode originalMode = Config.mode();
        try {
            Config.setMode(Config.Mode.PLAYER);
            checkCounts();
            checkResolution(server);
            checkLookups();
            checkUniqueness();
            checkEconomy();
            checkLayout();

            ServerLevel level = server.overworld();
            // Everything below drives one fake player in the overworld; the random UUID keeps it
            // from matching any real player's profile.
            FakePlayer player = FakePlayer.get(level, new GameProfile(UUID.randomUUID(), "constellation_test"));
            checkLighting(player);
            checkCraftingLocks(level, player);
            checkOtherLocks(player);
            checkStationMenus(level, player);
            checkDeeds(server, player);
            checkCommands(server, player);
            checkPins(player);
            checkTeams(server, level, player);
            // The audit reports through the same check method, so its results land in the same
            // count and failure list.
            ConstellationAudit.run(server, SelfTest::check);
        } catch (Throwable t) {
            // Catching Throwable turns any exception or error into one recorded failure so the
            // summary still prints; phases after the one that threw do not run.
            LOG.error("{} crashed", TAG, t);
            failures.add("crashed: " + t);
        } finally {
            // Restored even after a crash, since both the forced PLAYER mode and checkTeams change
            // this global setting.
            Config.setMode(originalMode);
        }
        // Passing means no check failed and nothing crashed; the count includes the audit's
        // checks.
        if (failures.isEmpty()) {
            LOG.info("{} ALL {} CHECKS PASSED", TAG, checks);
        } else {
            LOG.error("{} {} of {} checks FAILED: {}", TAG, failures.size(), checks, failures);
        }
        // Reached on every path, pass or fail, so the server never carries on after a self test.
        server.halt(false);
    }

    /**
     * Turns a short name such as forge_firemaking into the full Identifier through
     * ConstellationMod.id, so lookups match the ids the data uses.
     */
    private static Identifier id(String path) {
        return ConstellationMod.id(path);
    }

    // ── the data loads ────────────────────────────────────────────────────────────────────────────────────────────

    private static void checkCounts() {
        // Exact counts of the shipped data; adding or removing a domain, era or star means
        // updating these numbers.
        check("5 domains load", Constellation.domains().size() == 5);
        check("7 eras load", Constellation.eraCount() == 7);
        check("33 stars load", Constellation.stars().size() == 33);

        // The gate must be reachable from the stars ON its ring, or the ring could never open.
        for (int ring = 0; ring < Constellation.eraCount(); ring++) {
            Era era = Constellation.era(ring);
            int onRing = Constellation.starsInEra(ring).size();
            // Example: a gate of 3 on a ring holding 2 stars fails, because at most 2 could ever
            // be lit there.
            check(era.nameText() + " gate (" + era.starsToAdvance() + ") is no more than its " + onRing + " stars",
                    era.starsToAdvance() <= onRing);
        }

        // The lane rule: every prerequisite is a star on the same heading, on a ring further in.
        for (Identifier starId : Constellation.starIds()) {
            Star star = Constellation.star(starId);
            // Each star must unlock at least one thing, or buying it would change nothing.
            check(starId.getPath() + " guards something", !star.unlocks().isEmpty());
            Identifier prerequisite = Constellation.prerequisite(starId);
            // A null prerequisite marks the innermost star of its heading, which has no lane rule
            // to check.
            if (prerequisite == null) {
                continue;
            }
            Star inner = Constellation.star(prerequisite);
            check(starId.getPath() + " needs a star on its own heading", inner.domain().equals(star.domain()));
            // Strictly less, so a prerequisite sitting on the same ring fails as well.
            check(starId.getPath() + " needs a star further in", Constellation.ringOf(inner) < Constellation.ringOf(star));
        }
    }

    /** Every icon, deed target and unlock has to resolve against the live registries, now. */
    private static void checkResolution(MinecraftServer server) {
        for (Domain domain : Constellation.domains()) {
            // An empty icon stack is taken to mean the icon's item did not resolve.
            check("domain " + domain.nameText() + " icon exists", !domain.iconStack().isEmpty());
        }
        for (int ring = 0; ring < Constellation.eraCount(); ring++) {
            Era era = Constellation.era(ring);
            check("era " + era.nameText() + " icon exists", !era.iconStack().isEmpty());
            for (Deed deed : era.deeds()) {
                Objective objective = deed.objective();
                // Stat deeds are checked against the registry their objective names; the literal
                // target monster is not looked up.
                if (objective instanceof Objective.Stat<?> stat && !stat.target().equals("monster")) {
                    // resolves handles both plain ids and #tag targets.
                    check(era.nameText() + " deed " + objective.key() + " resolves",
                            resolves(stat.target(), stat.registry()));
                }
                if (objective instanceof Objective.Advancement advancement) {
                    // Advancement deeds are looked up among the server's loaded advancements, so
                    // this needs the started server.
                    check(era.nameText() + " deed " + objective.key() + " exists",
                            server.getAdvancements().get(advancement.id()) != null);
                }
            }
        }
        for (Identifier starId : Constellation.starIds()) {
            Star star = Constellation.star(starId);
            Unlocks unlocks = star.unlocks();
            check(starId.getPath() + " icon exists", !star.iconStack().isEmpty());
            for (String material : unlocks.materials()) {
                check(starId.getPath() + " material " + material + " resolves", resolves(material, BuiltInRegistries.ITEM));
            }
            for (String gear : unlocks.gear()) {
                check(starId.getPath() + " gear " + gear + " resolves", resolves(gear, BuiltInRegistries.ITEM));
            }
            for (String prefix : unlocks.gearPrefixes()) {
                // Prefixes match the path alone, in any namespace, and need just one hit; e.g. a
                // prefix iron_ passes as long as some item path begins with iron_.
                boolean any = BuiltInRegistries.ITEM.keySet().stream()
                        .anyMatch(key -> key.getPath().startsWith(prefix));
                check(starId.getPath() + " gear prefix " + prefix + " matches some item", any);
            }
            for (String workstation : unlocks.workstations()) {
                check(starId.getPath() + " workstation " + workstation + " resolves",
                        resolves(workstation, BuiltInRegistries.BLOCK));
            }
            for (Identifier dimension : unlocks.dimensions()) {
                // Only the three vanilla dimensions count as existing; a star opening any other
                // dimension fails here.
                check(starId.getPath() + " dimension " + dimension + " exists",
                        dimension.equals(Level.NETHER.identifier()) || dimension.equals(Level.END.identifier())
                                || dimension.equals(Level.OVERWORLD.identifier()));
            }
        }
    }

    /** Spot checks of which star guards which item, station, dimension and prerequisite. */
    private static void checkLookups() {
        // Null from a lookup means no star guards the thing, so it is free from the core.
        check("wood is never locked: oak planks", Constellation.materialStar(new ItemStack(Items.OAK_PLANKS)) == null);
        check("wood is never locked: wooden pickaxe", Constellation.gearStar(new ItemStack(Items.WOODEN_PICKAXE)) == null);
        // Calling equals on the expected id means a null lookup result is a plain failure, not a
        // NullPointerException; renaming a star id in the data breaks these checks.
        check("cobblestone is guarded by Firemaking",
                id("forge_firemaking").equals(Constellation.materialStar(new ItemStack(Items.COBBLESTONE))));
        check("iron ingot is guarded by Ironworking",
                id("forge_ironworking").equals(Constellation.materialStar(new ItemStack(Items.IRON_INGOT))));
        check("iron pickaxe use is guarded by Iron Arms",
                id("arsenal_iron_arms").equals(Constellation.gearStar(new ItemStack(Items.IRON_PICKAXE))));
        check("shield use is guarded by Iron Arms",
                id("arsenal_iron_arms").equals(Constellation.gearStar(new ItemStack(Items.SHIELD))));
        check("elytra is guarded by Wings",
                id("arsenal_wings").equals(Constellation.gearStar(new ItemStack(Items.ELYTRA))));
        check("iron nugget is not gear", Constellation.gearStar(new ItemStack(Items.IRON_NUGGET)) == null);
        check("the furnace opens with Firemaking",
                id("forge_firemaking").equals(Constellation.workstationStar(Blocks.FURNACE.defaultBlockState())));
        check("a damaged anvil opens with Ironworking",
                id("forge_ironworking").equals(Constellation.workstationStar(Blocks.DAMAGED_ANVIL.defaultBlockState())));
        // The crafting table must map to no star, or nothing could be crafted from the core.
        check("the crafting table always opens", Constellation.workstationStar(Blocks.CRAFTING_TABLE.defaultBlockState()) == null);
        check("the Nether opens with The Nether Gate",
                id("frontier_nether_gate").equals(Constellation.dimensionStar(Level.NETHER)));
        check("the Overworld is never locked", Constellation.dimensionStar(Level.OVERWORLD) == null);
        check("Ironworking needs Firemaking", id("forge_firemaking").equals(Constellation.prerequisite(id("forge_ironworking"))));
        // A null prerequisite is expected here even though the star is not on the first ring.
        check("Bookbinding is the root of Arcana, spanning the empty Stone ring",
                Constellation.prerequisite(id("arcana_bookbinding")) == null);
        check("Enchanting needs Bookbinding", id("arcana_bookbinding").equals(Constellation.prerequisite(id("arcana_enchanting"))));
        check("The Nether Gate needs Portalcraft",
                id("frontier_portalcraft").equals(Constellation.prerequisite(id("frontier_nether_gate"))));
        check("Wings needs Heavy Core", id("arsenal_heavy_core").equals(Constellation.prerequisite(id("arsenal_wings"))));
        // A craft names the stars of its ingredients as well as of its result.
        check("a stone pickaxe craft names both stars it needs",
                Constellation.craftStars(List.of(new ItemStack(Items.COBBLESTONE), new ItemStack(Items.STICK)),
                        new ItemStack(Items.STONE_PICKAXE))
                        .containsAll(List.of(id("forge_firemaking"), id("arsenal_stone_arms"))));
    }

    /**
     * No item is two stars' material or two stars' gear, no workstation is opened by two stars, and
     * no dimension either. Checked over every registered item and block, not a sample.
     */
    private static void checkUniqueness() {
        // Offending items are collected as registry id strings so a failing check's name lists
        // every one of them.
        List<String> doubleMaterials = new ArrayList<>();
        List<String> doubleGear = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            ItemStack stack = new ItemStack(item);
            // claimers is asked once per mode; an item counts as doubled only when more than one
            // star claims it in the same mode, so being one star's material and another's gear
            // passes.
            if (claimers(stack, true) > 1) {
                doubleMaterials.add(BuiltInRegistries.ITEM.getKey(item).toString());
            }
            if (claimers(stack, false) > 1) {
                doubleGear.add(BuiltInRegistries.ITEM.getKey(item).toString());
            }
        }
        check("no item is a material of two stars " + doubleMaterials, doubleMaterials.isEmpty());
        check("no item is gear of two stars " + doubleGear, doubleGear.isEmpty());

        List<String> doubleStations = new ArrayList<>();
        for (Block block : BuiltInRegistries.BLOCK) {
            // Only each block's default state is tested, so a star matching a block in some other
            // state is not counted.
            int count = 0;
            for (Star star : Constellation.stars()) {
                if (star.unlocks().isWorkstation(block.defaultBlockState())) {
                    count++;
                }
            }
            if (count > 1) {
                doubleStations.add(BuiltInRegistries.BLOCK.getKey(block).toString());
            }
        }
        check("no workstation is opened by two stars " + doubleStations, doubleStations.isEmpty());

        Set<Identifier> dimensions = new HashSet<>();
        boolean unique = true;
        for (Star star : Constellation.stars()) {
            for (Identifier dimension : star.unlocks().dimensions()) {
                // HashSet.add returns false on a repeat, and &= keeps unique false from then on;
                // e.g. two stars both listing the Nether flip it at the second.
                unique &= dimensions.add(dimension);
            }
        }
        check("no dimension is opened by two stars", unique);
    }

    /** How many stars would hand this item over as a material (material=true) or as gear (material=false)? */
    private static int claimers(ItemStack stack, boolean material) {
        // Gear prefixes are compared against the item's path without its namespace.
        String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
        // Only paths ending in a tool or armour suffix are tested against gear prefixes; e.g.
        // iron_pickaxe ends with _pickaxe and is claimed by a star with prefix iron_, while
        // iron_nugget is not tiered and counts only if isGear accepts it.
        boolean tiered = List.of("_sword", "_pickaxe", "_axe", "_shovel", "_hoe", "_spear",
                "_helmet", "_chestplate", "_leggings", "_boots").stream().anyMatch(path::endsWith);
        int count = 0;
        for (Star star : Constellation.stars()) {
            Unlocks unlocks = star.unlocks();
            // The prefix test is joined to isGear with OR, so a star counts once whether it claims
            // the item one way or both.
            boolean claims = material
                    ? unlocks.isMaterial(stack)
                    : unlocks.isGear(stack) || (tiered && unlocks.gearPrefixes().stream().anyMatch(path::startsWith));
            if (claims) {
                count++;
            }
        }
        return count;
    }

    /**
     * Doing every deed must pay for every star, and each gate must be affordable with the points
     * earned from the deeds of the eras up to it.
     */
    private static void checkEconomy() {
        int totalEarned = 0;
        int totalCost = 0;
        for (Era era : Constellation.eras()) {
            // Sums the points of every deed in every era, which is what doing everything would
            // earn.
            totalEarned += era.deeds().stream().mapToInt(Deed::points).sum();
        }
        for (Star star : Constellation.stars()) {
            totalCost += star.cost();
        }
        // A plain total that ignores gates and prerequisites; the walk below takes those into
        // account.
        check("every deed together pays for every star (" + totalEarned + " >= " + totalCost + ")",
                totalEarned >= totalCost);

        // Walk outward doing every deed, buying each gate with the cheapest set of stars that meets
        // it, counting the cost of any unlit prerequisites those stars need.
        Set<Identifier> lit = new HashSet<>();
        int earned = 0;
        int spent = 0;
        // Stops one short of the last era, so the outermost gate is not walked.
        for (int ring = 0; ring < Constellation.eraCount() - 1; ring++) {
            Era era = Constellation.era(ring);
            // Points build up ring by ring, so a gate may be paid for with what earlier eras
            // earned as well as its own deeds.
            earned += era.deeds().stream().mapToInt(Deed::points).sum();
            List<Identifier> onRing = Constellation.starsInEra(ring);
            Set<Identifier> best = null;
            // MAX_VALUE is a sentinel that the first pick always beats; later picks replace the
            // best only when strictly cheaper, so ties keep the earlier combination.
            int bestCost = Integer.MAX_VALUE;
            // Tries every set of exactly starsToAdvance stars on the ring; e.g. 5 stars with a
            // gate of 2 give 10 picks, and a gate larger than the ring gives none.
            for (List<Identifier> pick : combinations(onRing, era.starsToAdvance())) {
                // closure leaves out stars lit for earlier gates, so stars already paid for cost
                // nothing again.
                Set<Identifier> needed = closure(pick, lit);
                int cost = needed.stream().mapToInt(starId -> Constellation.star(starId).cost()).sum();
                if (cost < bestCost) {
                    best = needed;
                    bestCost = cost;
                }
            }
            // Reached only when there were no picks at all; the walk stops, since later rings
            // would build on a gate that cannot be met.
            if (best == null) {
                check(era.nameText() + " gate can be met at all", false);
                return;
            }
            // The chosen stars, prerequisites included, stay lit for the rings further out, and
            // spent is cumulative just like earned.
            lit.addAll(best);
            spent += bestCost;
            check(era.nameText() + " gate is affordable by doing its deeds (" + spent + " spent of "
                    + earned + " earned)", spent <= earned);
        }
    }

    /** The picks plus every not yet lit prerequisite their lanes lead down to. */
    private static Set<Identifier> closure(List<Identifier> pick, Set<Identifier> lit) {
        Set<Identifier> needed = new HashSet<>();
        for (Identifier starId : pick) {
            Identifier current = starId;
            // The walk down a lane stops at the core (null), at a star already lit, or at one
            // already added for another pick, which also stops double counting. E.g. picks B and C
            // both needing A, with nothing lit: B adds B then A, C adds C and stops at A, giving
            // {A, B, C}.
            while (current != null && !lit.contains(current) && needed.add(current)) {
                current = Constellation.prerequisite(current);
            }
        }
        return needed;
    }

    /**
     * Returns all size-element subsets of items in list order, each as its own immutable list.
     * E.g. [a, b, c] with size 2 gives [a, b], [a, c], [b, c]; size 0 gives one empty list, and a
     * size above items.size() gives none.
     */
    private static List<List<Identifier>> combinations(List<Identifier> items, int size) {
        List<List<Identifier>> out = new ArrayList<>();
        combine(items, size, 0, new ArrayList<>(), out);
        return out;
    }

    private static void combine(List<Identifier> items, int size, int start, List<Identifier> current,
            List<List<Identifier>> out) {
        if (current.size() == size) {
            // current is shared and changed by the backtracking, so a copy is stored rather than
            // the list itself.
            out.add(List.copyOf(current));
            return;
        }
        // Starting at start keeps indices increasing, so each subset appears once and never in two
        // orders.
        for (int i = start; i < items.size(); i++) {
            current.add(items.get(i));
            combine(items, size, i + 1, current, out);
            // Undoes the add so the next i extends the same prefix.
            current.removeLast();
        }
    }

    private static void checkLayout() {
        // No star may sit on top of another or on top of the core, measured between edges with a
        // small gap rather than between centres.
        List<Identifier> ids = Constellation.starIds();
        List<String> overlaps = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            StarLayout.Node a = StarLayout.nodeOf(ids.get(i));
            int ra = StarLayout.starRadius(ids.get(i));
            // Distance to the core divides each coordinate by its axis scale before measuring,
            // while the star-to-star test below uses the raw coordinates.
            double fromCore = Math.hypot(a.x() / StarLayout.X_SCALE, a.y() / StarLayout.Y_SCALE);
            if (fromCore < StarLayout.CORE_R + ra) {
                overlaps.add(ids.get(i).getPath() + "/core");
            }
            // j starts after i, so each pair is tested once.
            for (int j = i + 1; j < ids.size(); j++) {
                StarLayout.Node b = StarLayout.nodeOf(ids.get(j));
                int rb = StarLayout.starRadius(ids.get(j));
                // Edges must stay at least 4 apart; e.g. radii 6 and 8 need the centres 18 or more
                // apart.
                if (Math.hypot(a.x() - b.x(), a.y() - b.y()) < ra + rb + 4) {
                    overlaps.add(ids.get(i).getPath() + "/" + ids.get(j).getPath());
                }
            }
        }
        check("no two stars overlap on screen " + overlaps, overlaps.isEmpty());
        // Informational only; the content size is logged and not checked.
        LOG.info("{} layout fits {} x {}", TAG, StarLayout.contentWidth(), StarLayout.contentHeight());
    }

    // ── lighting: what may be bought, and what it costs ───────────────────────────────────────────────────────────

    private static Constellation.Status light(FakePlayer player, String star) {
        // Buys with points through the service and returns the status that says why a buy worked
        // or was refused.
        return ConstellationService.light(player, id(star));
    }

    private static GroupProgress group(FakePlayer player) {
        // The progress returned depends on Config.mode(), so the same player can see different
        // charts in the team checks.
        return Groups.progress(player);
    }

    /**
     * Each step depends on the state left by the one before; points go from 5 granted, to 4 after
     * Firemaking, and are expected to be 1 once Stone Arms and Bookbinding are also bought.
     */
    private static void checkLighting(FakePlayer player) {
        ConstellationService.reset(player);

        check("a fresh player starts at the core with nothing lit and no points",
                group(player).lit().isEmpty() && group(player).points() == 0);
        check("a fresh player is in the first era", ConstellationService.era(player) == 0);
        // Refused with 0 points and nothing lit, so a refusal must not partly apply.
        check("lighting with no points is refused", light(player, "forge_firemaking") == Constellation.Status.NEEDS_POINTS
                && group(player).lit().isEmpty());

        ConstellationService.grantPoints(player, 5);

        check("lighting a star spends its cost", light(player, "forge_firemaking") == Constellation.Status.LIT
                && group(player).points() == 4);
        // A second buy still reports LIT but leaves points at 4, so a repeat is not charged.
        check("a lit star can't be bought twice", light(player, "forge_firemaking") == Constellation.Status.LIT
                && group(player).points() == 4);

        // Ring is the gate.
        check("a star on a ring that isn't open can't be lit",
                light(player, "forge_ironworking") == Constellation.Status.RING_CLOSED);
        // The skip: the second Stone star opens the ring.
        check("lighting the second Stone star", light(player, "arsenal_stone_arms") == Constellation.Status.LIT);
        // The check expects two lit Stone-ring stars to meet the first gate and move the player to
        // era 1.
        check("meeting a ring's gate opens the next ring", ConstellationService.era(player) == 1);
        // Status is computed from the data directly instead of through light, so this check spends
        // nothing.
        check("a skipped star stays there to light later", Constellation.status(id("industry_masonry"),
                group(player).lit(), group(player).points()) == Constellation.Status.AVAILABLE);

        // Prerequisite.
        check("a star needs the one further in on its heading",
                light(player, "industry_mechanisms") == Constellation.Status.NEEDS_PREREQUISITE);
        // Allowed because its prerequisite is null; after this buy the next check expects just 1
        // point left.
        check("Arcana's first star needs nothing before it", light(player, "arcana_bookbinding") == Constellation.Status.LIT);

        // Refused buys spend nothing.
        check("a star can't be lit without enough points",
                light(player, "forge_ironworking") == Constellation.Status.NEEDS_POINTS && group(player).points() == 1);
    }

    /** Lights stars without spending points. */
    private static void lightFree(FakePlayer player, String... stars) {
        // Short names become full ids and are handed to forceLight as one list, in the order
        // given.
        List<Identifier> ids = new ArrayList<>();
        for (String star : stars) {
            ids.add(id(star));
        }
        ConstellationService.forceLight(player, ids, false);
    }

    // ── the locks: the things you can see ─────────────────────────────────────────────────────────────────────────

    private static void checkCraftingLocks(ServerLevel level, FakePlayer player) {
        // One access, tied to the overworld at the origin, shared by the crafting and smithing
        // menus below.
        ContainerLevelAccess access = ContainerLevelAccess.create(level, BlockPos.ZERO);

        // Stone tools need Firemaking and Stone Arms.
        ConstellationService.reset(player);
        // Slot 0 is the result and slots 1 to 9 the 3x3 grid row by row, so cobblestone in 1, 2, 3
        // and sticks in 5 and 8 form a pickaxe.
        CraftingMenu table = new CraftingMenu(1, player.getInventory(), access);
        table.getSlot(1).set(new ItemStack(Items.COBBLESTONE));
        table.getSlot(2).set(new ItemStack(Items.COBBLESTONE));
        table.getSlot(3).set(new ItemStack(Items.COBBLESTONE));
        table.getSlot(5).set(new ItemStack(Items.STICK));
        table.getSlot(8).set(new ItemStack(Items.STICK));
        // The result is read straight after filling the grid; at the core it must stay empty.
        check("at the core, a stone pickaxe craft is blocked", table.getSlot(0).getItem().isEmpty());
        lightFree(player, "forge_firemaking");
        // Lighting a star changes no slot, so slotsChanged is called by hand to make the menu work
        // out its result again under the new stars.
        table.slotsChanged(table.getSlot(1).container);
        check("Firemaking alone isn't enough: making stone tools also needs Stone Arms",
                table.getSlot(0).getItem().isEmpty());
        lightFree(player, "arsenal_stone_arms");
        table.slotsChanged(table.getSlot(1).container);
        check("with Firemaking and Stone Arms, the stone pickaxe craft works",
                table.getSlot(0).getItem().is(Items.STONE_PICKAXE));

        // Wood is never locked: a wooden pickaxe crafts from the core.
        ConstellationService.reset(player);
        // Clears every grid slot left from the stone craft before laying out the wooden recipe;
        // slot 0 is left to the menu.
        for (int slot = 1; slot <= 9; slot++) {
            table.getSlot(slot).set(ItemStack.EMPTY);
        }
        table.getSlot(1).set(new ItemStack(Items.OAK_PLANKS));
        table.getSlot(2).set(new ItemStack(Items.OAK_PLANKS));
        table.getSlot(3).set(new ItemStack(Items.OAK_PLANKS));
        table.getSlot(5).set(new ItemStack(Items.STICK));
        table.getSlot(8).set(new ItemStack(Items.STICK));
        check("at the core, a wooden pickaxe craft works", table.getSlot(0).getItem().is(Items.WOODEN_PICKAXE));

        // The inventory's own crafting grid is gated the same way.
        player.inventoryMenu.getSlot(1).set(new ItemStack(Items.IRON_INGOT));
        // One iron ingot alone in the inventory grid is a nugget recipe, so an empty result means
        // the lock applied.
        check("without Ironworking, the inventory-grid iron craft is blocked",
                player.inventoryMenu.getSlot(0).getItem().isEmpty());
        lightFree(player, "forge_ironworking");
        player.inventoryMenu.slotsChanged(player.inventoryMenu.getSlot(1).container);
        check("with Ironworking, the inventory-grid iron craft works",
                player.inventoryMenu.getSlot(0).getItem().is(Items.IRON_NUGGET));
        // Emptied so the ingot does not stay in the fake player's grid for later phases.
        player.inventoryMenu.getSlot(1).set(ItemStack.EMPTY);

        // A netherite upgrade needs Netherite Smithing and Netherite Arms.
        SmithingMenu smithing = new SmithingMenu(2, player.getInventory(), access);
        // Slots 0, 1 and 2 take template, base and addition; slot 3 is the result.
        smithing.getSlot(0).set(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE));
        smithing.getSlot(1).set(new ItemStack(Items.DIAMOND_SWORD));
        smithing.getSlot(2).set(new ItemStack(Items.NETHERITE_INGOT));
        check("without Netherite Smithing, the netherite upgrade is blocked", smithing.getSlot(3).getItem().isEmpty());
        // Both stars are lit together, so this does not show which one alone would block.
        lightFree(player, "forge_netherite_smithing", "arsenal_netherite_arms");
        smithing.slotsChanged(smithing.getSlot(0).container);
        check("with Netherite Smithing and Netherite Arms, the upgrade works",
                smithing.getSlot(3).getItem().is(Items.NETHERITE_SWORD));
    }

    private static void checkOtherLocks(FakePlayer player) {
        ConstellationService.reset(player);

        // canUseGear is true when no unlit star guards the item, so wooden tools and the trident
        // pass from the core.
        check("a wooden pickaxe is always usable",
                ConstellationService.canUseGear(player, new ItemStack(Items.WOODEN_PICKAXE)));
        check("an iron pickaxe is unusable without Iron Arms",
                !ConstellationService.canUseGear(player, new ItemStack(Items.IRON_PICKAXE)));
        check("a shield can't be raised without Iron Arms",
                !ConstellationService.canUseGear(player, new ItemStack(Items.SHIELD)));
        check("a trident is never locked", ConstellationService.canUseGear(player, new ItemStack(Items.TRIDENT)));
        check("a mace needs Heavy Core", !ConstellationService.canUseGear(player, new ItemStack(Items.MACE)));
        check("the elytra needs Wings", !ConstellationService.canUseGear(player, new ItemStack(Items.ELYTRA)));

        lightFree(player, "arsenal_iron_arms");
        check("Iron Arms lets you use an iron pickaxe and raise a shield",
                ConstellationService.canUseGear(player, new ItemStack(Items.IRON_PICKAXE))
                        && ConstellationService.canUseGear(player, new ItemStack(Items.SHIELD)));
        lightFree(player, "arsenal_wings");
        // Lit through forceLight, Wings is expected to bring Heavy Core with it, the prerequisite
        // further in on its heading.
        check("Wings, and every Arsenal star before it, lets you fly",
                ConstellationService.canUseGear(player, new ItemStack(Items.ELYTRA))
                        && group(player).isLit(id("arsenal_heavy_core")));

        // Stations.
        ConstellationService.reset(player);
        // workstationLock returns the id of the star still needed, or null when the station may
        // open.
        check("the furnace won't open without Firemaking",
                id("forge_firemaking").equals(ConstellationService.workstationLock(player, Blocks.FURNACE.defaultBlockState())));
        check("the crafting table always opens",
                ConstellationService.workstationLock(player, Blocks.CRAFTING_TABLE.defaultBlockState()) == null);
        check("the enchanting table won't open without Enchanting",
                id("arcana_enchanting").equals(ConstellationService.workstationLock(player, Blocks.ENCHANTING_TABLE.defaultBlockState())));
        lightFree(player, "forge_firemaking");
        check("Firemaking opens the furnace",
                ConstellationService.workstationLock(player, Blocks.FURNACE.defaultBlockState()) == null);

        // Dimensions.
        check("a portal won't take you to the Nether without The Nether Gate",
                id("frontier_nether_gate").equals(ConstellationService.travelLock(player, Level.NETHER)));
        check("the Overworld is never locked", ConstellationService.travelLock(player, Level.OVERWORLD) == null);
        lightFree(player, "frontier_nether_gate");
        // One check covers both sides: the Nether star must not also open the End, which stays
        // behind its own star.
        check("The Nether Gate opens the Nether, and not the End",
                ConstellationService.travelLock(player, Level.NETHER) == null
                        && id("frontier_end_gate").equals(ConstellationService.travelLock(player, Level.END)));

        // Trades and enchanting.
        check("villagers won't sell a diamond chestplate without Diamond Arms",
                id("arsenal_diamond_arms").equals(ConstellationService.tradeLock(player, new ItemStack(Items.DIAMOND_CHESTPLATE))));
        // With nothing lit, an emerald still has no trade lock.
        check("selling to villagers for emeralds is never locked",
                ConstellationService.tradeLock(player, new ItemStack(Items.EMERALD)) == null);
        check("the enchanting table won't enchant a diamond sword without Diamond Arms",
                id("arsenal_diamond_arms").equals(ConstellationService.enchantLock(player, new ItemStack(Items.DIAMOND_SWORD))));
        // A plain book is expected to have no enchant lock even at the core.
        check("a book can always be enchanted", ConstellationService.enchantLock(player, new ItemStack(Items.BOOK)) == null);
    }

    /** The other menus that are locked: stonecutting, anvil repair, grindstone, and buying and selling with a villager. */
    private static void checkStationMenus(ServerLevel level, FakePlayer player) {
        ContainerLevelAccess access = ContainerLevelAccess.create(level, BlockPos.ZERO);
        ConstellationService.reset(player);

        // Slot 0 is the input and slot 1 the output; button 0 selects the first recipe the input
        // offers.
        StonecutterMenu cutter = new StonecutterMenu(3, player.getInventory(), access);
        cutter.getSlot(0).set(new ItemStack(Items.COBBLESTONE, 4));
        cutter.clickMenuButton(player, 0);
        check("without Firemaking, the stonecutter won't cut cobblestone", cutter.getSlot(1).getItem().isEmpty());
        lightFree(player, "forge_firemaking");
        // The input is set again with a new count and the recipe selected afresh, so the output is
        // rebuilt under the newly lit star.
        cutter.getSlot(0).set(new ItemStack(Items.COBBLESTONE, 5));
        cutter.clickMenuButton(player, 1);
        cutter.clickMenuButton(player, 0);
        check("with Firemaking, the stonecutter cuts cobblestone", !cutter.getSlot(1).getItem().isEmpty());

        ConstellationService.reset(player);
        // Ironworking and Iron Arms are lit first so only the diamond stars are missing, and the
        // refusal points at them.
        lightFree(player, "forge_ironworking", "arsenal_iron_arms");
        AnvilMenu anvil = new AnvilMenu(4, player.getInventory(), access);
        ItemStack worn = new ItemStack(Items.DIAMOND_SWORD);
        // Damage 500 gives the anvil something to repair; each menu gets a copy so the same worn
        // stack can be reused by the grindstone.
        worn.setDamageValue(500);
        anvil.getSlot(0).set(worn.copy());
        anvil.getSlot(1).set(new ItemStack(Items.DIAMOND));
        check("without Gemcutting and Diamond Arms, the anvil won't repair a diamond sword",
                anvil.getSlot(2).getItem().isEmpty());
        lightFree(player, "forge_gemcutting", "arsenal_diamond_arms");
        // The result slot is refreshed by hand, since lighting stars changed no slot.
        anvil.slotsChanged(anvil.getSlot(0).container);
        check("with them, the anvil repairs it", anvil.getSlot(2).getItem().is(Items.DIAMOND_SWORD));

        ConstellationService.reset(player);
        GrindstoneMenu grindstone = new GrindstoneMenu(5, player.getInventory(), access);
        // Two damaged copies of one sword make a grindstone combine that the lock must block.
        grindstone.getSlot(0).set(worn.copy());
        grindstone.getSlot(1).set(worn.copy());
        check("without Diamond Arms, the grindstone won't combine diamond swords",
                grindstone.getSlot(2).getItem().isEmpty());
        lightFree(player, "arsenal_diamond_arms");
        grindstone.slotsChanged(grindstone.getSlot(0).container);
        check("with Diamond Arms, it combines them", grindstone.getSlot(2).getItem().is(Items.DIAMOND_SWORD));

        // A merchant with two fixed offers: a diamond chestplate for an emerald, and an emerald for wheat.
        ClientSideMerchant merchant = new ClientSideMerchant(player);
        MerchantOffers offers = new MerchantOffers();
        // Each offer allows up to 10 uses.
        offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.DIAMOND_CHESTPLATE), 10, 1, 0.05f));
        offers.add(new MerchantOffer(new ItemCost(Items.WHEAT, 20), new ItemStack(Items.EMERALD), 10, 1, 0.05f));
        merchant.overrideOffers(offers);

        // Without Diamond Arms the villager won't sell the chestplate.
        ConstellationService.reset(player);
        // Both menus share this merchant and its two offers; slot 0 is the first payment slot and
        // slot 2 the result, filled from an offer the payment matches.
        MerchantMenu buying = new MerchantMenu(6, player.getInventory(), merchant);
        buying.getSlot(0).set(new ItemStack(Items.EMERALD, 1));
        check("without Diamond Arms, a villager won't sell a diamond chestplate", buying.getSlot(2).getItem().isEmpty());
        lightFree(player, "arsenal_diamond_arms");
        // Setting the payment again makes the menu look up the offer afresh now that Diamond Arms
        // is lit.
        buying.getSlot(0).set(new ItemStack(Items.EMERALD, 1));
        check("with Diamond Arms, the villager sells it", buying.getSlot(2).getItem().is(Items.DIAMOND_CHESTPLATE));

        // Selling to a villager for emeralds is never locked.
        ConstellationService.reset(player);
        MerchantMenu selling = new MerchantMenu(7, player.getInventory(), merchant);
        selling.getSlot(0).set(new ItemStack(Items.WHEAT, 20));
        // Twenty wheat matches the second offer, which must work at the core.
        check("at the core, selling wheat for an emerald works", selling.getSlot(2).getItem().is(Items.EMERALD));
    }

    // ── deeds: what counts, and what they pay ─────────────────────────────────────────────────────────────────────

    private static void bump(FakePlayer player, Stat<?> stat, int amount) {
        // Adds to the current value rather than overwriting it, so several bumps of one stat stack
        // up.
        player.getStats().setValue(player, stat, player.getStats().getValue(stat) + amount);
    }

    /**
     * Finds the era by its short name, then the deed whose objective key matches, and asks the
     * service for progress over the player's group; an unknown key throws, which onServerStarted
     * records as a crash.
     */
    private static int deedProgress(FakePlayer player, String era, String objectiveKey) {
        Identifier eraId = id(era);
        for (Deed deed : Constellation.era(Constellation.eraIndex(eraId)).deeds()) {
            if (deed.objective().key().equals(objectiveKey)) {
                return ConstellationService.progress(group(player), eraId, deed.objective());
            }
        }
        throw new IllegalStateException("No deed " + objectiveKey + " in " + era);
    }

    private static boolean deedDone(FakePlayer player, String era, String objectiveKey) {
        // Finished deeds are stored as the full era id, a bar, then the objective key.
        return group(player).done().stream().anyMatch(key -> key.equals(id(era) + "|" + objectiveKey));
    }

    private static void checkDeeds(MinecraftServer server, FakePlayer player) {
        ConstellationService.reset(player);
        // This tick runs before any stat is bumped.
        ConstellationService.tick(player);

        // Ring 0: mining in the Stone era finishes the log deed, which pays once.
        bump(player, Stats.BLOCK_MINED.get(Blocks.IRON_ORE), 20);
        bump(player, Stats.BLOCK_MINED.get(Blocks.OAK_LOG), 40);
        ConstellationService.tick(player);

        // 40 logs finish the Stone log deed, which is expected to pay exactly 1 point.
        check("finishing a deed pays its points",
                deedDone(player, "stone", "mine:#minecraft:logs") && group(player).points() == 1);
        ConstellationService.tick(player);
        check("a deed isn't paid twice", group(player).points() == 1);

        // Ring 1: counted from when the era opens, not from the lifetime stat.
        ConstellationService.advanceTo(player, 1, false);
        ConstellationService.tick(player);
        check("Iron ore mined before the Iron era opened doesn't count",
                deedProgress(player, "iron", "mine:#minecraft:iron_ores") == 0);
        bump(player, Stats.BLOCK_MINED.get(Blocks.IRON_ORE), 3);
        ConstellationService.tick(player);
        // The 3 ore mined after the era opened are all that count, not the lifetime 23.
        check("Iron ore mined after it opened does", deedProgress(player, "iron", "mine:#minecraft:iron_ores") == 3);

        // An earlier era's deeds keep counting after the next ring has opened.
        bump(player, Stats.BLOCK_MINED.get(Blocks.STONE), 16);
        ConstellationService.tick(player);
        // 16 stone mined while the Iron era is open must still finish the Stone era's deed.
        check("an earlier era's deeds keep counting after the next ring opens",
                deedDone(player, "stone", "mine:#minecraft:base_stone_overworld"));

        // SHARED kills: one kill advances every open era's slaying deed at once.
        bump(player, Stats.ENTITY_KILLED.get(EntityTypes.ZOMBIE), 5);
        ConstellationService.tick(player);
        // 5 zombies finish the Stone slaying deed and put the Iron one at exactly 5, so the same
        // kills feed both eras.
        check("one kill counts toward every open era's slaying deed at once",
                deedDone(player, "stone", "kill:monster") && deedProgress(player, "iron", "kill:monster") == 5);

        // Play time: the synthetic deed.
        ConstellationService.reset(player);
        ConstellationService.tick(player);
        // 1200 calls stand for twenty minutes, one call per second as the check's name counts
        // them.
        for (int second = 0; second < 1200; second++) {
            ConstellationService.addPlayTime(player);
        }
        check("twenty minutes of play finishes the Stone era's clock", deedDone(player, "stone", "play_time"));

        // The bounty: hostile kills pay points on top of the slaying deed.
        ConstellationService.reset(player);
        ConstellationService.tick(player);
        // 20 skeletons: the check expects 2 points, one from the slaying deed and one bounty
        // point, with the bounty counter back at 0.
        bump(player, Stats.ENTITY_KILLED.get(EntityTypes.SKELETON), 20);
        ConstellationService.tick(player);
        check("twenty hostile mobs pay a bounty point on top of the slaying deed (1 + 1)",
                group(player).points() == 2 && group(player).count("bounty") == 0);
        // 7 more leave 7 on the counter and no new point, so the remainder carries over.
        bump(player, Stats.ENTITY_KILLED.get(EntityTypes.SKELETON), 7);
        ConstellationService.tick(player);
        check("bounty progress carries over between points",
                group(player).count("bounty") == 7 && group(player).points() == 2);
    }

    // ── commands ──────────────────────────────────────────────────────────────────────────────────────────────────

    private static void checkCommands(MinecraftServer server, FakePlayer player) {
        // The console source carries the fake player as its entity, so @s targets it.
        CommandSourceStack console = server.createCommandSourceStack().withEntity(player);
        ConstellationService.reset(player);

        // Commands run through the server's real dispatcher with the text given here.
        server.getCommands().performPrefixedCommand(console, "constellation points @s 7");
        check("/constellation points gives points", group(player).points() == 7);

        server.getCommands().performPrefixedCommand(console, "constellation light @s forge_gemcutting");
        // Points stay at 7, so lighting by command charges nothing, and the prerequisites
        // Firemaking and Ironworking come on with Gemcutting.
        check("/constellation light lights a star and every star it needs, for free",
                group(player).lit().containsAll(List.of(id("forge_firemaking"), id("forge_ironworking"),
                        id("forge_gemcutting"))) && group(player).points() == 7);

        server.getCommands().performPrefixedCommand(console, "constellation era @s nether");
        // Compares with the index of the era named nether.
        check("/constellation era opens every ring up to it",
                ConstellationService.era(player) == Constellation.eraIndex(id("nether")));

        server.getCommands().performPrefixedCommand(console, "constellation reset @s");
        // Reset clears both lit stars and points.
        check("/constellation reset returns to the core",
                group(player).lit().isEmpty() && group(player).points() == 0);

        // Full ids work too.
        server.getCommands().performPrefixedCommand(console, "constellation light @s galrilix_constellation:frontier_nether_gate");
        // A namespaced id is accepted as well as the short name.
        check("/constellation light takes a full id", group(player).isLit(id("frontier_nether_gate")));
    }

    // ── pinned deeds: your own checklist ──────────────────────────────────────────────────────────────────────────

    private static void checkPins(FakePlayer player) {
        ConstellationService.reset(player);
        ConstellationService.tick(player);

        // Pin keys use the same full era id, bar, objective key shape as finished deeds.
        String logs = id("stone") + "|mine:#minecraft:logs";
        ConstellationService.togglePin(player, logs);
        check("pin: a deed can be pinned", ConstellationService.data(player).pinned().contains(logs));

        // An unknown deed key must leave the set with its one entry.
        ConstellationService.togglePin(player, id("stone") + "|not-a-deed");
        check("pin: unknown keys are ignored", ConstellationService.data(player).pinned().size() == 1);

        ConstellationService.togglePin(player, logs);
        check("pin: toggling again unpins", ConstellationService.data(player).pinned().isEmpty());
        // Pinned again so the last check can see a finished deed drop off the list.
        ConstellationService.togglePin(player, logs);

        bump(player, Stats.BLOCK_MINED.get(Blocks.OAK_LOG), 40);
        ConstellationService.tick(player);
        // Two ticks run after the bump before the pin is checked.
        ConstellationService.tick(player);
        check("pin: finishing a pinned deed unpins it", !ConstellationService.data(player).pinned().contains(logs));
    }

    // ── the two shared modes ──────────────────────────────────────────────────────────────────────────────────────

    private static void checkTeams(MinecraftServer server, ServerLevel level, FakePlayer loner) {
        FakePlayer alice = FakePlayer.get(level, new GameProfile(UUID.randomUUID(), "constellation_alice"));
        FakePlayer bob = FakePlayer.get(level, new GameProfile(UUID.randomUUID(), "constellation_bob"));
        // Reuses a leftover team of the same name if there is one, since the scoreboard will not
        // add a second team with that name.
        PlayerTeam team = server.getScoreboard().getPlayerTeam("constellation_test") != null
                ? server.getScoreboard().getPlayerTeam("constellation_test")
                : server.getScoreboard().addPlayerTeam("constellation_test");
        server.getScoreboard().addPlayerToTeam(alice.getScoreboardName(), team);
        server.getScoreboard().addPlayerToTeam(bob.getScoreboardName(), team);
        // The loner is reset while still in PLAYER mode, so they hold an empty chart of their own
        // before the shared modes start.
        ConstellationService.reset(loner);

        // TEAM: one constellation, and names on it.
        Config.setMode(Config.Mode.TEAM);
        // In TEAM mode this reset clears the chart Alice and Bob share.
        ConstellationService.reset(alice);
        ConstellationService.grantPoints(alice, 5);
        // Points granted to Alice are read through Bob.
        check("team: points are pooled", group(bob).points() == 5);
        light(alice, "forge_firemaking");
        check("team: a star one teammate lights is lit for the other", group(bob).isLit(id("forge_firemaking")));
        check("team: they spent from the same pool", group(bob).points() == 4);
        check("team: a player without a team keeps their own constellation", !group(loner).isLit(id("forge_firemaking")));
        // The snapshot's group name must mention the team name.
        check("team: the chart names the team",
                ConstellationService.snapshot(alice).group().map(name -> name.getString().contains("constellation_test")).orElse(false));

        // SERVER: everyone, one chart.
        Config.setMode(Config.Mode.SERVER);
        // In SERVER mode resetting Alice clears the one chart everyone shares.
        ConstellationService.reset(alice);
        lightFree(alice, "arsenal_stone_arms");
        check("server: everyone shares one constellation", group(loner).isLit(id("arsenal_stone_arms"))
                && group(bob).isLit(id("arsenal_stone_arms")));

        // Back to per player, and leave nothing behind for the next phase.
        ConstellationService.reset(alice);
        // The check expects the Firemaking lit on the team chart not to show on Alice's own chart.
        Config.setMode(Config.Mode.PLAYER);
        check("player: back to one constellation each", !group(alice).isLit(id("forge_firemaking")));
        // Removing the team leaves no scoreboard state behind for later phases.
        server.getScoreboard().removePlayerTeam(team);
    }

    // ── plumbing ──────────────────────────────────────────────────────────────────────────────────────────────────

    private static <T> boolean resolves(String target, Registry<T> registry) {
        // A leading # names a tag, which resolves when it has at least one entry, so an empty tag
        // fails; otherwise the id must be registered. Identifier.parse throws on a malformed id,
        // which ends up as a crash failure.
        if (target.startsWith("#")) {
            TagKey<T> tag = TagKey.create(registry.key(), Identifier.parse(target.substring(1)));
            return registry.getTagOrEmpty(tag).iterator().hasNext();
        }
        return registry.containsKey(Identifier.parse(target));
    }

    /**
     * Package-visible so ConstellationAudit can report through it as a method reference.
     */
    static void check(String name, boolean ok) {
        checks++;
        if (ok) {
            LOG.info("{} PASS {}", TAG, name);
        } else {
            LOG.error("{} FAIL {}", TAG, name);
            failures.add(name);
        }
    }
}
