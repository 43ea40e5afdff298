package net.citizensnpcs.api.npc;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.entity.EntityType;

/** Stand-in for Citizens' NPC registry: every NPC in id order, ids counted from 0. */
public final class NPCRegistry implements Iterable<NPC> {

    private final List<NPC> npcs = new ArrayList<>();
    private int next;

    public NPC createNPC(final EntityType type, final String name) {
        final NPC npc = new NPC(this, next++, type, name);
        npcs.add(npc);
        return npc;
    }

    public NPC getById(final int id) {
        for (final NPC npc : npcs) if (npc.getId() == id) return npc;
        return null;
    }

    /** A copy, so an NPC may be destroyed while the registry is walked. */
    @Override
    public Iterator<NPC> iterator() {
        return new ArrayList<>(npcs).iterator();
    }

    /** Once a tick: walking NPCs move on. */
    public void tick() {
        for (final NPC npc : this) npc.getNavigator().tick();
    }

    void remove(final NPC npc) {
        npcs.remove(npc);
    }
}
