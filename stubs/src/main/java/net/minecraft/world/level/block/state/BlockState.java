// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.*;

/** A placed block (each block has one state). */
public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean isAir() {
        // Only AIR counts; Minecraft also counts cave air and void air.
        return owner == Blocks.AIR;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag);
    }
}
