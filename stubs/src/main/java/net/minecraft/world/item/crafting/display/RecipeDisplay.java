// Stand-in for Minecraft's net.minecraft.world.item.crafting.display.RecipeDisplay.
package net.minecraft.world.item.crafting.display;

/** How a recipe is shown; here, what it makes. */
public interface RecipeDisplay {
    SlotDisplay result();
}
