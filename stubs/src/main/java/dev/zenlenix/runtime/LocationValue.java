package dev.zenlenix.runtime;

import dev.zenlenix.lang.Values;

/** Stand-in for a ZenleNix place: a world's name and three coordinates. */
public final class LocationValue {

    public final String world;
    public final double x;
    public final double y;
    public final double z;

    public LocationValue(final String world, final double x, final double y, final double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public String toString() {
        return Values.text(x) + ", " + Values.text(y) + ", " + Values.text(z) + " in " + world;
    }
}
