package org.bukkit.inventory;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for a Bukkit item stack: material, amount, display name and enchantments. */
public final class ItemStack {

    private final Material type;
    private final int amount;
    private final Map<Enchantment, Integer> enchantments = new EnumMap<>(Enchantment.class);
    private ItemMeta meta = new ItemMeta();

    public ItemStack(final Material type, final int amount) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * Returns the stack's own meta, so edits show without setItemMeta, whereas Bukkit's
     * getItemMeta returns a copy.
     */
    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(final ItemMeta meta) {
        this.meta = meta;
    }

    public void addUnsafeEnchantment(final Enchantment enchantment, final int level) {
        enchantments.put(enchantment, level);
    }

    @Override
    public String toString() {
        return amount + " " + type + (meta.getDisplayName() == null ? "" : " named " + meta.getDisplayName())
                + (enchantments.isEmpty() ? "" : " " + enchantments);
    }
}
