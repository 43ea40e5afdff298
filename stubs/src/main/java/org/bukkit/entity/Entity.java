package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;

/** Stand-in for a Bukkit entity: an id, a name and a place. */
public class Entity {

    private final UUID id = UUID.randomUUID();
    private final String name;
    private Location location;

    public Entity(final String name, final Location location) {
        this.name = name;
        this.location = location;
    }

    public UUID getUniqueId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Just moves and returns nothing; Bukkit's teleport returns a boolean.
     */
    public void teleport(final Location to) {
        location = to;
    }
}
