package net.citizensnpcs.trait;

import net.citizensnpcs.api.trait.Trait;

/** Stand-in for Citizens' skin trait: the player whose skin the NPC wears. */
public final class SkinTrait extends Trait {

    public void setSkinName(final String player) {
        show("wears the skin of " + player);
    }
}
