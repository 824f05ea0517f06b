// Stand-in for Minecraft's net.minecraft.world.level.Level.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.scores.Scoreboard;

import org.jspecify.annotations.Nullable;

/** A dimension: placed blocks (air elsewhere); entities are not kept. */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");

    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    protected Level(ResourceKey<Level> dimension) { this.dimension = dimension; }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(path));
    }

    public ResourceKey<Level> dimension() { return dimension; }

    /** None on the client. */
    public @Nullable MinecraftServer getServer() { return null; }

    /**
     * Derived from getServer here; vanilla sets this flag when the level is constructed.
     */
    public boolean isClientSide() { return getServer() == null; }

    public abstract Scoreboard getScoreboard();

    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }

    /**
     * Always true with no neighbour updates, unlike vanilla, which returns false outside build
     * height.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return blocks.remove(pos) != null; }
    public boolean addFreshEntity(Entity entity) { return true; }
}
