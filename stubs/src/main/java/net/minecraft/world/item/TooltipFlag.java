// Stand-in for Minecraft's net.minecraft.world.item.TooltipFlag.
package net.minecraft.world.item;

/** Whether tooltips show their advanced (F3+H) lines. */
public interface TooltipFlag {
    TooltipFlag NORMAL = () -> false;

    boolean isAdvanced();
}
