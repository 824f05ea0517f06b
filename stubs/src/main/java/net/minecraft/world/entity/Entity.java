// Stand-in for Minecraft's net.minecraft.world.entity.Entity (the game is not available here).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.portal.TeleportTransition;

import org.jspecify.annotations.Nullable;

/** Something in a level: a type, a position, passengers, a portal in use and Fabric attachments. */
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
    private final List<Entity> passengers = new ArrayList<>();
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public UUID getUUID() {
        return uuid;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void tick() {
        tickCount++;
    }

    public boolean isAlive() {
        return !removed;
    }

    public void discard() {
        removed = true;
    }

    public String getScoreboardName() {
        return uuid.toString();
    }

    public boolean startRiding(Entity vehicle) {
        return vehicle != this && vehicle.passengers.add(this);
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    /** Passengers, their passengers, and so on. */
    public Iterable<Entity> getIndirectPassengers() {
        List<Entity> all = new ArrayList<>();
        for (Entity passenger : passengers) {
            all.add(passenger);
            passenger.getIndirectPassengers().forEach(all::add);
        }
        return all;
    }

    /** Moves this entity and everyone riding it to the transition's level and position. */
    public @Nullable Entity teleport(TeleportTransition transition) {
        level = transition.newLevel();
        setPos(transition.position().x, transition.position().y, transition.position().z);
        for (Entity passenger : getIndirectPassengers()) {
            passenger.level = level;
            passenger.setPos(x, y, z);
        }
        portalProcess = null;
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    /**
     * Stand-in glue for walking into a portal: with the portal in use, teleports to {@code destination}.
     * Returns the entity after the trip, or {@code null} when the trip was refused.
     */
    public @Nullable Entity goThroughPortal(ServerLevel destination) {
        portalProcess = new PortalProcessor();
        Entity arrived = teleport(new TeleportTransition(destination, this, TeleportTransition.DO_NOTHING));
        portalProcess = null;
        return arrived;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> @Nullable A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <A> @Nullable A setAttached(AttachmentType<A> type, @Nullable A value) {
        return (A) (value == null ? attachments.remove(type) : attachments.put(type, value));
    }
}
