package net.citizensnpcs.api;

import net.citizensnpcs.api.npc.NPCRegistry;

/** Stand-in for Citizens' entry point: the NPC registry, there only while Citizens is enabled. */
public final class CitizensAPI {

    static NPCRegistry registry;

    private CitizensAPI() {
    }

    public static NPCRegistry getNPCRegistry() {
        if (registry == null) throw new IllegalStateException("Citizens is not enabled");
        return registry;
    }
}
