package org.bukkit.event;

/** Stand-in for Bukkit's marker for objects whose @EventHandler methods receive events. */
public interface Listener {
}
