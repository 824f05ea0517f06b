// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

/** A recipe: match, result, display and ingredients. */
public interface Recipe<T> {
    boolean matches(T input, Level level);

    ItemStack assemble(T input);

    RecipeType<?> getType();

    PlacementInfo placementInfo();

    List<RecipeDisplay> display();
}
