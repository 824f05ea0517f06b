// Stand-in for Minecraft's net.minecraft.world.InteractionHand.
package net.minecraft.world;

/** The hand an action is done with. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
