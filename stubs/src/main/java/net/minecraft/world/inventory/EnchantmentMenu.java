// Stand-in for Minecraft's net.minecraft.world.inventory.EnchantmentMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.*;

/** The enchanting table: item in slot 0, lapis in slot 1; button i (0..2) spends i + 1 lapis. */
public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2);

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ENCHANTMENT, containerId);
        addSlot(new Slot(enchantSlots, 0, 15, 47));
        addSlot(new Slot(enchantSlots, 1, 35, 47));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        ItemStack item = enchantSlots.getItem(0);
        ItemStack lapis = enchantSlots.getItem(1);
        if (id < 0 || id > 2 || item.isEmpty() || !lapis.is(Items.LAPIS_LAZULI) || lapis.getCount() <= id) return false;
        // Unlike Minecraft, the item gets no enchantment and no experience levels are needed or
        // spent; only lapis is taken.
        enchantSlots.setItem(0, item.copy());
        lapis.shrink(id + 1);
        enchantSlots.setItem(1, lapis.isEmpty() ? ItemStack.EMPTY : lapis);
        return true;
    }
}
