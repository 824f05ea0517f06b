// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks.
package net.minecraft.world.level.block;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** The vanilla blocks of the subset; all exist before any is registered, so the bootstrap may start anywhere. */
public final class Blocks {
    private static final Map<String, Block> PENDING = new LinkedHashMap<>();
    public static final Block AIR = register("air");
    public static final Block ANCIENT_DEBRIS = register("ancient_debris");
    public static final Block ANVIL = register("anvil");
    public static final Block BEACON = register("beacon");
    public static final Block BLAST_FURNACE = register("blast_furnace");
    public static final Block BREWING_STAND = register("brewing_stand");
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table");
    public static final Block CHEST = register("chest");
    public static final Block CHIPPED_ANVIL = register("chipped_anvil");
    public static final Block COBBLESTONE = register("cobblestone");
    public static final Block COBBLESTONE_SLAB = register("cobblestone_slab");
    public static final Block COBBLESTONE_STAIRS = register("cobblestone_stairs");
    public static final Block COBBLESTONE_WALL = register("cobblestone_wall");
    public static final Block CRAFTER = register("crafter");
    public static final Block CRAFTING_TABLE = register("crafting_table");
    public static final Block DAMAGED_ANVIL = register("damaged_anvil");
    public static final Block DIAMOND_ORE = register("diamond_ore");
    public static final Block DROPPER = register("dropper");
    public static final Block ENCHANTING_TABLE = register("enchanting_table");
    public static final Block END_STONE = register("end_stone");
    public static final Block ENDER_CHEST = register("ender_chest");
    public static final Block FURNACE = register("furnace");
    public static final Block GLASS = register("glass");
    public static final Block GRINDSTONE = register("grindstone");
    public static final Block HEAVY_CORE = register("heavy_core");
    public static final Block HOPPER = register("hopper");
    public static final Block IRON_BLOCK = register("iron_block");
    public static final Block IRON_ORE = register("iron_ore");
    public static final Block OAK_LOG = register("oak_log");
    public static final Block OAK_PLANKS = register("oak_planks");
    public static final Block OBSIDIAN = register("obsidian");
    public static final Block PURPUR_BLOCK = register("purpur_block");
    public static final Block QUARTZ_BLOCK = register("quartz_block");
    public static final Block RAIL = register("rail");
    public static final Block REDSTONE_WIRE = register("redstone_wire");
    public static final Block SHULKER_BOX = register("shulker_box");
    public static final Block SMITHING_TABLE = register("smithing_table");
    public static final Block SMOKER = register("smoker");
    public static final Block SMOOTH_STONE = register("smooth_stone");
    public static final Block STONE = register("stone");
    public static final Block STONE_BRICKS = register("stone_bricks");
    public static final Block STONECUTTER = register("stonecutter");
    public static final Block SUGAR_CANE = register("sugar_cane");

    static {
        PENDING.forEach((name, block) -> BuiltInRegistries.BLOCK.register(
                ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)), block));
    }

    private Blocks() {
    }

    private static Block register(String name) {
        Block block = new Block();
        PENDING.put(name, block);
        return block;
    }
}
