/*
 * Client entry point that registers the star chart key, routes each server payload type to its
 * handler, and attaches HUD and tooltip hooks. It also clears cached state on disconnect. Every
 * receiver hands its work to the client thread via execute before touching ClientState or the GUI,
 * because network callbacks don't run on that thread. The chart key is polled once per client tick
 * rather than handled as an event.
 */
package com.galrilix.constellation.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.galrilix.constellation.ConstellationMod;
import com.galrilix.constellation.net.Payloads;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.KeyMapping;

import org.lwjgl.glfw.GLFW;

public class ConstellationClient implements ClientModInitializer {
    /** Mod controls get their own keymap section. */
    public static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(ConstellationMod.id("main"));

    /** Opens the star chart; defaults to N and is rebindable in Controls. */
    public static final KeyMapping OPEN_CHART = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.galrilix_constellation.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_N,
            CATEGORY));

    @Override
    public void onInitializeClient() {
        // Payloads are handled on the client thread.
        ClientPlayNetworking.registerGlobalReceiver(Payloads.Snapshot.TYPE,
                (payload, context) -> context.client().execute(() -> ClientState.accept(payload)));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.DeedDone.TYPE,
                (payload, context) -> context.client().execute(() -> Celebrations.deedDone(payload)));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.StarLit.TYPE,
                (payload, context) -> context.client().execute(() -> Celebrations.starLit(payload)));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.EraReached.TYPE,
                (payload, context) -> context.client().execute(() -> Celebrations.eraReached(payload)));
        ClientPlayNetworking.registerGlobalReceiver(Payloads.LockedResult.TYPE,
                (payload, context) -> context.client().execute(() -> LockedResultOverlay.accept(payload)));

        LockedResultOverlay.register();
        TooltipLocks.register();
        // The pinned-deed tracker is drawn right after the vanilla mob effects.
        HudElementRegistry.attachElementAfter(VanillaHudElements.MOB_EFFECTS, ConstellationMod.id("pinned_tracker"),
                new PinnedTracker());

        // Forget the last snapshot when leaving a server.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientState.clear());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // consumeClick returns true once per queued press, so this loop drains every press
            // from this tick; without draining, leftover presses would fire on later ticks.
            while (OPEN_CHART.consumeClick()) {
                // Presses made with no player in the world, or while another screen is open, are
                // consumed and dropped rather than opening the chart later.
                if (client.player != null && client.gui.screen() == null) {
                    client.setScreenAndShow(new StarChartScreen());
                }
            }
        });

        ChartShowcase.registerIfEnabled();
    }
}
