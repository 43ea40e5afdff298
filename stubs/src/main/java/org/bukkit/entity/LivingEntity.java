package org.bukkit.entity;

import org.bukkit.Location;

/** Stand-in for a Bukkit living entity: one that can swing its arm, which onlookers see. */
public class LivingEntity extends Entity {

    public LivingEntity(final String name, final Location location) {
        super(name, location);
    }

    public void swingMainHand() {
        System.out.println("* " + getName() + " swings its main arm");
    }
}
