package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

/** Stand-in for an online player: what reaches them is printed as plain text. */
public class Player extends LivingEntity implements OfflinePlayer {

    private final Set<Entity> hidden = new HashSet<>();

    public Player(final String name, final Location location) {
        super(name, location);
    }

    public void sendMessage(final String message) {
        System.out.println("[to " + getName() + "] " + message);
    }

    /**
     * The plugin is ignored, unlike Bukkit, which keeps an entity hidden until every plug-in that
     * hid it shows it.
     */
    public void hideEntity(final Plugin plugin, final Entity entity) {
        if (hidden.add(entity)) System.out.println("* " + getName() + " no longer sees " + entity.getName());
    }

    public void showEntity(final Plugin plugin, final Entity entity) {
        if (hidden.remove(entity)) System.out.println("* " + getName() + " sees " + entity.getName() + " again");
    }
}
