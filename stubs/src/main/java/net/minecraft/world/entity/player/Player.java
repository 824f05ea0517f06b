// Stand-in for Minecraft's net.minecraft.world.entity.player.Player.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;

import org.jspecify.annotations.Nullable;

/** A player: profile, inventory, menus, game mode, attacks and stats. */
public abstract class Player extends LivingEntity {
    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public Player(Level level, GameProfile gameProfile) {
        super(EntityTypes.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
        this.containerMenu = this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
    }

    public GameProfile getGameProfile() { return gameProfile; }
    public Inventory getInventory() { return inventory; }
    public Component getName() { return Component.literal(gameProfile.name()); }
    /**
     * Only the plain name here, while Minecraft adds team formatting and hover data.
     */
    public Component getDisplayName() { return getName(); }

    @Override
    public String getScoreboardName() { return gameProfile.name(); }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelectedItem() : super.getItemBySlot(slot);
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.getSelectedSlot(), stack);
        else super.setItemSlot(slot, stack);
    }

    protected abstract @Nullable GameType gameMode();

    public boolean isCreative() { return gameMode() == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode() == GameType.SPECTATOR; }
    public void startFallFlying() { fallFlying = true; }
    public void stopFallFlying() { fallFlying = false; }

    /** If Fabric's callback passes, a living target dies and the kill counts. */
    public void attack(Entity target) {
        InteractionResult result = AttackEntityCallback.EVENT.invoker()
                .interact(this, level(), InteractionHand.MAIN_HAND, target, null);
        // A passing callback discards a living target at once and counts a kill, unlike Minecraft,
        // where an attack deals damage the target may survive.
        if (result == InteractionResult.PASS && target instanceof LivingEntity living && living.isAlive()) {
            living.discard();
            awardStat(Stats.ENTITY_KILLED.get(target.getType()));
        }
    }

    public void awardStat(Stat<?> stat) { awardStat(stat, 1); }

    public void awardStat(Stat<?> stat, int amount) {
    }

    public @Nullable ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        if (stack.isEmpty()) return null;
        // Spawns at the player's position with no motion, pickup delay or thrower, and ignores
        // includeThrowerName, unlike Minecraft's drop.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        level().addFreshEntity(entity);
        return entity;
    }
}
