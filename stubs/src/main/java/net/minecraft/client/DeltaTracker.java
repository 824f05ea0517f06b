// Stand-in for Minecraft's net.minecraft.client.DeltaTracker (the game is not available here).
package net.minecraft.client;

/** How far the current frame is between two game ticks. */
public interface DeltaTracker {
    /** Frames are drawn right after a tick, so no part of the next tick has passed yet. */
    DeltaTracker ZERO = ignoreFrozenGame -> 0.0f;

    float getGameTimeDeltaPartialTick(boolean ignoreFrozenGame);
}
