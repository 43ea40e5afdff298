package net.citizensnpcs.api.npc;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** Stand-in for an NPC's data store: keys that Citizens saves with the NPC. */
public final class MetadataStore {

    private final NPC npc;
    private final Map<String, Object> persistent = new HashMap<>();

    MetadataStore(final NPC npc) {
        this.npc = npc;
    }

    public void setPersistent(final String key, final Object value) {
        // Prints a change, unlike Citizens.
        if (!Objects.equals(persistent.put(key, value), value)) npc.show(key + " " + value);
    }
}
