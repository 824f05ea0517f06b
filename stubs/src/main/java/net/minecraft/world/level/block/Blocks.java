// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

/** The vanilla blocks of the subset. */
public final class Blocks {
    /**
     * Built with no properties, unlike Minecraft, where each block carries its own strength, sound
     * and other settings.
     */
    public static final Block AIR = new Block(), ANCIENT_DEBRIS = new Block(), ANVIL = new Block(),
            BEACON = new Block(), BLAST_FURNACE = new Block(), BREWING_STAND = new Block(),
            CARTOGRAPHY_TABLE = new Block(), CHEST = new Block(), CHIPPED_ANVIL = new Block(),
            COBBLESTONE = new Block(), COBBLESTONE_SLAB = new Block(), COBBLESTONE_STAIRS = new Block(),
            COBBLESTONE_WALL = new Block(), CRAFTER = new Block(), CRAFTING_TABLE = new Block(),
            DAMAGED_ANVIL = new Block(), DIAMOND_ORE = new Block(), DROPPER = new Block(),
            ENCHANTING_TABLE = new Block(), END_STONE = new Block(), ENDER_CHEST = new Block(), FURNACE = new Block(),
            GLASS = new Block(), GRINDSTONE = new Block(), HEAVY_CORE = new Block(), HOPPER = new Block(),
            IRON_BLOCK = new Block(), IRON_ORE = new Block(), OAK_LOG = new Block(), OAK_PLANKS = new Block(),
            OBSIDIAN = new Block(), PURPUR_BLOCK = new Block(), QUARTZ_BLOCK = new Block(), RAIL = new Block(),
            REDSTONE_WIRE = new Block(), SHULKER_BOX = new Block(), SMITHING_TABLE = new Block(), SMOKER = new Block(),
            SMOOTH_STONE = new Block(), STONE = new Block(), STONE_BRICKS = new Block(), STONECUTTER = new Block(),
            SUGAR_CANE = new Block();
}
