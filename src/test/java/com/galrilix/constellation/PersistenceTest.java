/*
 * Checks that progress kept in player mode and in server mode is saved separately and read back
 * after a restart. Alex gets 6 points and a lit star in player mode, then the mode switches to
 * server and the shared pool is set to 2. After the restart, each mode shows its own values.
 */
package com.galrilix.constellation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrilix.constellation.server.Groups;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

/** What a group has earned is saved with the world and read back after a restart. */
class PersistenceTest extends ServerHarness {

    @Test
    void progressSurvivesARestart() {
        start(null);
        ServerPlayer alex = server.join("Alex");
        command(alex, "constellation points @s 6");
        command(alex, "constellation light @s forge_firemaking");
        command(alex, "constellation mode server");
        command(alex, "constellation points @s 2");
        server.stop();

        // Builds the server directly rather than through start, so the run directory holding the
        // saved world is not wiped.
        server = new MinecraftServer();
        server.start();
        alex = server.join("Alex");
        assertEquals(2, Groups.progress(alex).points());
        command(alex, "constellation mode player");
        assertEquals(6, Groups.progress(alex).points());
        assertTrue(Groups.progress(alex).isLit(ConstellationMod.id("forge_firemaking")));
    }
}
