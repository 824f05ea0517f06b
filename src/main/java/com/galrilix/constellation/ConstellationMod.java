/*
 * Mod entry point that wires up the common side at startup. It sets up progress attachments and
 * network payloads, and registers three data-driven registries that are synced to clients. It
 * hooks a rebuild of the constellation index onto tag loading, then loads configuration and
 * registers server events and commands. Through that hook the index is rebuilt from the registries
 * passed in on each tag reload, rather than built once here.
 */
package com.galrilix.constellation;

import com.galrilix.constellation.data.ProgressAttachments;
import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.server.ConstellationCommands;
import com.galrilix.constellation.server.ConstellationEvents;
import com.galrilix.constellation.server.SelfTest;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Domain;
import com.galrilix.constellation.star.Era;
import com.galrilix.constellation.star.Star;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.CommonLifecycleEvents;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConstellationMod implements ModInitializer {
    public static final String MODID = "galrilix_constellation";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * Builds an identifier in this mod's namespace; for example id("main") gives
     * galrilix_constellation:main.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MODID, path);
    }

    @Override
    public void onInitialize() {
        ProgressAttachments.init();
        Payloads.register();

        // Domains, eras and stars are data-driven registry entries synced to clients.
        DynamicRegistries.registerSynced(Constellation.DOMAIN_REGISTRY, Domain.CODEC);
        DynamicRegistries.registerSynced(Constellation.ERA_REGISTRY, Era.CODEC);
        DynamicRegistries.registerSynced(Constellation.STAR_REGISTRY, Star.CODEC);

        // Rebuild the constellation index whenever tags are (re)loaded.
        CommonLifecycleEvents.TAGS_LOADED.register((registries, client) -> Constellation.rebuild(registries));

        Config.load();
        ConstellationEvents.register();
        ConstellationCommands.register();

        // Boolean.getBoolean reads a JVM system property, so this branch runs only when the game
        // is launched with -Dgalrilix.selftest=true.
        if (Boolean.getBoolean("galrilix.selftest")) {
            SelfTest.runIfEnabled();
        }
    }
}
