// Stand-in for Minecraft's net.minecraft.world.inventory.ContainerLevelAccess (the game is not available here).
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/** Where a menu's block is, if anywhere: {@link #NULL} for a menu without one. */
public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = action -> {
    };

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return action -> action.accept(level, pos);
    }

    /** Runs the action with the block's level and position, if there is a block. */
    void execute(BiConsumer<Level, BlockPos> action);
}
