// Stand-in for Minecraft's net.minecraft.world.entity.player.Player (the game is not available here).
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A player: profile, inventory and menus, game mode, gliding, attacking and stats. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory;
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityTypes.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
        this.inventory = new Inventory(this);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Component getName() {
        return Component.literal(gameProfile.name());
    }

    public Component getDisplayName() {
        return getName();
    }

    @Override
    public String getScoreboardName() {
        return gameProfile.name();
    }

    /** The main hand is the selected hotbar slot. */
    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            super.setItemSlot(slot, stack);
        }
    }

    protected abstract @Nullable GameType gameMode();

    public boolean isCreative() {
        return gameMode() == GameType.CREATIVE;
    }

    public boolean isSpectator() {
        return gameMode() == GameType.SPECTATOR;
    }

    public void startFallFlying() {
        fallFlying = true;
    }

    public void stopFallFlying() {
        fallFlying = false;
    }

    /** A melee hit: Fabric's callback first; when it passes, a living target dies and the kill is counted. */
    public void attack(Entity target) {
        InteractionResult result = AttackEntityCallback.EVENT.invoker()
                .interact(this, level(), InteractionHand.MAIN_HAND, target, null);
        if (result == InteractionResult.PASS && target instanceof LivingEntity living && living.isAlive()) {
            living.discard();
            awardStat(Stats.ENTITY_KILLED.get(target.getType()));
        }
    }

    public void awardStat(Stat<?> stat) {
        awardStat(stat, 1);
    }

    public void awardStat(Stat<?> stat, int amount) {
    }

    /** Throws a stack into the world at the player's feet. */
    public @Nullable ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) {
            return null;
        }
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }
}
