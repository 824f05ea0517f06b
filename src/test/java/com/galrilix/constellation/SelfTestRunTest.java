package com.galrilix.constellation;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The mod's own self-test, switched on as a server owner would, passes against the live server and halts it. */
class SelfTestRunTest extends ServerHarness {
    private static final Path LOG = Path.of("selftest.log");

    @Test
    void theSelfTestPassesAndHaltsTheServer() throws Exception {
        Files.deleteIfExists(LOG);
        // Set before start so the self-test's log lines reach this file.
        System.setProperty("org.slf4j.simpleLogger.logFile", LOG.toString());
        System.setProperty("galrilix.selftest", "true");
        start(null);
        // start returns with the server already halted by the self-test.
        assertFalse(server.isRunning());
        String log = Files.readString(LOG);
        assertTrue(log.matches("(?s).*\\[constellation] ALL \\d+ CHECKS PASSED.*"), log);
    }
}
