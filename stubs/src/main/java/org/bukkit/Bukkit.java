package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for Bukkit's static view of the server: its worlds, online players, plug-ins and
 * scheduler. reset, createWorld and addPlayer are the stand-in server's part.
 */
public final class Bukkit {

    private static final Map<String, World> worlds = new HashMap<>();
    private static final List<Player> players = new ArrayList<>();
    private static PluginManager pluginManager = new PluginManager();
    private static BukkitScheduler scheduler = new BukkitScheduler();

    private Bukkit() {
    }

    /** A fresh server: no worlds, players, plug-ins or tasks. */
    public static void reset() {
        worlds.clear();
        players.clear();
        pluginManager = new PluginManager();
        scheduler = new BukkitScheduler();
    }

    public static World createWorld(final String name) {
        // Takes a bare name, unlike Bukkit's createWorld, which takes a WorldCreator; a name
        // already made gives back the same world.
        return worlds.computeIfAbsent(name, World::new);
    }

    public static void addPlayer(final Player player) {
        players.add(player);
    }

    public static World getWorld(final String name) {
        return worlds.get(name);
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return Collections.unmodifiableList(players);
    }

    public static Player getPlayerExact(final String name) {
        for (final Player player : players) if (player.getName().equalsIgnoreCase(name)) return player;
        return null;
    }

    public static Player getPlayer(final UUID id) {
        for (final Player player : players) if (player.getUniqueId().equals(id)) return player;
        return null;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }
}
