package net.citizensnpcs.trait;

import java.util.ArrayList;
import java.util.List;

import net.citizensnpcs.api.trait.Trait;

/** Stand-in for Citizens' hologram trait: lines of floating text above the NPC. */
public final class HologramTrait extends Trait {

    private final List<String> lines = new ArrayList<>();

    public void addLine(final String line) {
        lines.add(line);
        show("hologram " + lines);
    }

    public void clear() {
        lines.clear();
        show("hologram " + lines);
    }
}
