package net.citizensnpcs.trait;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.entity.Entity;

/** Stand-in for Citizens' follow trait: the entity the NPC follows, or none. */
public final class FollowTrait extends Trait {

    private Entity followed;

    /** Null stops following. */
    public void follow(final Entity entity) {
        if (entity == followed) return;
        followed = entity;
        show(entity == null ? "stops following" : "follows " + entity.getName());
    }
}
