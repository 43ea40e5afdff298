package dev.zenlenix.runtime;

import dev.zenlenix.lang.Values;

import java.util.List;

/** Stand-in for a ZenleNix item value: a material with an amount, a name and enchantments. */
public final class ItemValue {

    public final String material;
    public final int amount;
    public final String name;
    public final List<String> enchantments;
    public final boolean glowing;

    private ItemValue(final String material) {
        this.material = material;
        this.amount = 1;
        this.name = null;
        this.enchantments = List.of();
        this.glowing = false;
    }

    /** An item as it is; anything else is one plain item of the material its text names. */
    public static ItemValue of(final Object value) {
        return value instanceof ItemValue ? (ItemValue) value : new ItemValue(Values.text(value));
    }
}
