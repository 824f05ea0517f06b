/*
 * Checks the star rules and service helpers against the bundled data pack on one server. The
 * config raises the challenge scale to 1.5, needs 4 kills for each bounty and pays 2 points for
 * it. Most checks call the static methods with hand-built sets of lit stars; the last ones use a
 * joined player or plain value objects.
 */
package com.galrilix.constellation;

import static com.galrilix.constellation.star.Constellation.Status.AVAILABLE;
import static com.galrilix.constellation.star.Constellation.Status.LIT;
import static com.galrilix.constellation.star.Constellation.Status.NEEDS_POINTS;
import static com.galrilix.constellation.star.Constellation.Status.NEEDS_PREREQUISITE;
import static com.galrilix.constellation.star.Constellation.Status.RING_CLOSED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.data.PlayerProgress;
import com.galrilix.constellation.server.ConstellationService;
import com.galrilix.constellation.server.Groups;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.LockText;
import com.galrilix.constellation.star.Objective;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, over the real data pack, with a harder challenge scale and a richer bounty. */
class RulesTest extends ServerHarness {
    private static final Identifier STONE = id("stone");
    private static final Identifier FIREMAKING = id("forge_firemaking");
    private static final Identifier IRONWORKING = id("forge_ironworking");
    private static final Identifier GEMCUTTING = id("forge_gemcutting");
    private static final Identifier STONE_ARMS = id("arsenal_stone_arms");

    @BeforeAll
    static void load() {
        // With this config, deed targets are multiplied by 1.5, and each bounty needs 4 kills and
        // pays 2 points.
        start("{\"challengeScale\": 1.5, \"bountyMobs\": 4, \"bountyPoints\": 2}");
    }

    private static Identifier id(String path) {
        return ConstellationMod.id(path);
    }

    @Test
    void statusNamesWhatStandsInTheWay() {
        Set<Identifier> ironOpen = Set.of(FIREMAKING, STONE_ARMS);
        // The cases show the order of the checks: a lit star reports LIT even with 0 points, a
        // closed ring wins even with 99 points, and firemaking needs 1 point.
        assertEquals(NEEDS_POINTS, Constellation.status(FIREMAKING, Set.of(), 0));
        assertEquals(AVAILABLE, Constellation.status(FIREMAKING, Set.of(), 1));
        assertEquals(LIT, Constellation.status(FIREMAKING, Set.of(FIREMAKING), 0));
        // Ironworking stays behind the ring until stone arms also closes the first gate. An
        // unknown id reports RING_CLOSED as well.
        assertEquals(RING_CLOSED, Constellation.status(IRONWORKING, Set.of(FIREMAKING), 99));
        assertEquals(AVAILABLE, Constellation.status(IRONWORKING, ironOpen, 2));
        assertEquals(NEEDS_PREREQUISITE, Constellation.status(id("industry_mechanisms"), ironOpen, 99));
        assertEquals(RING_CLOSED, Constellation.status(id("nonesuch"), ironOpen, 99));
    }

    @Test
    void ringsOpenOneGateAtATime() {
        assertEquals(0, Constellation.currentEra(Set.of(FIREMAKING)));
        assertEquals(1, Constellation.currentEra(Set.of(FIREMAKING, STONE_ARMS)));
        // Stars lit further out do not open an inner gate.
        assertEquals(0, Constellation.currentEra(Set.of(FIREMAKING, IRONWORKING, GEMCUTTING)));
        // With every star lit, the era is 6, the last of the seven eras.
        assertEquals(6, Constellation.currentEra(Set.copyOf(Constellation.starIds())));
    }

    @Test
    void aPrerequisiteIsTheNearestStarFurtherInOnItsHeading() {
        // An innermost star, like firemaking or bookbinding, has no prerequisite. An unknown id
        // also returns null.
        assertEquals(FIREMAKING, Constellation.prerequisite(IRONWORKING));
        assertNull(Constellation.prerequisite(FIREMAKING));
        assertNull(Constellation.prerequisite(id("arcana_bookbinding")));
        assertEquals(id("arsenal_heavy_core"), Constellation.prerequisite(id("arsenal_wings")));
        assertNull(Constellation.prerequisite(id("nonesuch")));
    }

    @Test
    void aCraftNamesEachGuardingStarOnce() {
        ItemStack cobble = new ItemStack(Items.COBBLESTONE);
        // The stone pickaxe uses cobblestone twice, yet each guarding star appears only once. The
        // wooden pickaxe has no guard and returns an empty list.
        assertEquals(List.of(STONE_ARMS, FIREMAKING), Constellation.craftStars(
                List.of(cobble, cobble, new ItemStack(Items.STICK)), new ItemStack(Items.STONE_PICKAXE)));
        assertEquals(List.of(), Constellation.craftStars(List.of(new ItemStack(Items.OAK_PLANKS)),
                new ItemStack(Items.WOODEN_PICKAXE)));
    }

    @Test
    void theCheapestGateCountsThePrerequisitesItDragsIn() {
        // Returns the stars still needed to pass the given gate. Once both first-gate stars are
        // lit, nothing is left to do.
        assertEquals(Set.of(FIREMAKING, STONE_ARMS), ConstellationService.cheapestGate(0, Set.of()));
        assertEquals(Set.of(STONE_ARMS), ConstellationService.cheapestGate(0, Set.of(FIREMAKING)));
        assertEquals(Set.of(), ConstellationService.cheapestGate(0, Set.of(FIREMAKING, STONE_ARMS)));
        // Gate 1 needs three more stars, each costing 2, once their prerequisites are counted.
        Set<Identifier> iron = ConstellationService.cheapestGate(1, Set.of(FIREMAKING, STONE_ARMS));
        assertEquals(3, iron.size());
        assertTrue(iron.stream().allMatch(star -> Constellation.star(star).cost() == 2), iron::toString);
    }

    @Test
    void theClosurePutsPrerequisitesFirstAndSkipsLitStars() {
        // Prerequisites come before the star that needs them, and stars already lit are left out.
        assertEquals(List.of(FIREMAKING, IRONWORKING, GEMCUTTING),
                List.copyOf(ConstellationService.closure(List.of(GEMCUTTING), Set.of())));
        assertEquals(List.of(GEMCUTTING),
                List.copyOf(ConstellationService.closure(List.of(GEMCUTTING), Set.of(FIREMAKING, IRONWORKING))));
    }

    @Test
    void progressCountsMinutesAndReportsFinishedDeedsInFull() {
        // Deed 3 of era 0 is the play-time objective and deed 0 is the logs objective.
        Objective playTime = Constellation.era(0).deeds().get(3).objective();
        Objective logs = Constellation.era(0).deeds().get(0).objective();
        GroupProgress progress = GroupProgress.NEW.add(GroupProgress.deedKey(STONE, playTime), 150)
                .withDone(GroupProgress.deedKey(STONE, logs), 1);
        // A stored play time of 150 reports as 2 whole minutes.
        assertEquals(2, ConstellationService.progress(progress, STONE, playTime));
        // A finished deed reports its full scaled target: 32 x 1.5 = 48.
        assertEquals(48, ConstellationService.progress(progress, STONE, logs));
        // Marking the logs deed done with 1 added that 1 point.
        assertEquals(1, progress.points());
    }

    @Test
    void theChallengeScaleRoundsButNeverDropsBelowOne() {
        // 32 x 1.5 = 48, 1 x 1.5 = 1.5 rounds up to 2, and 0 x 1.5 = 0 is raised to the floor of
        // 1.
        assertEquals(48, Config.scaled(32));
        assertEquals(2, Config.scaled(1));
        assertEquals(1, Config.scaled(0));
    }

    @Test
    void scaledDeedsAndBountiesPayByTheConfig() {
        ServerPlayer player = server.join("Alex");
        ticks(20);
        for (int i = 0; i < 9; i++) player.attack(new LivingEntity(EntityTypes.ZOMBIE, player.level()) { });
        ticks(20);
        // Nine kills: two bounties of 2 points, one kill carried over, and the slaying deed (5 x 1.5 = 8) done.
        assertEquals(2 * 2 + 1, Groups.progress(player).points());
        // The bounty counter keeps the kills since the last payout: 9 - 2 x 4 = 1.
        assertEquals(1, Groups.progress(player).count(ConstellationService.BOUNTY));
    }

    @Test
    void aSixthPinIsRefused() {
        PlayerProgress data = PlayerProgress.NEW;
        // Six distinct pins are toggled on. The sixth is refused, so only five remain.
        for (int i = 0; i < 6; i++) data = data.withPinToggled("deed" + i);
        assertEquals(Set.of("deed0", "deed1", "deed2", "deed3", "deed4"), data.pinned());
        // Toggling a pinned key removes it, which leaves 4.
        assertEquals(4, data.withPinToggled("deed0").pinned().size());
    }

    @Test
    void joinedNamesSkipRepeatedText() {
        // Names are matched by their text. The repeated "Iron" is dropped, and the rest keep the
        // order they first appeared in.
        Component joined = LockText.joinNames(List.of(Component.literal("Iron"), Component.literal("Gold"),
                Component.literal("Iron")));
        assertEquals("Iron · Gold", joined.getString());
    }
}
