// Stand-in for Minecraft's net.minecraft.world.item.crafting.SmithingTransformRecipe (the game is not available here).
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.level.Level;

/** Upgrades the base item into the result item (a diamond sword into a netherite one), keeping its wear. */
public class SmithingTransformRecipe implements Recipe<SmithingRecipeInput> {
    private final Ingredient template;
    private final Ingredient base;
    private final Ingredient addition;
    private final ItemStackTemplate result;

    public SmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStackTemplate result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        return template.test(input.template()) && base.test(input.base()) && addition.test(input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        ItemStack upgraded = result.create();
        if (upgraded.isDamageableItem()) {
            upgraded.setDamageValue(input.base().getDamageValue());
        }
        return upgraded;
    }

    @Override
    public RecipeType<SmithingTransformRecipe> getType() {
        return RecipeType.SMITHING;
    }

    @Override
    public PlacementInfo placementInfo() {
        return PlacementInfo.create(List.of(template, base, addition));
    }

    @Override
    public List<RecipeDisplay> display() {
        return List.of(() -> new SlotDisplay.ItemStackSlotDisplay(result));
    }
}
