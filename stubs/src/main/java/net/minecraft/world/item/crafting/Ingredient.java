// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.item.*;

/** What may fill one slot of a recipe: any of a set of items. */
public final class Ingredient implements Predicate<ItemStack> {
    private final List<Holder<Item>> items;

    private Ingredient(List<Holder<Item>> items) { this.items = items; }

    /**
     * Minecraft rejects empty or air ingredients; this stub accepts them.
     */
    public static Ingredient of(Stream<Holder<Item>> items) { return new Ingredient(items.toList()); }
    public Stream<Holder<Item>> items() { return items.stream(); }

    @Override
    public boolean test(ItemStack stack) { return items.stream().anyMatch(item -> stack.is(item.value())); }
}
