// Stand-in for Minecraft's net.minecraft.world.inventory.SmithingMenu.
package net.minecraft.world.inventory;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;

/** The smithing table: template 0, base 1, addition 2, result 3, from the smithing recipes. */
public class SmithingMenu extends ItemCombinerMenu {
    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.SMITHING, containerId, inventory, access, ItemCombinerMenuSlotDefinition.create()
                .withSlot(0, 8, 48).withSlot(1, 26, 48).withSlot(2, 44, 48).withResultSlot(3, 98, 48).build());
    }

    @Override
    public void createResult() {
        SmithingRecipeInput input = new SmithingRecipeInput(
                inputSlots.getItem(0), inputSlots.getItem(1), inputSlots.getItem(2));
        // Unlike Minecraft, the recipe is not marked as used and the result is not checked against
        // enabled features.
        resultSlots.setItem(0, player.level() instanceof ServerLevel level
                ? level.getServer().getRecipeManager().getRecipeFor(RecipeType.SMITHING, input, level)
                        .map(holder -> holder.value().assemble(input)).orElse(ItemStack.EMPTY)
                : ItemStack.EMPTY);
    }
}
