// Stand-in for Minecraft's net.minecraft.world.item.Items.
package net.minecraft.world.item;

import java.util.function.Function;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items of the subset, under their vanilla ids with their vanilla facts. */
public final class Items {
    public static final Item AIR = block("air", Blocks.AIR);
    public static final Item ANCIENT_DEBRIS = block("ancient_debris", Blocks.ANCIENT_DEBRIS);
    public static final Item ANVIL = block("anvil", Blocks.ANVIL);
    public static final Item BEACON = block("beacon", Blocks.BEACON);
    public static final Item BLAST_FURNACE = block("blast_furnace", Blocks.BLAST_FURNACE);
    public static final Item BLAZE_POWDER = item("blaze_powder");
    public static final Item BLAZE_ROD = item("blaze_rod");
    public static final Item BLAZE_SPAWN_EGG = egg("blaze_spawn_egg", EntityTypes.BLAZE);
    public static final Item BOOK = item("book");
    public static final Item BREEZE_ROD = item("breeze_rod");
    public static final Item BREWING_STAND = block("brewing_stand", Blocks.BREWING_STAND);
    public static final Item CARTOGRAPHY_TABLE = block("cartography_table", Blocks.CARTOGRAPHY_TABLE);
    public static final Item CHEST = block("chest", Blocks.CHEST);
    public static final Item CHIPPED_ANVIL = block("chipped_anvil", Blocks.CHIPPED_ANVIL);
    public static final Item CHORUS_FRUIT = item("chorus_fruit");
    public static final Item CLOCK = item("clock");
    public static final Item COBBLESTONE = block("cobblestone", Blocks.COBBLESTONE);
    public static final Item COBBLESTONE_SLAB = block("cobblestone_slab", Blocks.COBBLESTONE_SLAB);
    public static final Item COBBLESTONE_STAIRS = block("cobblestone_stairs", Blocks.COBBLESTONE_STAIRS);
    public static final Item COBBLESTONE_WALL = block("cobblestone_wall", Blocks.COBBLESTONE_WALL);
    public static final Item COMPASS = item("compass");
    public static final Item CRAFTER = block("crafter", Blocks.CRAFTER);
    public static final Item CRAFTING_TABLE = block("crafting_table", Blocks.CRAFTING_TABLE);
    public static final Item DAMAGED_ANVIL = block("damaged_anvil", Blocks.DAMAGED_ANVIL);
    public static final Item DIAMOND = item("diamond");
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", 528, EquipmentSlot.CHEST);
    public static final Item DIAMOND_ORE = block("diamond_ore", Blocks.DIAMOND_ORE);
    public static final Item DIAMOND_PICKAXE = gear("diamond_pickaxe", 1561);
    public static final Item DIAMOND_SWORD = gear("diamond_sword", 1561);
    public static final Item DROPPER = block("dropper", Blocks.DROPPER);
    public static final Item ECHO_SHARD = item("echo_shard");
    public static final Item ELYTRA = item("elytra",
            new Item.Properties().durability(432).equippable(EquipmentSlot.CHEST));
    public static final Item EMERALD = item("emerald");
    public static final Item ENCHANTING_TABLE = block("enchanting_table", Blocks.ENCHANTING_TABLE);
    public static final Item END_CRYSTAL = item("end_crystal");
    public static final Item END_STONE = block("end_stone", Blocks.END_STONE);
    public static final Item ENDER_CHEST = block("ender_chest", Blocks.ENDER_CHEST);
    public static final Item ENDER_EYE = item("ender_eye");
    public static final Item ENDER_PEARL = item("ender_pearl", new Item.Properties().stacksTo(16));
    public static final Item ENDERMAN_SPAWN_EGG = egg("enderman_spawn_egg", EntityTypes.ENDERMAN);
    public static final Item FIREWORK_STAR = item("firework_star");
    public static final Item FLINT = item("flint");
    public static final Item FLINT_AND_STEEL = item("flint_and_steel", new Item.Properties().durability(64));
    public static final Item FURNACE = block("furnace", Blocks.FURNACE);
    public static final Item GHAST_TEAR = item("ghast_tear");
    public static final Item GLASS = block("glass", Blocks.GLASS);
    public static final Item GOLD_INGOT = item("gold_ingot");
    public static final Item GOLDEN_SWORD = gear("golden_sword", 32);
    public static final Item GRINDSTONE = block("grindstone", Blocks.GRINDSTONE);
    public static final Item HEAVY_CORE = block("heavy_core", Blocks.HEAVY_CORE);
    public static final Item HOPPER = block("hopper", Blocks.HOPPER);
    public static final Item IRON_BLOCK = block("iron_block", Blocks.IRON_BLOCK);
    public static final Item IRON_INGOT = item("iron_ingot");
    public static final Item IRON_NUGGET = item("iron_nugget");
    public static final Item IRON_ORE = block("iron_ore", Blocks.IRON_ORE);
    public static final Item IRON_PICKAXE = gear("iron_pickaxe", 250);
    public static final Item IRON_SWORD = gear("iron_sword", 250);
    public static final Item LAPIS_LAZULI = item("lapis_lazuli");
    public static final Item LEATHER = item("leather");
    public static final Item MACE = item("mace", new Item.Properties().durability(500).repairable(BREEZE_ROD));
    public static final Item MINECART = item("minecart", new Item.Properties().stacksTo(1));
    public static final Item NETHER_STAR = item("nether_star");
    public static final Item NETHERITE_INGOT = item("netherite_ingot");
    public static final Item NETHERITE_SCRAP = item("netherite_scrap");
    public static final Item NETHERITE_SWORD = gear("netherite_sword", 2031);
    public static final Item NETHERITE_UPGRADE_SMITHING_TEMPLATE = item("netherite_upgrade_smithing_template");
    public static final Item OAK_BOAT = item("oak_boat", new Item.Properties().stacksTo(1));
    public static final Item OAK_LOG = block("oak_log", Blocks.OAK_LOG);
    public static final Item OAK_PLANKS = block("oak_planks", Blocks.OAK_PLANKS);
    public static final Item OBSIDIAN = block("obsidian", Blocks.OBSIDIAN);
    public static final Item PAPER = item("paper");
    public static final Item PIG_SPAWN_EGG = egg("pig_spawn_egg", EntityTypes.PIG);
    public static final Item POPPED_CHORUS_FRUIT = item("popped_chorus_fruit");
    public static final Item PURPUR_BLOCK = block("purpur_block", Blocks.PURPUR_BLOCK);
    public static final Item QUARTZ = item("quartz");
    public static final Item QUARTZ_BLOCK = block("quartz_block", Blocks.QUARTZ_BLOCK);
    public static final Item RAIL = block("rail", Blocks.RAIL);
    public static final Item RECOVERY_COMPASS = item("recovery_compass");
    public static final Item REDSTONE = item("redstone",
            p -> new BlockItem(Blocks.REDSTONE_WIRE, p), new Item.Properties());
    public static final Item SHIELD = item("shield",
            new Item.Properties().durability(336).repairable(tag("wooden_tool_materials")));
    public static final Item SHULKER_BOX = item("shulker_box", p -> new BlockItem(Blocks.SHULKER_BOX, p),
            new Item.Properties().useBlockDescriptionPrefix().stacksTo(1));
    public static final Item SHULKER_SHELL = item("shulker_shell");
    public static final Item SHULKER_SPAWN_EGG = egg("shulker_spawn_egg", EntityTypes.SHULKER);
    public static final Item SKELETON_SPAWN_EGG = egg("skeleton_spawn_egg", EntityTypes.SKELETON);
    public static final Item SMITHING_TABLE = block("smithing_table", Blocks.SMITHING_TABLE);
    public static final Item SMOKER = block("smoker", Blocks.SMOKER);
    public static final Item SMOOTH_STONE = block("smooth_stone", Blocks.SMOOTH_STONE);
    public static final Item STICK = item("stick");
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item STONE_BRICKS = block("stone_bricks", Blocks.STONE_BRICKS);
    public static final Item STONE_PICKAXE = gear("stone_pickaxe", 131);
    public static final Item STONECUTTER = block("stonecutter", Blocks.STONECUTTER);
    public static final Item SUGAR_CANE = block("sugar_cane", Blocks.SUGAR_CANE);
    public static final Item TIPPED_ARROW = item("tipped_arrow");
    public static final Item TRIDENT = item("trident", new Item.Properties().durability(250));
    public static final Item WHEAT = item("wheat");
    public static final Item WITHER_SKELETON_SPAWN_EGG = egg("wither_skeleton_spawn_egg", EntityTypes.WITHER_SKELETON);
    public static final Item WOODEN_PICKAXE = gear("wooden_pickaxe", 59);
    public static final Item ZOMBIE_SPAWN_EGG = egg("zombie_spawn_egg", EntityTypes.ZOMBIE);

    private Items() {
    }

    private static Item block(String name, Block block) {
        return item(name, p -> new BlockItem(block, p), new Item.Properties().useBlockDescriptionPrefix());
    }

    /** A tool or weapon of a tier, repaired with the tier's material. */
    private static Item gear(String name, int damage) {
        String tier = name.substring(0, name.indexOf('_')).replace("golden", "gold");
        return item(name, new Item.Properties().durability(damage).repairable(tag(tier + "_tool_materials")));
    }

    private static Item armor(String name, int damage, EquipmentSlot slot) {
        String tier = name.substring(0, name.indexOf('_')).replace("golden", "gold");
        Item.Properties properties = new Item.Properties().durability(damage).equippable(slot);
        return item(name, properties.repairable(tag("repairs_" + tier + "_armor")));
    }

    private static Item egg(String name, EntityType<?> type) {
        return item(name, p -> new SpawnEggItem(type, p), new Item.Properties());
    }

    private static Item item(String name) {
        return item(name, new Item.Properties());
    }

    private static Item item(String name, Item.Properties properties) {
        return item(name, Item::new, properties);
    }

    private static Item item(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        Item item = factory.apply(properties);
        BuiltInRegistries.ITEM.register(ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name)), item);
        if (item instanceof BlockItem blockItem) {
            Item.BY_BLOCK.put(blockItem.getBlock(), item);
        }
        return item;
    }

    private static TagKey<Item> tag(String name) {
        return TagKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
    }
}
