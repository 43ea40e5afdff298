package org.bukkit;

/** Stand-in for Bukkit's player-by-account type; the plug-in only names it, for older follow traits. */
public interface OfflinePlayer {
}
