package com.galrilix.constellation;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Mod configuration, stored as {@code galrilix_constellation.json} in the config directory.
 */
public final class Config {

    private Config() {}

    public enum Mode { PLAYER, TEAM, SERVER }

    /**
     * Resolved once at class load, so the Fabric loader must be up before anything touches this
     * class.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir()
            .resolve(ConstellationMod.MODID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static final class Data {
        Mode progressionMode = Mode.PLAYER;
        /** Multiplier on requirement counts. */
        double challengeScale = 1.0;
        boolean lockGearUse = true;
        boolean lockWorkstations = true;
        boolean lockTrades = true;
        boolean lockTravel = true;
        /** Whether fake players are locked too. Off by default; the self-test
         *  ({@code -Dgalrilix.selftest=true}) always enables it. */
        boolean lockFakePlayers = false;
        /** Bounty mob count (never below 0 when read). */
        int bountyMobs = 20;
        /** Bounty point reward (never below 0 when read). */
        int bountyPoints = 1;
    }

    private static Data data = new Data();

    /** Loads or creates the config file, writing out any newly added defaulted fields. */
    public static void load() {
        try {
            if (Files.exists(FILE)) {
                Data loaded = GSON.fromJson(Files.readString(FILE), Data.class);
                // An empty file parses to null, which is treated as all defaults.
                data = loaded != null ? loaded : new Data();
                // Fields missing from the file keep their initialisers, but an explicit null or an
                // unknown mode name leaves this null, so it is reset here.
                if (data.progressionMode == null) data.progressionMode = Mode.PLAYER;
            }
            // Runs even when the file was absent or just read, so a missing file is created and
            // any fields added since are written back.
            save();
        } catch (IOException | JsonParseException exception) {
            ConstellationMod.LOGGER.warn("Could not load {}, using defaults", FILE, exception);
            // Defaults are kept only in memory; the unreadable file is not overwritten.
            data = new Data();
        }
    }

    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(data));
        } catch (IOException exception) {
            ConstellationMod.LOGGER.warn("Could not save {}", FILE, exception);
        }
    }

    /** Scales a requirement by the configured challenge scale (never below 1). */
    public static int scaled(int count) {
        // Rounds to nearest, then clamps to at least 1. For example, count 3 at scale 1.5 gives
        // 4.5, which becomes 5. At scale 0.1 it gives 0.3, which becomes 0 and then 1.
        return Math.max(1, (int) Math.round(count * data.challengeScale));
    }

    public static Mode mode() { return data.progressionMode; }

    public static void setMode(Mode mode) {
        data.progressionMode = mode;
        save();
    }

    public static boolean lockGearUse() { return data.lockGearUse; }
    public static boolean lockWorkstations() { return data.lockWorkstations; }
    public static boolean lockTrades() { return data.lockTrades; }
    public static boolean lockTravel() { return data.lockTravel; }

    /** A fresh snapshot of the current lock settings each call. */
    public static LockFlags flags() {
        return new LockFlags(lockGearUse(), lockWorkstations(), lockTrades(), lockTravel());
    }

    public static int bountyMobs() { return Math.max(0, data.bountyMobs); }
    public static int bountyPoints() { return Math.max(0, data.bountyPoints); }

    /** Whether fake players should lock like real ones; always true during the self-test. */
    public static boolean lockFakePlayers() {
        // Read on every call, so setting the property at runtime takes effect immediately.
        return Boolean.getBoolean("galrilix.selftest") || data.lockFakePlayers;
    }
}
