package org.bukkit.entity;

/** Stand-in for Bukkit's entity kinds: a handful an NPC may be. */
public enum EntityType {
    PLAYER, VILLAGER, ZOMBIE, SKELETON, COW, PIG, SHEEP, WOLF, IRON_GOLEM
}
