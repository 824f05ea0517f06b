/*
 * Registers a tooltip listener that appends a lock line for each of up to three stars tied to an
 * item. These are its gear star, its material star and, for block items, the workstation star of
 * the block's default state. A line is added only while that star is missing from the client's lit
 * set. Gear and workstation lines also require their lock flag.
 */
package com.galrilix.constellation.client;

import com.galrilix.constellation.LockFlags;
import com.galrilix.constellation.star.Constellation;
import com.galrilix.constellation.star.LockText;

import java.util.Set;

import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;

/** Adds lock lines to item tooltips, driven by the client's live star set. */
final class TooltipLocks {
    private TooltipLocks() {}

    static void register() {
        ItemTooltipCallback.EVENT.register((stack, context, flag, lines) -> {
            // Skips empty stacks, and does nothing while the client knows no stars.
            if (stack.isEmpty() || Constellation.stars().isEmpty()) return;
            LockFlags locks = ClientState.locks();
            Set<Identifier> lit = ClientState.lit();

            Identifier gear = Constellation.gearStar(stack);
            Identifier material = Constellation.materialStar(stack);
            Identifier workstation = stack.getItem() instanceof BlockItem block
                    ? Constellation.workstationStar(block.getBlock().defaultBlockState())
                    : null;

            if (gear != null && !lit.contains(gear) && locks.equipment()) {
                lines.add(LockText.tooltipEquipment(gear));
            }
            if (workstation != null && !lit.contains(workstation) && locks.workstations()) {
                lines.add(LockText.tooltipWorkstation(workstation));
            }
            // Material lines check no lock flag, only whether the star is lit.
            if (material != null && !lit.contains(material)) {
                lines.add(LockText.tooltipMaterial(material));
            }
        });
    }
}
