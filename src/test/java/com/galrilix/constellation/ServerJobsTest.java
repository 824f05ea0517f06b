/*
 * Exercises the server's jobs as two players, Alex and Bea, would, on one server whose config
 * needs 3 kills for each bounty. The join welcome and the snapshot sent on join are captured in
 * the class setup, because the per-test reset clears each player's sent log. Before each test, the
 * mode is set back to player, everyone's progress is reset, 20 ticks run and both logs are
 * cleared. Tests then act through block breaking, attacks, ticks, client payloads and commands,
 * and read the results from Groups.progress, sent payloads, chat and the action bar.
 */
package com.galrilix.constellation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrilix.constellation.data.GroupProgress;
import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.server.Groups;
import com.galrilix.constellation.star.Constellation;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The server's jobs, driven as players drive them: deeds, payloads, pins, modes and the command. */
class ServerJobsTest extends ServerHarness {
    private static ServerPlayer alex;
    private static ServerPlayer bea;
    /**
     * Captured right after joining, because the reset before each test clears the log that held
     * them.
     */
    private static List<String> welcome;
    private static boolean snapshotOnJoin;

    @BeforeAll
    static void startServer() {
        start("{\"bountyMobs\": 3}");
        alex = server.join("Alex");
        welcome = lines(alex, false);
        snapshotOnJoin = !sent(alex, Payloads.Snapshot.class).isEmpty();
        bea = server.join("Bea");
    }

    @BeforeEach
    void resetProgress() {
        // Player mode is restored first, so the reset and all later checks apply to each player's
        // own progress.
        command(alex, "constellation mode player");
        command(alex, "constellation reset @a");
        ticks(20);
        clear(alex);
        clear(bea);
    }

    private static GroupProgress progress(ServerPlayer player) {
        return Groups.progress(player);
    }

    @Test
    void configFileIsWrittenAndKeepsTheUsersValues() throws Exception {
        // The start helper wrote the user's config here, and loading it is expected to add
        // defaults such as lockTrades.
        Path file = Path.of("run/config/galrilix_constellation.json");
        String written = Files.readString(file);
        assertEquals(3, Config.bountyMobs());
        assertTrue(written.contains("\"bountyMobs\": 3") && written.contains("\"lockTrades\": true"), written);

        // With unreadable JSON, loading is expected to fall back to the default of 20 and to leave
        // the user's file unchanged.
        write(file, "{\"bountyMobs\": 5,");
        try {
            Config.load();
            assertEquals(20, Config.bountyMobs());
            assertEquals("{\"bountyMobs\": 5,", Files.readString(file));
            // After loading this file, the test expects the mode to stay PLAYER.
            write(file, "{\"progressionMode\": \"team\"}");
            Config.load();
            assertEquals(Config.Mode.PLAYER, Config.mode());
        } finally {
            // Restores the original file and reloads it, so later tests see bountyMobs 3 again.
            write(file, written);
            Config.load();
        }
    }

    @Test
    void theDataPackLoads() {
        // These counts come from the bundled data pack: 5 domains, 7 eras and 33 stars. A change
        // to the pack changes them.
        assertEquals(5, Constellation.domains().size());
        assertEquals(7, Constellation.eraCount());
        assertEquals(33, Constellation.stars().size());
    }

    @Test
    void joiningWelcomesAndSendsASnapshot() {
        assertTrue(welcome.getFirst().startsWith("Welcome beneath"), welcome::toString);
        assertTrue(snapshotOnJoin);
    }

    @Test
    void breakingLogsFinishesTheDeedAndPaysOnce() {
        breakLogs(alex, 40);
        ticks(40);
        assertEquals(1, progress(alex).points());
        assertTrue(progress(alex).done().contains("galrilix_constellation:stone|mine:#minecraft:logs"));
        // Exactly one DeedDone payload is expected, so the deed pays once even though more logs
        // were broken.
        assertEquals(List.of(new Payloads.DeedDone(0, 0, 1)), sent(alex, Payloads.DeedDone.class));
        assertTrue(chat(alex).contains("Timber"), chat(alex));
    }

    @Test
    void monsterKillsFillTheBounty() {
        for (int i = 0; i < 7; i++) {
            LivingEntity zombie = new LivingEntity(EntityTypes.ZOMBIE, alex.level()) { };
            alex.attack(zombie);
        }
        ticks(20);
        // Three kills a bounty point, twice; the seventh kill carries over. Five also finish the slaying deed.
        assertEquals(2 + 1, progress(alex).points());
        assertEquals(1, progress(alex).count("bounty"));
        assertTrue(actionBar(alex).contains("+2"), actionBar(alex));
    }

    @Test
    void twentyMinutesOfPlayFinishTheClockDeed() {
        // At 20 ticks a second, 20 x 60 x 20 = 24000 ticks make twenty minutes. Both players
        // finish their own deed in player mode.
        ticks(20 * 60 * 20);
        assertTrue(progress(alex).done().contains("galrilix_constellation:stone|play_time"));
        assertTrue(progress(bea).done().contains("galrilix_constellation:stone|play_time"));
    }

    @Test
    void theLightPayloadLightsCelebratesAndAnnouncesTheEra() {
        // Two points are enough for the two first-gate stars, at 1 point each. After lighting
        // firemaking, 1 point is left.
        command(alex, "constellation points @s 2");
        fromClient(alex, new Payloads.Light(ConstellationMod.id("forge_firemaking")));
        assertTrue(progress(alex).isLit(ConstellationMod.id("forge_firemaking")));
        assertEquals(1, progress(alex).points());
        assertEquals(List.of(new Payloads.StarLit(ConstellationMod.id("forge_firemaking"))), sent(alex, Payloads.StarLit.class));
        assertTrue(chat(alex).contains("Firemaking"), chat(alex));

        // Lighting stone arms closes the first gate, so Alex gets EraReached(1) and one title.
        // Bea's chat names Alex and the new age, while Bea's own progress stays dark.
        fromClient(alex, new Payloads.Light(ConstellationMod.id("arsenal_stone_arms")));
        assertEquals(List.of(new Payloads.EraReached(1)), sent(alex, Payloads.EraReached.class));
        assertEquals(1, sent(alex, ClientboundSetTitleTextPacket.class).size());
        assertTrue(chat(bea).contains("Alex") && chat(bea).contains("Iron Age"), chat(bea));
        assertFalse(progress(bea).isLit(ConstellationMod.id("forge_firemaking")));
    }

    @Test
    void aStarThatIsNotAvailableStaysDark() {
        // With nothing lit, ironworking is not available. The server sends no StarLit, only one
        // Snapshot in reply.
        fromClient(alex, new Payloads.Light(ConstellationMod.id("forge_ironworking")));
        assertTrue(progress(alex).lit().isEmpty());
        assertTrue(sent(alex, Payloads.StarLit.class).isEmpty());
        assertEquals(1, sent(alex, Payloads.Snapshot.class).size());
    }

    @Test
    void theTogglePinPayloadPinsAndUnpins() {
        String logs = "galrilix_constellation:stone|mine:#minecraft:logs";
        // Each toggle is answered with a snapshot whose pinned list reflects it, so toggling twice
        // pins the key and then unpins it.
        fromClient(alex, new Payloads.TogglePin(logs));
        assertEquals(List.of(logs), sent(alex, Payloads.Snapshot.class).getLast().pinned());
        fromClient(alex, new Payloads.TogglePin(logs));
        assertTrue(sent(alex, Payloads.Snapshot.class).getLast().pinned().isEmpty());
    }

    @Test
    void theRequestPayloadIsAnsweredWithASnapshot() {
        command(alex, "constellation points @s 4");
        // Clears the log so the snapshot found below is the reply to the Request. Its bountyGoal
        // is the configured 3.
        clear(alex);
        fromClient(alex, new Payloads.Request());
        Payloads.Snapshot snapshot = sent(alex, Payloads.Snapshot.class).getLast();
        assertEquals(4, snapshot.points());
        assertEquals(3, snapshot.bountyGoal());
    }

    @Test
    void teamAndServerModesShareProgress() {
        // In team mode, players on the same scoreboard team share one record. In server mode,
        // everyone shares one. Returning to player mode shows that Bea's own record never took any
        // of it.
        var team = server.getScoreboard().addPlayerTeam("crew");
        server.getScoreboard().addPlayerToTeam("Alex", team);
        server.getScoreboard().addPlayerToTeam("Bea", team);
        command(alex, "constellation mode team");
        command(alex, "constellation light @s forge_firemaking");
        assertTrue(progress(bea).isLit(ConstellationMod.id("forge_firemaking")));
        assertTrue(chat(alex).contains("Team"), chat(alex));

        server.getScoreboard().removePlayerTeam(team);
        command(alex, "constellation mode server");
        command(alex, "constellation points @s 3");
        assertEquals(3, progress(bea).points());

        command(alex, "constellation mode player");
        assertEquals(0, progress(bea).points());
        assertFalse(progress(bea).isLit(ConstellationMod.id("forge_firemaking")));
    }

    @Test
    void theCommandReportsAndChangesProgress() {
        command(alex, "constellation");
        assertTrue(chat(alex).contains("Stone Age"), chat(alex));
        command(alex, "constellation points @s 5");
        // Lighting gemcutting through the command also lights its prerequisites and leaves the 5
        // points untouched.
        command(alex, "constellation light @s forge_gemcutting");
        assertTrue(progress(alex).lit().containsAll(List.of(ConstellationMod.id("forge_firemaking"),
                ConstellationMod.id("forge_ironworking"), ConstellationMod.id("forge_gemcutting"))));
        assertEquals(5, progress(alex).points());
        clear(alex);
        command(alex, "constellation stars");
        assertTrue(chat(alex).contains("Gemcutting  3✦  lit"), chat(alex));
        // Setting the era to nether puts the lit stars at era 3.
        command(alex, "constellation era @s nether");
        assertEquals(3, Constellation.currentEra(progress(alex).lit()));
        command(alex, "constellation mode");
        assertTrue(chat(alex).contains("Player"), chat(alex));
        command(alex, "constellation reset @s");
        assertTrue(progress(alex).lit().isEmpty() && progress(alex).points() == 0);
    }

    @Test
    void theCommandRefusesWhatItDoesNotKnow() {
        // Each unknown argument is named back in chat, and nothing changes: no star is lit and the
        // mode stays PLAYER.
        command(alex, "constellation light @s nonesuch");
        command(alex, "constellation era @s bronze");
        command(alex, "constellation mode chaos");
        String chat = chat(alex);
        assertTrue(chat.contains("nonesuch") && chat.contains("bronze") && chat.contains("chaos"), chat);
        assertTrue(progress(alex).lit().isEmpty());
        assertEquals(Config.Mode.PLAYER, Config.mode());

        // The test expects Bea's points command to change nothing.
        command(bea, "constellation points @s 9");
        assertEquals(0, progress(bea).points());
    }
}
