package com.galrilix.constellation.client;

import com.galrilix.constellation.ConstellationMod;

import java.util.function.Consumer;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;

/**
 * A screenshot grabber, not a feature: when the game is launched with
 * {@code -Dgalrilix_constellation.showchart=true}, it drives the world through commands, saves
 * screenshots of the chart and HUD at fixed ticks, then quits. Nothing here runs in normal play.
 */
final class ChartShowcase {
    private static final String PROPERTY = ConstellationMod.MODID + ".showchart";
    private static int tick;

    private ChartShowcase() {}

    static void registerIfEnabled() {
        if (!Boolean.getBoolean(PROPERTY)) return;
        ConstellationMod.LOGGER.info("[showchart] armed");
        ClientTickEvents.END_CLIENT_TICK.register(ChartShowcase::onTick);
    }

    private static void onTick(Minecraft client) {
        // Ticks count only while in a world, so the schedule below starts from joining, not from
        // launch.
        if (client.player == null || client.level == null) return;
        tick++;
        // Each step fires exactly once, because the counter never resets. The gaps leave the
        // server time to apply commands and send snapshots before the next step.
        switch (tick) {
            case 20 -> command(client, "gamemode survival");
            case 25 -> command(client, "constellation reset @s");
            // Advance to a mid-game state rather than showing an empty chart.
            case 45 -> command(client, "constellation era @s nether");
            case 55 -> {
                command(client, "constellation light @s arcana_brewing");
                command(client, "constellation light @s frontier_portalcraft");
                command(client, "constellation points @s 7");
            }
            case 70 -> {
                // Pin a couple of deeds through the regular client action.
                ClientState.togglePin(3, 2);
                ClientState.togglePin(3, 3);
            }
            case 90 -> client.setScreenAndShow(new StarChartScreen());

            // The whole overview, then a selected star, then the rules, then a zoomed crop.
            case 620 -> capture(client, "the overview");
            // A no-op if the chart has been closed in the meantime.
            case 630 -> screen(client, chart -> chart.selectForShowcase(ConstellationMod.id("frontier_nether_gate")));
            case 665 -> capture(client, "a star ready to light");
            case 675 -> screen(client, StarChartScreen::showRulesForShowcase);
            case 710 -> capture(client, "the rules");
            case 720 -> screen(client, chart -> {
                chart.zoomForShowcase(1.9f);
                chart.selectForShowcase(ConstellationMod.id("forge_netherforge"));
            });
            case 755 -> capture(client, "a close-up");

            // The HUD with no screen open, showing the pinned-deed tracker.
            case 765 -> client.gui.setScreen(null);
            case 800 -> capture(client, "the pinned-deed tracker");

            case 820 -> {
                ConstellationMod.LOGGER.info("[showchart] COMPLETE - see run/screenshots");
                // Quits only after the last capture.
                client.stop();
            }
        }
    }

    private static void command(Minecraft client, String command) {
        client.player.connection.sendCommand(command);
    }

    private static void screen(Minecraft client, Consumer<StarChartScreen> action) {
        // Actions are silently skipped unless the chart screen is the one open.
        if (client.gui.screen() instanceof StarChartScreen chart) action.accept(chart);
    }

    private static void capture(Minecraft client, String what) {
        ConstellationMod.LOGGER.info("[showchart] capturing {}", what);
        Screenshot.grab(client, false);
    }
}
