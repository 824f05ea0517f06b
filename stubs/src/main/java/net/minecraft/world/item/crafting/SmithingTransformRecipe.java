// Stand-in for Minecraft's net.minecraft.world.item.crafting.SmithingTransformRecipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.display.*;
import net.minecraft.world.level.Level;

/** Upgrades the base into the result item, keeping its wear. */
public record SmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStackTemplate result)
        implements Recipe<SmithingRecipeInput> {
    @Override
    public boolean matches(SmithingRecipeInput input, Level level) {
        return template.test(input.template()) && base.test(input.base()) && addition.test(input.addition());
    }

    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        // Only the base's damage carries over; vanilla copies all of the base's components, such
        // as enchantments and name, onto the result.
        ItemStack upgraded = result.create();
        if (upgraded.isDamageableItem()) upgraded.setDamageValue(input.base().getDamageValue());
        return upgraded;
    }

    @Override
    public RecipeType<SmithingTransformRecipe> getType() { return RecipeType.SMITHING; }

    @Override
    public PlacementInfo placementInfo() { return PlacementInfo.create(List.of(template, base, addition)); }

    @Override
    public List<RecipeDisplay> display() { return List.of(() -> new SlotDisplay.ItemStackSlotDisplay(result)); }
}
