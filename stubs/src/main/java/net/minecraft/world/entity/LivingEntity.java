// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity.
package net.minecraft.world.entity;

import java.util.*;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A living entity: equipment, the item in use, gliding. */
public abstract class LivingEntity extends Entity {
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    protected ItemStack useItem = ItemStack.EMPTY;
    protected boolean fallFlying;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        // No method here clears useItem, so a use never ends, unlike Minecraft, where it stops on
        // release or when its duration runs out.
        if (!stack.isEmpty() && !isUsingItem()) useItem = stack;
    }

    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public boolean isFallFlying() { return fallFlying; }
}
