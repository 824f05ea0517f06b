// Stand-in for Minecraft's net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl (the game is not available here).
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jspecify.annotations.Nullable;

/** A thrown ender pearl and who threw it; a portal it flies through takes it to another level. */
public class ThrownEnderpearl extends Entity {
    private @Nullable Entity owner;

    public ThrownEnderpearl(EntityType<? extends ThrownEnderpearl> type, Level level) {
        super(type, level);
    }

    public @Nullable Entity getOwner() {
        return owner;
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }
}
