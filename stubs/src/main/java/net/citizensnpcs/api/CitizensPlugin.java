package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Citizens plug-in itself: makes the registry and ticks every NPC once a tick. */
public final class CitizensPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        final NPCRegistry npcs = new NPCRegistry();
        CitizensAPI.registry = npcs;
        Bukkit.getScheduler().runTaskTimer(this, npcs::tick, 1, 1);
    }

    @Override
    public void onDisable() {
        CitizensAPI.registry = null;
    }
}
