// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry (Fabric is not available here).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** The HUD layers in drawing order; vanilla layers (which draw nothing here) are the anchors. */
public final class HudElementRegistry {
    private static final List<Entry> ELEMENTS = new ArrayList<>(List.of(
            new Entry(VanillaHudElements.MOB_EFFECTS, (graphics, delta) -> {})));

    private HudElementRegistry() {}

    public static void attachElementAfter(Identifier afterThis, Identifier identifier, HudElement element) {
        int index = indexOf(afterThis);
        if (index < 0) throw new IllegalArgumentException("No HUD element " + afterThis);
        ELEMENTS.add(index + 1, new Entry(identifier, element));
    }

    /** Glue: the layers in drawing order. */
    public static List<HudElement> elements() {
        return ELEMENTS.stream().map(Entry::element).toList();
    }

    private static int indexOf(Identifier id) {
        for (int i = 0; i < ELEMENTS.size(); i++) {
            if (ELEMENTS.get(i).id().equals(id)) return i;
        }
        return -1;
    }

    private record Entry(Identifier id, HudElement element) {}
}
