// Stand-in for Minecraft's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.block.*;

/** The vanilla items of the subset with their vanilla facts. */
public final class Items {
    /**
     * Elytra has no repair item here, unlike Minecraft, where phantom membrane repairs it; chorus
     * fruit is not edible, the diamond chestplate has no armor or equip slot, and no item sets a
     * rarity, while Minecraft ranks the nether star, elytra and mace above common.
     */
    public static final Item AIR = block(Blocks.AIR), ANCIENT_DEBRIS = block(Blocks.ANCIENT_DEBRIS),
            ANVIL = block(Blocks.ANVIL), BEACON = block(Blocks.BEACON), BLAST_FURNACE = block(Blocks.BLAST_FURNACE),
            BLAZE_POWDER = item(), BLAZE_ROD = item(), BLAZE_SPAWN_EGG = egg(EntityTypes.BLAZE), BOOK = item(),
            BREEZE_ROD = item(), BREWING_STAND = block(Blocks.BREWING_STAND),
            CARTOGRAPHY_TABLE = block(Blocks.CARTOGRAPHY_TABLE), CHEST = block(Blocks.CHEST),
            CHIPPED_ANVIL = block(Blocks.CHIPPED_ANVIL), CHORUS_FRUIT = item(), CLOCK = item(),
            COBBLESTONE = block(Blocks.COBBLESTONE), COBBLESTONE_SLAB = block(Blocks.COBBLESTONE_SLAB),
            COBBLESTONE_STAIRS = block(Blocks.COBBLESTONE_STAIRS), COBBLESTONE_WALL = block(Blocks.COBBLESTONE_WALL),
            COMPASS = item(), CRAFTER = block(Blocks.CRAFTER), CRAFTING_TABLE = block(Blocks.CRAFTING_TABLE),
            DAMAGED_ANVIL = block(Blocks.DAMAGED_ANVIL), DIAMOND = item(),
            DIAMOND_CHESTPLATE = new Item(new Item.Properties().durability(528)
                    .repairable(tag("repairs_diamond_armor"))),
            DIAMOND_ORE = block(Blocks.DIAMOND_ORE), DIAMOND_PICKAXE = gear("diamond", 1561),
            DIAMOND_SWORD = gear("diamond", 1561), DROPPER = block(Blocks.DROPPER), ECHO_SHARD = item(),
            ELYTRA = new Item(new Item.Properties().durability(432)), EMERALD = item(),
            ENCHANTING_TABLE = block(Blocks.ENCHANTING_TABLE), END_CRYSTAL = item(),
            END_STONE = block(Blocks.END_STONE), ENDER_CHEST = block(Blocks.ENDER_CHEST), ENDER_EYE = item(),
            ENDER_PEARL = new Item(new Item.Properties().stacksTo(16)), ENDERMAN_SPAWN_EGG = egg(EntityTypes.ENDERMAN),
            FIREWORK_STAR = item(), FLINT = item(), FLINT_AND_STEEL = new Item(new Item.Properties().durability(64)),
            FURNACE = block(Blocks.FURNACE), GHAST_TEAR = item(), GLASS = block(Blocks.GLASS), GOLD_INGOT = item(),
            GOLDEN_SWORD = gear("gold", 32), GRINDSTONE = block(Blocks.GRINDSTONE),
            HEAVY_CORE = block(Blocks.HEAVY_CORE), HOPPER = block(Blocks.HOPPER),
            IRON_BLOCK = block(Blocks.IRON_BLOCK), IRON_INGOT = item(), IRON_NUGGET = item(),
            IRON_ORE = block(Blocks.IRON_ORE), IRON_PICKAXE = gear("iron", 250), IRON_SWORD = gear("iron", 250),
            LAPIS_LAZULI = item(), LEATHER = item(),
            MACE = new Item(new Item.Properties().durability(500).repairable(BREEZE_ROD)),
            MINECART = new Item(new Item.Properties().stacksTo(1)), NETHER_STAR = item(), NETHERITE_INGOT = item(),
            NETHERITE_SCRAP = item(), NETHERITE_SWORD = gear("netherite", 2031),
            NETHERITE_UPGRADE_SMITHING_TEMPLATE = item(), OAK_BOAT = new Item(new Item.Properties().stacksTo(1)),
            OAK_LOG = block(Blocks.OAK_LOG), OAK_PLANKS = block(Blocks.OAK_PLANKS), OBSIDIAN = block(Blocks.OBSIDIAN),
            PAPER = item(), PIG_SPAWN_EGG = egg(EntityTypes.PIG), POPPED_CHORUS_FRUIT = item(),
            PURPUR_BLOCK = block(Blocks.PURPUR_BLOCK), QUARTZ = item(), QUARTZ_BLOCK = block(Blocks.QUARTZ_BLOCK),
            RAIL = block(Blocks.RAIL), RECOVERY_COMPASS = item(),
            REDSTONE = block(Blocks.REDSTONE_WIRE, new Item.Properties()),
            SHIELD = new Item(new Item.Properties().durability(336).repairable(tag("wooden_tool_materials"))),
            SHULKER_BOX = block(Blocks.SHULKER_BOX, new Item.Properties().useBlockDescriptionPrefix().stacksTo(1)),
            SHULKER_SHELL = item(), SHULKER_SPAWN_EGG = egg(EntityTypes.SHULKER),
            SKELETON_SPAWN_EGG = egg(EntityTypes.SKELETON), SMITHING_TABLE = block(Blocks.SMITHING_TABLE),
            SMOKER = block(Blocks.SMOKER), SMOOTH_STONE = block(Blocks.SMOOTH_STONE), STICK = item(),
            STONE = block(Blocks.STONE), STONE_BRICKS = block(Blocks.STONE_BRICKS), STONE_PICKAXE = gear("stone", 131),
            STONECUTTER = block(Blocks.STONECUTTER), SUGAR_CANE = block(Blocks.SUGAR_CANE), TIPPED_ARROW = item(),
            TRIDENT = new Item(new Item.Properties().durability(250)), WHEAT = item(),
            WITHER_SKELETON_SPAWN_EGG = egg(EntityTypes.WITHER_SKELETON), WOODEN_PICKAXE = gear("wooden", 59),
            ZOMBIE_SPAWN_EGG = egg(EntityTypes.ZOMBIE);

    private static Item item() {
        return new Item(new Item.Properties());
    }

    private static Item block(Block block) {
        return block(block, new Item.Properties().useBlockDescriptionPrefix());
    }

    private static Item block(Block block, Item.Properties properties) {
        Item item = new BlockItem(block, properties);
        Item.BY_BLOCK.put(block, item);
        return item;
    }

    /**
     * Gear gets only durability and a repair tag, unlike Minecraft's tools and swords, which also
     * carry mining speed, attack damage and enchantability.
     */
    private static Item gear(String tier, int damage) {
        return new Item(new Item.Properties().durability(damage).repairable(tag(tier + "_tool_materials")));
    }

    private static Item egg(EntityType<?> type) {
        return new SpawnEggItem(type, new Item.Properties());
    }

    private static TagKey<Item> tag(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
