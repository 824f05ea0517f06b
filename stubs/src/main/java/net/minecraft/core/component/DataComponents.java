// Stand-in for Minecraft's net.minecraft.core.component.DataComponents.
package net.minecraft.core.component;

import net.minecraft.world.item.equipment.Equippable;

/** The item data the stand-in items carry. */
public final class DataComponents {
    public static final DataComponentType<Equippable> EQUIPPABLE = new DataComponentType<>() {
    };

    private DataComponents() {
    }
}
