package net.citizensnpcs.api.npc;

import org.bukkit.Location;

/** Stand-in for an NPC's path-finder: a walking NPC arrives at its target on the next tick. */
public final class Navigator {

    private final NPC npc;
    private Location target;

    Navigator(final NPC npc) {
        this.npc = npc;
    }

    public void setTarget(final Location to) {
        target = to;
    }

    public boolean isNavigating() {
        return target != null;
    }

    public void cancelNavigation() {
        target = null;
    }

    void tick() {
        if (target == null || !npc.isSpawned()) return;
        npc.place(target);
        npc.show("arrives at " + target);
        target = null;
    }
}
