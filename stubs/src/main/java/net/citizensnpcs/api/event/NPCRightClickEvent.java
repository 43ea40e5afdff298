package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;

/** Stand-in for a right click on an NPC. */
public final class NPCRightClickEvent extends NPCClickEvent {

    public NPCRightClickEvent(final NPC npc, final Player clicker) {
        super(npc, clicker);
    }
}
