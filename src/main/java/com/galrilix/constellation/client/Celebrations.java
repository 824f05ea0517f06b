/*
 * Turns server notifications into client-side feedback. Each handler looks up the named era, deed
 * or star in the client's constellation index and shows a toast, plus a chart flash for stars or
 * an item animation for eras. Each handler checks the index range or the star lookup first and
 * ignores payloads that don't match the client's data.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.net.Payloads;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.Deed;
import com.galrilix.constellation.star.Star;

import java.util.List;

import net.minecraft.client.Minecraft;

/**
 * Client-side reactions to "deed completed", "star lit" and "era reached": toasts, a chart
 * flash and an item-activation animation.
 */
final class Celebrations {
    private Celebrations() {}

    static void deedDone(Payloads.DeedDone payload) {
        // With 3 eras, an era value of 3 or -1 is dropped here before Constellation.era is called.
        if (payload.era() < 0 || payload.era() >= Constellation.eraCount()) return;
        List<Deed> deeds = Constellation.era(payload.era()).deeds();
        // The deed index is checked against the deed list of the era that was just validated.
        if (payload.deed() < 0 || payload.deed() >= deeds.size()) return;
        Minecraft.getInstance().gui.toastManager().addToast(new DeedToast(deeds.get(payload.deed())));
    }

    static void starLit(Payloads.StarLit payload) {
        Star star = Constellation.star(payload.star());
        // An id that Constellation.star resolves to null is ignored.
        if (star == null) return;
        Minecraft.getInstance().gui.toastManager().addToast(new StarToast(star));
        // The star is also highlighted on the chart screen, not only toasted.
        StarChartScreen.flash(payload.star());
    }

    static void eraReached(Payloads.EraReached payload) {
        if (payload.era() < 0 || payload.era() >= Constellation.eraCount()) return;
        Minecraft client = Minecraft.getInstance();
        client.gui.toastManager().addToast(new EraToast(payload.era()));
        // Plays the full-screen item activation animation with the era's icon stack.
        client.gameRenderer.displayItemActivation(Constellation.era(payload.era()).iconStack());
    }
}
