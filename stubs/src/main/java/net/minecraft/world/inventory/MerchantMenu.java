// Stand-in for Minecraft's net.minecraft.world.inventory.MerchantMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.trading.Merchant;

/** Trading with a merchant: payment slots 0 and 1, result slot 2. */
public class MerchantMenu extends AbstractContainerMenu {
    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        MerchantContainer tradeContainer = new MerchantContainer(trader);
        addSlot(new Slot(tradeContainer, 0, 136, 37));
        addSlot(new Slot(tradeContainer, 1, 162, 37));
        addSlot(new Slot(tradeContainer, 2, 220, 37));
    }
}
