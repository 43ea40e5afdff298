package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;

/** Stand-in for a left click on an NPC. */
public final class NPCLeftClickEvent extends NPCClickEvent {

    public NPCLeftClickEvent(final NPC npc, final Player clicker) {
        super(npc, clicker);
    }
}
