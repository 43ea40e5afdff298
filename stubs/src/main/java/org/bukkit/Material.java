package org.bukkit;

import java.util.Locale;

/** Stand-in for Bukkit's materials: a handful of items to equip, and AIR, which is no item. */
public enum Material {
    AIR, STONE, BOW, SHIELD, IRON_SWORD, DIAMOND_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS,
    IRON_BOOTS, DIAMOND_HELMET, LEATHER_BOOTS;

    public boolean isItem() {
        return this != AIR;
    }

    /** "iron helmet", "Iron_Helmet" and "IRON_HELMET" all name IRON_HELMET; anything else is null. */
    public static Material matchMaterial(final String name) {
        try {
            return valueOf(name.trim().toUpperCase(Locale.ROOT).replace(' ', '_'));
        } catch (final IllegalArgumentException e) {
            return null;
        }
    }
}
