// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

/** The HUD layers in drawing order; vanilla ones draw nothing here, so mod layers simply follow them. */
public final class HudElementRegistry {
    private static final List<HudElement> ELEMENTS = new ArrayList<>();

    public static void attachElementAfter(Identifier afterThis, Identifier identifier, HudElement element) {
        ELEMENTS.add(element);
    }

    /** Stand-in glue. */
    public static List<HudElement> elements() { return ELEMENTS; }
}
