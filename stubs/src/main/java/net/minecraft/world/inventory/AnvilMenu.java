// Stand-in for Minecraft's net.minecraft.world.inventory.AnvilMenu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/** The anvil: repairs slot 0 with material or a second one in slot 1; result slot 2. */
public class AnvilMenu extends ItemCombinerMenu {
    private final DataSlot cost = DataSlot.standalone();

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId, inventory, access, ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, 27, 47).withSlot(1, 76, 47).withResultSlot(2, 134, 47).build());
    }

    @Override
    public void createResult() {
        ItemStack base = inputSlots.getItem(0);
        ItemStack addition = inputSlots.getItem(1);
        ItemStack result = base.copy();
        // The price is just the repair items used, or 2 for a merge; unlike Minecraft, renaming,
        // enchantment merging and prior-work cost play no part.
        int price = 0;
        if (base.isDamageableItem() && base.getDamageValue() > 0 && !addition.isEmpty()) {
            if (base.isValidRepairItem(addition)) {
                int step = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
                for (; step > 0 && price < addition.getCount(); price++) {
                    result.setDamageValue(result.getDamageValue() - step);
                    step = Math.min(result.getDamageValue(), result.getMaxDamage() / 4);
                }
            } else if (addition.is(base.getItem())) {
                int max = base.getMaxDamage();
                int durability = (max - base.getDamageValue()) + (max - addition.getDamageValue()) + max * 12 / 100;
                result.setDamageValue(Math.max(max - durability, 0));
                price = 2;
            }
        }
        resultSlots.setItem(0, price > 0 ? result : ItemStack.EMPTY);
        cost.set(price);
        broadcastChanges();
    }
}
