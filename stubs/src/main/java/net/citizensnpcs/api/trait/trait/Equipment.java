package net.citizensnpcs.api.trait.trait;

import java.util.Locale;

import net.citizensnpcs.api.trait.Trait;

import org.bukkit.inventory.ItemStack;

/** Stand-in for Citizens' equipment trait: what the NPC wears and holds, slot by slot. */
public final class Equipment extends Trait {

    public enum EquipmentSlot { HAND, OFF_HAND, HELMET, CHESTPLATE, LEGGINGS, BOOTS }

    /** A null item empties the slot. */
    public void set(final EquipmentSlot slot, final ItemStack item) {
        // Stores nothing, unlike Citizens' Equipment.
        show(slot.name().toLowerCase(Locale.ROOT) + " holds " + (item == null ? "nothing" : item));
    }
}
