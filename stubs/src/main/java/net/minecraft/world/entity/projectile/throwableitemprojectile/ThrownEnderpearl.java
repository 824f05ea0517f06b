// Stand-in for Minecraft's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A thrown ender pearl; throwing is left out, so no owner. */
public class ThrownEnderpearl extends Entity {
    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) { super(type, level); }

    public @Nullable Entity getOwner() { return null; }
}
