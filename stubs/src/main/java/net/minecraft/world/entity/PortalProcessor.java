// Stand-in for Minecraft's net.minecraft.world.entity.PortalProcessor.
package net.minecraft.world.entity;

/** Marks an entity as standing in a portal; portal timing is left out. */
public class PortalProcessor {
}
