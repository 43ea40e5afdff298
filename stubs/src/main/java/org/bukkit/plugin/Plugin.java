package org.bukkit.plugin;

/** Stand-in for a Bukkit plug-in as the server sees it. */
public interface Plugin {

    String getName();

    void onEnable();

    void onDisable();
}
