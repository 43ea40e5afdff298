package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/** Stand-in for a loaded Bukkit world: a name, and the online players standing in it. */
public final class World {

    private final String name;

    World(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Player> getPlayers() {
        final List<Player> here = new ArrayList<>();
        for (final Player player : Bukkit.getOnlinePlayers()) if (player.getLocation().getWorld() == this) here.add(player);
        return here;
    }
}
