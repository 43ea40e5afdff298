package org.bukkit.inventory.meta;

/** Stand-in for an item's extra data: here only its display name. */
public final class ItemMeta {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String name) {
        displayName = name;
    }
}
