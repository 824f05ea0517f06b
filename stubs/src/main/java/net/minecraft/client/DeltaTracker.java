// Stand-in for Minecraft's net.minecraft.client.DeltaTracker.
package net.minecraft.client;

/** How far the current frame is between two game ticks. */
public interface DeltaTracker {
    /** Stand-in glue: frames are drawn right after a tick. */
    DeltaTracker ZERO = ignoreFrozenGame -> 0.0f;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
