// Stand-in for Minecraft's net.minecraft.world.item.equipment.Equippable.
package net.minecraft.world.item.equipment;

import net.minecraft.world.entity.EquipmentSlot;

/** Marks a wearable item and the slot it is worn in. */
public record Equippable(EquipmentSlot slot) {
}
