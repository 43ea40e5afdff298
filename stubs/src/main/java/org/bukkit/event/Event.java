package org.bukkit.event;

/** Stand-in for Bukkit's event base: anything the plugin manager can call. */
public abstract class Event {
}
