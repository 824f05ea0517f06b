// Stand-in for Minecraft's net.minecraft.world.inventory.EnchantmentMenu (the game is not available here).
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The enchanting table: item in slot 0, lapis in slot 1; button i spends i + 1 lapis. */
public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2);

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ENCHANTMENT, containerId);
        addSlot(new Slot(enchantSlots, 0, 15, 47));
        addSlot(new Slot(enchantSlots, 1, 35, 47));
    }

    /** Enchants the item with option {@code id} (0..2) when there is an item and enough lapis for it. */
    @Override
    public boolean clickMenuButton(Player player, int id) {
        ItemStack item = enchantSlots.getItem(0);
        ItemStack lapis = enchantSlots.getItem(1);
        int lapisCost = id + 1;
        if (id < 0 || id > 2 || item.isEmpty() || !lapis.is(Items.LAPIS_LAZULI) || lapis.getCount() < lapisCost) {
            return false;
        }
        enchantSlots.setItem(0, item.copy());
        lapis.shrink(lapisCost);
        enchantSlots.setItem(1, lapis.isEmpty() ? ItemStack.EMPTY : lapis);
        return true;
    }
}
