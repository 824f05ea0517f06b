// Stand-in for Minecraft's net.minecraft.world.entity.Entity.
package net.minecraft.world.entity;

import java.util.*;

import net.fabricmc.fabric.api.attachment.v1.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;

import org.jspecify.annotations.Nullable;

/** Something in a level: type, position, portal in use and attachments; no riding. */
public abstract class Entity implements AttachmentTarget {
    public int tickCount;
    public @Nullable PortalProcessor portalProcess;
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x;
    private double y;
    private double z;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() { return level; }
    public EntityType<?> getType() { return type; }
    public UUID getUUID() { return uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() { tickCount++; }
    public boolean isAlive() { return !removed; }
    public void discard() { removed = true; }
    public String getScoreboardName() { return uuid.toString(); }
    public Iterable<Entity> getIndirectPassengers() { return List.of(); }

    public @Nullable Entity teleport(TeleportTransition transition) {
        level = transition.newLevel();
        setPos(transition.position().x, transition.position().y, transition.position().z);
        portalProcess = null;
        transition.postTeleportTransition().onTransition(this);
        // The same object moves even across dimensions; for entities other than players, Minecraft
        // spawns a copy in the new level, removes this one and returns the copy.
        return this;
    }

    /** Stand-in glue: walks through a portal; the entity after, or null if refused. */
    public @Nullable Entity goThroughPortal(ServerLevel destination) {
        portalProcess = new PortalProcessor();
        Entity arrived = teleport(new TeleportTransition(destination, this, TeleportTransition.DO_NOTHING));
        portalProcess = null;
        return arrived;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> @Nullable A getAttached(AttachmentType<A> type) { return (A) attachments.get(type); }

    @Override
    @SuppressWarnings("unchecked")
    public <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }
}
