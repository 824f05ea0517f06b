// Stand-in for Minecraft's net.minecraft.server.level.ServerPlayerGameMode (the game is not available here).
package net.minecraft.server.level;

import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.stats.Stats;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jspecify.annotations.Nullable;

/** A player's game mode and their hands on the world: breaking blocks and using them. */
public class ServerPlayerGameMode {
    protected final ServerPlayer player;
    private GameType gameModeForPlayer = GameType.SURVIVAL;
    private int containerCounter;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    public GameType getGameModeForPlayer() {
        return gameModeForPlayer;
    }

    public boolean changeGameModeForPlayer(GameType type) {
        if (type == gameModeForPlayer) {
            return false;
        }
        gameModeForPlayer = type;
        return true;
    }

    /** Breaks the block unless Fabric's BEFORE listeners refuse; outside creative the block counts as mined. */
    public boolean destroyBlock(BlockPos pos) {
        Level level = player.level();
        BlockState state = level.getBlockState(pos);
        if (state.isAir() || !PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, player, pos, state, null)) {
            return false;
        }
        level.removeBlock(pos, false);
        if (!player.isCreative()) {
            player.awardStat(Stats.BLOCK_MINED.get(state.getBlock()));
        }
        return true;
    }

    /** Uses the block that was clicked: Fabric's callback first; when it passes, a workstation opens. */
    public InteractionResult useItemOn(ServerPlayer player, Level level, ItemStack stack, InteractionHand hand,
            BlockHitResult hitResult) {
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hitResult);
        if (result != InteractionResult.PASS) {
            return result;
        }
        BlockState state = level.getBlockState(hitResult.getBlockPos());
        AbstractContainerMenu menu = menuFor(state, ContainerLevelAccess.create(level, hitResult.getBlockPos()));
        if (menu != null) {
            player.containerMenu = menu;
            return InteractionResult.SUCCESS;
        }
        return state.is(Blocks.FURNACE) || state.is(Blocks.BLAST_FURNACE) || state.is(Blocks.SMOKER)
                ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }

    private @Nullable AbstractContainerMenu menuFor(BlockState state, ContainerLevelAccess access) {
        Inventory inventory = player.getInventory();
        int id = containerCounter = containerCounter % 100 + 1;
        if (state.is(Blocks.CRAFTING_TABLE)) {
            return new CraftingMenu(id, inventory, access);
        } else if (state.is(Blocks.STONECUTTER)) {
            return new StonecutterMenu(id, inventory, access);
        } else if (state.is(Blocks.SMITHING_TABLE)) {
            return new SmithingMenu(id, inventory, access);
        } else if (state.is(BlockTags.ANVIL)) {
            return new AnvilMenu(id, inventory, access);
        } else if (state.is(Blocks.GRINDSTONE)) {
            return new GrindstoneMenu(id, inventory, access);
        } else if (state.is(Blocks.ENCHANTING_TABLE)) {
            return new EnchantmentMenu(id, inventory, access);
        }
        return null;
    }
}
