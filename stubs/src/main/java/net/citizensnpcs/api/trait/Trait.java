package net.citizensnpcs.api.trait;

import net.citizensnpcs.api.npc.NPC;

/** Stand-in for Citizens' trait base: a trait belongs to one NPC and says what changes on it. */
public abstract class Trait {

    private NPC npc;

    /** Called once, by NPC.getOrAddTrait. */
    public final void attach(final NPC npc) {
        this.npc = npc;
    }

    protected final void show(final String what) {
        npc.show(what);
    }
}
