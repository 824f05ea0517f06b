// Stand-in for Fabric API's net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.resources.Identifier;

/** Ids of the vanilla HUD layers. */
public final class VanillaHudElements {
    public static final Identifier MOB_EFFECTS = Identifier.withDefaultNamespace("mob_effects");
}
