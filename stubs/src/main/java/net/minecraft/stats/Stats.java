// Stand-in for Minecraft's net.minecraft.stats.Stats.
package net.minecraft.stats;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The vanilla stat types the mod reads. */
public final class Stats {
    public static final StatType<Block> BLOCK_MINED = new StatType<>();
    public static final StatType<Item> ITEM_CRAFTED = new StatType<>(), ITEM_USED = new StatType<>(),
            ITEM_PICKED_UP = new StatType<>();
    public static final StatType<EntityType<?>> ENTITY_KILLED = new StatType<>();
}
