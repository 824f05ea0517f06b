// Stand-in for Minecraft's net.minecraft.world.level.block.Block.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;

/** A kind of block, with its one block state. */
public class Block implements ItemLike {
    /**
     * One state per block; Minecraft gives a state for each combination of property values.
     */
    private final BlockState defaultState = new BlockState(this);

    Block() {
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    @Override
    public Item asItem() {
        return Item.byBlock(this);
    }

    public MutableComponent getName() {
        return Component.translatable(BuiltInRegistries.BLOCK.getKey(this).toLanguageKey("block"));
    }

    @Override
    public String toString() {
        return "Block{" + BuiltInRegistries.BLOCK.getKey(this) + "}";
    }
}
