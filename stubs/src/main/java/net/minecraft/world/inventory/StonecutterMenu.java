// Stand-in for Minecraft's net.minecraft.world.inventory.StonecutterMenu.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.Level;

/** The stonecutter: input 0, result 1; button i picks the i-th recipe. */
public class StonecutterMenu extends AbstractContainerMenu {
    private final DataSlot selectedRecipeIndex = DataSlot.standalone();
    private final Level level;
    private List<RecipeHolder<StonecutterRecipe>> recipesForInput = List.of();
    private ItemStack input = ItemStack.EMPTY;
    private final Slot resultSlot;
    public final Container container = new SimpleContainer(1) {
        @Override
        public void setChanged() { slotsChanged(this); }
    };

    public StonecutterMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.STONECUTTER, containerId);
        this.level = inventory.player.level();
        addSlot(new Slot(container, 0, 20, 33));
        this.resultSlot = addSlot(new Slot(new ResultContainer(), 1, 143, 33));
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (selectedRecipeIndex.get() == id) return false;
        if (id >= 0 && id < recipesForInput.size()) {
            selectedRecipeIndex.set(id);
            setupResultSlot(id);
        }
        return true;
    }

    @Override
    public void slotsChanged(Container changed) {
        ItemStack stack = container.getItem(0);
        if (!stack.is(input.getItem())) {
            input = stack.copy();
            selectedRecipeIndex.set(-1);
            resultSlot.set(ItemStack.EMPTY);
            // Only a server level finds recipes, so on a client the list stays empty and buttons
            // select nothing, while Minecraft's client uses its synced stonecutter recipes.
            recipesForInput = !stack.isEmpty() && level instanceof ServerLevel serverLevel
                    ? serverLevel.getServer().getRecipeManager()
                            .getRecipesFor(RecipeType.STONECUTTING, new SingleRecipeInput(stack), level)
                    : List.of();
        }
    }

    void setupResultSlot(int id) {
        resultSlot.set(recipesForInput.get(id).value().assemble(new SingleRecipeInput(container.getItem(0))));
        broadcastChanges();
    }
}
