/*
 * Drives one shared server player through each kind of lock: tools, weapons, shields, armour and
 * elytra, workstations, portals, station results, trades and enchanting. Each check expects the
 * action to be refused while its star is dark and allowed once the star is lit through the
 * command. The server starts once per class. Before each test, progress is reset, any open menu is
 * closed, 20 ticks run and the player's sent-packet log is cleared, so actionBar and sent see only
 * that test's traffic. use places a block at POS and right-clicks it. checkResultLock fills a
 * menu's inputs and expects an empty result, together with a LockedResult payload, until the named
 * stars are lit.
 */
package com.galrilix.constellation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galrilix.constellation.net.Payloads;
import com.mojang.authlib.GameProfile;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.FakePlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Every lock, from the player's own action, refused before its star is lit and allowed after. */
class LocksTest extends ServerHarness {
    /**
     * Every placement and right-click uses this spot, so each new block overwrites the one before
     * it.
     */
    private static final BlockPos POS = new BlockPos(2, 64, 2);
    /**
     * Shared by every test in the class, so its level, menu and progress carry over unless
     * resetProgress or a test restores them.
     */
    private static ServerPlayer player;

    @BeforeAll
    static void startServer() {
        start(null);
        player = server.join("Alex");
    }

    @BeforeEach
    void resetProgress() {
        // The order matters. Progress is reset first, the container is closed so a menu left by
        // the previous test is gone, ticks let the server settle, and clear runs last so messages
        // produced by those steps are not counted.
        command(player, "constellation reset @s");
        player.closeContainer();
        ticks(20);
        clear(player);
    }

    /**
     * Lights a star through the command, run as the player.
     */
    private static void light(String star) {
        command(player, "constellation light @s " + star);
    }

    private static void hold(ItemStack stack) {
        player.setItemSlot(EquipmentSlot.MAINHAND, stack);
    }

    /** Places the block and uses it, as a right click does. */
    private static InteractionResult use(Block block) {
        return use(player, block);
    }

    private static InteractionResult use(ServerPlayer user, Block block) {
        user.level().setBlockAndUpdate(POS, block.defaultBlockState());
        // The hit lands at the centre of the block's column at POS, on its top face, as a click
        // from outside the block.
        return user.gameMode.useItemOn(user, user.level(), user.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(2.5, 64.5, 2.5), Direction.UP, POS, false));
    }

    /** A merchant with one offer: a diamond chestplate for an emerald. */
    private static ClientSideMerchant chestplateMerchant(ServerPlayer trader) {
        // The offer takes 1 emerald for a chestplate, with at most 10 uses, 1 experience and a
        // 0.05 price multiplier.
        ClientSideMerchant merchant = new ClientSideMerchant(trader);
        MerchantOffers offers = new MerchantOffers();
        offers.add(new MerchantOffer(new ItemCost(Items.EMERALD, 1), new ItemStack(Items.DIAMOND_CHESTPLATE), 10, 1, 0.05f));
        merchant.overrideOffers(offers);
        return merchant;
    }

    @Test
    void lockedGearCannotBreakAttackOrBeRaised() {
        hold(new ItemStack(Items.IRON_PICKAXE));
        player.level().setBlockAndUpdate(POS, Blocks.STONE.defaultBlockState());
        // With a locked pickaxe, breaking fails, the stone stays in place and the action bar names
        // the guarding star.
        assertFalse(player.gameMode.destroyBlock(POS));
        assertTrue(player.level().getBlockState(POS).is(Blocks.STONE));
        assertTrue(actionBar(player).contains("Iron Arms"), actionBar(player));

        hold(new ItemStack(Items.IRON_SWORD));
        // An anonymous subclass is used because LivingEntity is abstract. After the attack, the
        // zombie is expected to still be alive.
        LivingEntity zombie = new LivingEntity(EntityTypes.ZOMBIE, player.level()) { };
        player.attack(zombie);
        assertTrue(zombie.isAlive());

        hold(new ItemStack(Items.SHIELD));
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // The locked shield must not even start being used.
        assertFalse(player.isUsingItem());

        // One star unlocks the shield and the iron pickaxe. The stone placed earlier is still at
        // POS because the first break failed.
        light("arsenal_iron_arms");
        player.startUsingItem(InteractionHand.MAIN_HAND);
        assertTrue(player.isUsingItem());
        hold(new ItemStack(Items.IRON_PICKAXE));
        assertTrue(player.gameMode.destroyBlock(POS));
    }

    @Test
    void lockedElytraAndArmourComeOff() {
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        player.startFallFlying();
        // One tick is enough for the flight to be stopped, and 20 more move the elytra out of the
        // chest slot into the inventory.
        ticks(1);
        assertFalse(player.isFallFlying());
        ticks(20);
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertTrue(containsElytra(), "the elytra went to the inventory");
        assertTrue(actionBar(player).contains("Wings"), actionBar(player));

        // Clearing the log here makes the check below see only the chestplate's message.
        clear(player);
        player.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.DIAMOND_CHESTPLATE));
        ticks(20);
        assertTrue(player.getItemBySlot(EquipmentSlot.CHEST).isEmpty());
        assertTrue(actionBar(player).contains("Diamond Arms"), actionBar(player));
    }

    @Test
    void fakePlayersAreNotLockedByDefault() {
        // Gets a new random identity on each run. The test expects none of the locks to apply to
        // it: breaking, furnace use, the Nether portal and the trade result all go through.
        FakePlayer bot = FakePlayer.get(server.overworld(), new GameProfile(UUID.randomUUID(), "Bot"));
        bot.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.IRON_PICKAXE));
        bot.level().setBlockAndUpdate(POS, Blocks.STONE.defaultBlockState());
        assertTrue(bot.gameMode.destroyBlock(POS));
        assertEquals(InteractionResult.SUCCESS, use(bot, Blocks.FURNACE));
        bot.goThroughPortal(server.getLevel(Level.NETHER));
        assertSame(server.getLevel(Level.NETHER), bot.level());

        // In a merchant menu, slot 0 is the first payment and slot 2 the result. The id 10 only
        // tags this menu.
        bot.containerMenu = new MerchantMenu(10, bot.getInventory(), chestplateMerchant(bot));
        bot.containerMenu.getSlot(0).set(new ItemStack(Items.EMERALD));
        assertTrue(bot.containerMenu.getSlot(2).getItem().is(Items.DIAMOND_CHESTPLATE));
    }

    /**
     * Scans inventory slots 0 to 35, the hotbar and main storage, so an elytra still worn in the
     * chest slot does not count.
     */
    private static boolean containsElytra() {
        for (int slot = 0; slot < 36; slot++) if (player.getInventory().getItem(slot).is(Items.ELYTRA)) return true;
        return false;
    }

    @Test
    void aLockedWorkstationDoesNotOpen() {
        // A locked workstation reports FAIL, so its menu never opens.
        assertEquals(InteractionResult.FAIL, use(Blocks.FURNACE));
        assertTrue(actionBar(player).contains("Firemaking"), actionBar(player));
        assertEquals(InteractionResult.FAIL, use(Blocks.ENCHANTING_TABLE));
        light("forge_firemaking");
        assertEquals(InteractionResult.SUCCESS, use(Blocks.FURNACE));
    }

    @Test
    void aPortalIntoALockedDimensionRefusesThePlayer() {
        // A refused portal returns null and leaves the player in the overworld.
        assertNull(player.goThroughPortal(server.getLevel(Level.NETHER)));
        assertSame(server.overworld(), player.level());
        assertTrue(actionBar(player).contains("The Nether Gate"), actionBar(player));
        light("frontier_nether_gate");
        player.goThroughPortal(server.getLevel(Level.NETHER));
        assertSame(server.getLevel(Level.NETHER), player.level());
        // Sends the player back, because the player is shared and later tests expect the
        // overworld.
        player.goThroughPortal(server.overworld());
    }

    /** Opens the station, fills its inputs, and checks the result is hidden until the stars are lit. */
    private static void checkResultLock(AbstractContainerMenu menu, int resultSlot, List<ItemStack> inputs,
            int firstInput, String... stars) {
        // Each input is copied so the shared stacks in the list stay untouched. Inputs fill
        // consecutive slots from firstInput, and EMPTY entries leave gaps.
        for (int i = 0; i < inputs.size(); i++) menu.getSlot(firstInput + i).set(inputs.get(i).copy());
        assertTrue(menu.getSlot(resultSlot).getItem().isEmpty());
        // The last LockedResult sent must belong to this menu and carry the result that was
        // withheld. The final check compares the unlocked result against that item.
        Payloads.LockedResult locked = sent(player, Payloads.LockedResult.class).getLast();
        assertEquals(menu.containerId, locked.containerId());
        assertFalse(locked.result().isEmpty());
        assertFalse(actionBar(player).isEmpty());
        for (String star : stars) light(star);
        // Setting the first input again makes the menu work out its result anew, now with the
        // stars lit.
        menu.getSlot(firstInput).set(inputs.getFirst().copy());
        assertTrue(menu.getSlot(resultSlot).getItem().is(locked.result().getItem()));
    }

    @Test
    void lockedResultsStayEmptyInEveryStation() {
        ItemStack cobble = new ItemStack(Items.COBBLESTONE);
        ItemStack stick = new ItemStack(Items.STICK);
        use(Blocks.CRAFTING_TABLE);
        // Crafting slots 1 to 9 form the grid and slot 0 is the result. Three cobblestone across
        // the top and two sticks down the middle make a stone pickaxe, which needs both stars.
        checkResultLock(player.containerMenu, 0, List.of(cobble, cobble, cobble, ItemStack.EMPTY, stick,
                ItemStack.EMPTY, ItemStack.EMPTY, stick), 1, "forge_firemaking", "arsenal_stone_arms");

        // The 2x2 grid of the player's own inventory uses the same layout: result at slot 0, first
        // input at slot 1.
        checkResultLock(player.inventoryMenu, 0, List.of(new ItemStack(Items.IRON_INGOT)), 1, "forge_ironworking");
        // Empties the grid so the ingot is not left in the player's crafting slots.
        player.inventoryMenu.getSlot(1).set(ItemStack.EMPTY);

        // The previous checks lit stars, so progress is reset before each new station.
        command(player, "constellation reset @s");
        use(Blocks.STONECUTTER);
        player.containerMenu.getSlot(0).set(new ItemStack(Items.COBBLESTONE, 4));
        // Button 0 picks the first stonecutter recipe. Its output slot 1 stays empty while the
        // recipe is locked.
        player.containerMenu.clickMenuButton(player, 0);
        assertTrue(player.containerMenu.getSlot(1).getItem().isEmpty());
        light("forge_firemaking");
        player.containerMenu.clickMenuButton(player, 1);
        assertFalse(player.containerMenu.getSlot(1).getItem().isEmpty());

        command(player, "constellation reset @s");
        ItemStack worn = new ItemStack(Items.DIAMOND_SWORD);
        worn.setDamageValue(500);
        // Lit beforehand, so the anvil opens and only its result lock is under test. The sword
        // worn by 500 damage is repaired with a diamond.
        light("forge_ironworking");
        use(Blocks.ANVIL);
        checkResultLock(player.containerMenu, 2, List.of(worn, new ItemStack(Items.DIAMOND)), 0,
                "forge_gemcutting", "arsenal_diamond_arms");

        command(player, "constellation reset @s");
        use(Blocks.GRINDSTONE);
        // The grindstone combines two worn swords and needs only the diamond arms star.
        checkResultLock(player.containerMenu, 2, List.of(worn, worn), 0, "arsenal_diamond_arms");
    }

    @Test
    void theSmithingUpgradeIsLocked() {
        // The star is lit only to open the table. Progress is then reset, so the open menu's
        // result is locked again. Template, sword and ingot go in slots 0 to 2, with the result at
        // 3.
        light("forge_netherite_smithing");
        assertEquals(InteractionResult.SUCCESS, use(Blocks.SMITHING_TABLE));
        command(player, "constellation reset @s");
        checkResultLock(player.containerMenu, 3, List.of(new ItemStack(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE),
                new ItemStack(Items.DIAMOND_SWORD), new ItemStack(Items.NETHERITE_INGOT)), 0,
                "forge_netherite_smithing", "arsenal_netherite_arms");
    }

    @Test
    void aLockedTradeHidesItsResult() {
        // The menu is built directly and set as the open menu, so slot changes reach the
        // server-side lock. The test expects kind 1 for a trade result.
        MerchantMenu menu = new MerchantMenu(9, player.getInventory(), chestplateMerchant(player));
        player.containerMenu = menu;
        checkResultLock(menu, 2, List.of(new ItemStack(Items.EMERALD)), 0, "arsenal_diamond_arms");
        assertEquals(1, sent(player, Payloads.LockedResult.class).getFirst().kind());
    }

    @Test
    void lockedGearCannotBeEnchanted() {
        // Enchanting is lit so the table opens. The refused button must leave all 3 lapis unspent.
        light("arcana_enchanting");
        use(Blocks.ENCHANTING_TABLE);
        EnchantmentMenu menu = (EnchantmentMenu) player.containerMenu;
        menu.getSlot(0).set(new ItemStack(Items.DIAMOND_SWORD));
        menu.getSlot(1).set(new ItemStack(Items.LAPIS_LAZULI, 3));
        assertFalse(menu.clickMenuButton(player, 0));
        assertEquals(3, menu.getSlot(1).getItem().getCount());
        assertTrue(actionBar(player).contains("Diamond Arms"), actionBar(player));
        light("arsenal_diamond_arms");
        assertTrue(menu.clickMenuButton(player, 0));
    }
}
