// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements (Fabric is not available here).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

/** Ids of the vanilla HUD layers, to attach mod layers next to. */
public final class VanillaHudElements {
    public static final Identifier MOB_EFFECTS = Identifier.withDefaultNamespace("mob_effects");

    private VanillaHudElements() {}
}
