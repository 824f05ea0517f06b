// Stand-in for Blaze3D's com.mojang.blaze3d.pipeline.RenderPipeline.
package com.mojang.blaze3d.pipeline;

import net.minecraft.resources.Identifier;

/** A named GPU pipeline; all paint the same here. */
public record RenderPipeline(Identifier location) {}
