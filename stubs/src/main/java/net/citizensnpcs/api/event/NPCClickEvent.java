package net.citizensnpcs.api.event;

import net.citizensnpcs.api.npc.NPC;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/** Stand-in for a click on an NPC by a player; another plug-in may cancel it. */
public abstract class NPCClickEvent extends Event implements Cancellable {

    private final NPC npc;
    private final Player clicker;
    private boolean cancelled;

    protected NPCClickEvent(final NPC npc, final Player clicker) {
        this.npc = npc;
        this.clicker = clicker;
    }

    public NPC getNPC() {
        return npc;
    }

    public Player getClicker() {
        return clicker;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(final boolean cancelled) {
        this.cancelled = cancelled;
    }
}
