package org.bukkit;

/** Stand-in for a Bukkit place: a world and three coordinates. */
public final class Location {

    private final World world;
    private final double x;
    private final double y;
    private final double z;

    /**
     * No yaw or pitch, unlike Bukkit's Location.
     */
    public Location(final World world, final double x, final double y, final double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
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

    /** Distances only mean something within one world, as on a real server. */
    public double distanceSquared(final Location other) {
        if (other.world != world) throw new IllegalArgumentException("Cannot measure distance between " + world.getName() + " and " + other.world.getName());
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }

    @Override
    public String toString() {
        return x + ", " + y + ", " + z + " in " + world.getName();
    }
}
