package org.bukkit.enchantments;

/** Stand-in for Bukkit's enchantments: the one the plug-in uses for a glint. */
public enum Enchantment {
    DURABILITY
}
