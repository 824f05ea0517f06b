package com.galrilix.constellation.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the left/top pos of a container screen so an overlay can be placed relative to the panel.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenAccessor {

    @Accessor("leftPos")
    int galrilix_constellation$leftPos();

    @Accessor("topPos")
    int galrilix_constellation$topPos();
}
