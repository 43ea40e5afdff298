package org.bukkit.event.player;

/** Stand-in for Bukkit's teleport event; the plug-in only names why an NPC teleports. */
public final class PlayerTeleportEvent {

    private PlayerTeleportEvent() {
    }

    public enum TeleportCause { PLUGIN }
}
