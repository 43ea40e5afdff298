package net.citizensnpcs.trait;

import net.citizensnpcs.api.trait.Trait;

/** Stand-in for Citizens' look-close trait: whether the NPC turns to face nearby players. */
public final class LookClose extends Trait {

    private boolean enabled;

    public void lookClose(final boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        show("look-close " + (enabled ? "on" : "off"));
    }
}
