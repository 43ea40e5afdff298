package net.citizensnpcs.api.npc;

import java.util.HashMap;
import java.util.Map;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.player.PlayerTeleportEvent;

/** Stand-in for a Citizens NPC: a living entity while spawned, a stored place while not. */
public final class NPC {

    private final NPCRegistry registry;
    private final int id;
    private final EntityType type;
    private final Navigator navigator = new Navigator(this);
    private final MetadataStore data = new MetadataStore(this);
    private final Map<Class<?>, Trait> traits = new HashMap<>();
    private String name;
    /** Where the NPC is, or was last while spawned. */
    private Location stored;
    private LivingEntity entity;

    NPC(final NPCRegistry registry, final int id, final EntityType type, final String name) {
        this.registry = registry;
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        show("is now named " + name);
        this.name = name;
    }

    public boolean spawn(final Location at) {
        if (entity != null) return false;
        stored = at;
        // The entity's name is the NPC's, also after a rename.
        entity = new LivingEntity(null, at) {
            @Override
            public String getName() {
                return name;
            }
        };
        show("spawns as " + type + " at " + at);
        return true;
    }

    public boolean despawn() {
        if (entity == null) return false;
        entity = null;
        navigator.cancelNavigation();
        show("despawns");
        return true;
    }

    public void destroy() {
        despawn();
        registry.remove(this);
        show("is removed");
    }

    public boolean isSpawned() {
        return entity != null;
    }

    /**
     * This stub ignores the cause and only moves the stored place and any entity, then prints.
     * Citizens hands the cause on to the entity's teleport.
     */
    public void teleport(final Location to, final PlayerTeleportEvent.TeleportCause cause) {
        place(to);
        show("teleports to " + to);
    }

    /**
     * This stub only prints and does not turn the entity, whereas Citizens rotates the NPC to face
     * the place.
     */
    public void faceLocation(final Location at) {
        show("faces " + at);
    }

    public Entity getEntity() {
        return entity;
    }

    public Location getStoredLocation() {
        return stored;
    }

    public Navigator getNavigator() {
        return navigator;
    }

    public MetadataStore data() {
        return data;
    }

    /** One trait of each class an NPC, made on first ask. */
    public <T extends Trait> T getOrAddTrait(final Class<T> type) {
        return type.cast(traits.computeIfAbsent(type, key -> {
            try {
                final Trait trait = type.getDeclaredConstructor().newInstance();
                trait.attach(this);
                return trait;
            } catch (final ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot make trait " + type.getName(), e);
            }
        }));
    }

    /** What players would see change on this NPC, as one printed line. */
    public void show(final String what) {
        System.out.println("* NPC " + id + " (" + name + ") " + what);
    }

    void place(final Location to) {
        stored = to;
        if (entity != null) entity.teleport(to);
    }
}
