// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode.
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.*;
import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/** A player's game mode, block breaking and block use (opening workstations). */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private int containerCounter;

    public ServerPlayerGameMode(ServerPlayer player) { this.player = player; }

    public GameType getGameModeForPlayer() { return gameModeForPlayer; }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) return false;
        gameModeForPlayer = type;
        return true;
    }

    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || !PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, null)) {
            return false;
        }
        // The block is removed without drops, and the AFTER break event never fires, unlike
        // Minecraft with Fabric.
        level.removeBlock(pos, false);
        if (!player.isCreative()) player.awardStat(Stats.BLOCK_MINED.get(state.getBlock()));
        return true;
    }

    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
            BlockHitResult hitResult) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hitResult);
        if (result != InteractionResult.PASS) return result;
        BlockState state = level.getBlockState(hitResult.getBlockPos());
        AbstractContainerMenu menu = menuFor(state, ContainerLevelAccess.create(level, hitResult.getBlockPos()));
        if (menu != null) {
            // The menu is set directly, without openMenu or any packet.
            player.containerMenu = menu;
            return InteractionResult.SUCCESS;
        }
        // Furnaces count as used here but open no menu.
        return state.is(Blocks.FURNACE) || state.is(Blocks.BLAST_FURNACE) || state.is(Blocks.SMOKER)
                ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    private @Nullable AbstractContainerMenu menuFor(BlockState state, ContainerLevelAccess access) {
        Inventory inventory = player.getInventory();
        int id = containerCounter = containerCounter % 100 + 1;
        if (state.is(Blocks.CRAFTING_TABLE)) return new CraftingMenu(id, inventory, access);
        if (state.is(Blocks.STONECUTTER)) return new StonecutterMenu(id, inventory, access);
        if (state.is(Blocks.SMITHING_TABLE)) return new SmithingMenu(id, inventory, access);
        if (state.is(BlockTags.ANVIL)) return new AnvilMenu(id, inventory, access);
        if (state.is(Blocks.GRINDSTONE)) return new GrindstoneMenu(id, inventory, access);
        if (state.is(Blocks.ENCHANTING_TABLE)) return new EnchantmentMenu(id, inventory, access);
        return null;
    }
}
