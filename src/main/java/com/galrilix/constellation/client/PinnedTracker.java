/*
 * Draws a HUD panel listing the player's pinned deeds. Each frame it reads the pin keys and the
 * point total from ClientState. It then resolves each key back to an era and deed index by
 * scanning the whole constellation. Each resolved pin gets one row with an icon, label, reward,
 * progress text and a one-pixel progress bar. Icon stacks are cached per objective in the instance
 * field, so they persist across frames.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Deed;
import com.galrilix.constellation.star.Objective;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** The pinned-objectives tracker: a small panel top-left with live progress bars. */
final class PinnedTracker implements HudElement {
    private static final int X = 4;
    private static final int Y = 4;
    private static final int WIDTH = 164;
    private static final int ROW = 24;
    private static final int BACKGROUND = 0x80000000;
    private static final int HEADER = 0xFFFFD27A;
    private static final int TITLE = 0xFFFFFFFF;
    private static final int SUBTLE = 0xFFA8A8A8;
    private static final int TRACK = 0x60FFFFFF;
    private static final int AQUA = 0xFF6FD3E0;
    private static final int COMPLETE = 0xFF6FBF4A;

    /** One shared icon stack per objective, so each is built only once. */
    private final Map<Objective, ItemStack> icons = new HashMap<>();

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        var pins = ClientState.pinned();
        // Nothing is drawn without pins or without a player in the world.
        if (pins.isEmpty() || minecraft.player == null) return;
        // Hidden while the debug screen is open.
        if (minecraft.getDebugOverlay().showDebugScreen()) return;
        Font font = minecraft.font;

        // 14 header pixels plus 24 per pin, so three pins give 86. The height comes from the pin
        // count before any key is resolved.
        int height = 14 + pins.size() * ROW;
        g.fill(X, Y, X + WIDTH, Y + height, BACKGROUND);
        g.text(font, Component.translatable("galrilix_constellation.tracker.title"), X + 5, Y + 4, HEADER, false);
        String points = ClientState.points() + "✦";
        g.text(font, points, X + WIDTH - 5 - font.width(points), Y + 4, HEADER, false);

        int y = Y + 14;
        for (String key : pins) {
            int[] located = locate(key);
            // Keys that cannot be resolved are skipped without advancing y, so the following rows
            // move up.
            if (located == null) continue;
            drawRow(g, font, located[0], located[1], y);
            y += ROW;
        }
    }

    /** The [era, index] behind a pin key, or {@code null} when it no longer exists. */
    private static int[] locate(String key) {
        // Linear scan over every deed of every era, repeated for each pin on every frame. The
        // first matching key wins.
        for (int e = 0; e < Constellation.eraCount(); e++) {
            var deeds = Constellation.era(e).deeds();
            for (int d = 0; d < deeds.size(); d++) {
                if (ClientState.deedKey(e, d).equals(key)) return new int[] {e, d};
            }
        }
        return null;
    }

    private void drawRow(GuiGraphicsExtractor g, Font font, int era, int index, int y) {
        Deed deed = Constellation.era(era).deeds().get(index);
        Objective objective = deed.objective();
        int have = ClientState.have(era, index);
        int goal = ClientState.goal(era, index);
        // Deeds in the current era or an earlier one are open. Later ones get a grey title and the
        // locked text.
        boolean open = era <= ClientState.era();

        g.pose().pushMatrix();
        g.pose().translate(X + 4, y + 2);
        // At 0.75 scale the 16-pixel item becomes 12 pixels, fitting inside the 24-pixel row.
        g.pose().scale(0.75f, 0.75f);
        // Each icon is built once per objective key and reused on later frames.
        g.fakeItem(icons.computeIfAbsent(objective, Objective::icon), 0, 0);
        g.pose().popMatrix();
        int textX = X + 20;
        int room = WIDTH - 24;

        String reward = "+" + deed.points() + "✦";
        // Room is 140 pixels. The label gives up the reward's width plus a 4-pixel gap, so the two
        // never overlap.
        String label = font.plainSubstrByWidth(objective.label(), room - font.width(reward) - 4);
        g.text(font, label, textX, y + 1, open ? TITLE : SUBTLE, false);
        g.text(font, reward, X + WIDTH - 5 - font.width(reward), y + 1, AQUA, false);

        // Open rows show have / goal, with a minutes suffix for play-time objectives. Locked rows
        // show the translated locked text filled with the deed's era name.
        String line = open
                ? have + " / " + goal + (objective instanceof Objective.PlayTime ? " min" : "")
                : Component.translatable("galrilix_constellation.tracker.locked",
                                Constellation.era(era).nameText())
                        .getString();
        g.text(font, font.plainSubstrByWidth(line, room), textX, y + 11, SUBTLE, false);

        // The bar: earned in colour, the rest a faint track.
        int barY = y + 20;
        g.fill(textX, barY, textX + room, barY + 1, TRACK);
        // With a zero goal or nothing earned, only the track shows. Otherwise the share is capped
        // at 1: have 3 of goal 8 fills 140 × 0.375 = 52.5, truncated to 52 pixels. The bar turns
        // green once have reaches goal.
        if (goal > 0 && have > 0) {
            int filled = (int) (room * Math.min(1.0, (double) have / goal));
            g.fill(textX, barY, textX + filled, barY + 1, have >= goal ? COMPLETE : AQUA);
        }
    }
}
