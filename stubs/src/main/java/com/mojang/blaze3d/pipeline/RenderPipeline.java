// Stand-in for Blaze3D's com.mojang.blaze3d.pipeline.RenderPipeline (the game is not available here).
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

/** A named GPU pipeline; the stand-in GUI paints through every pipeline the same way. */
public class RenderPipeline {
    private final Identifier location;

    public RenderPipeline(Identifier location) {
        this.location = location;
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
