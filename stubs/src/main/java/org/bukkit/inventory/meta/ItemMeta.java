// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

/** An item's name and lore; the lore is copied in and out, and is null when unset. */
public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public ItemMeta copy() {
        ItemMeta m = new ItemMeta();
        m.displayName = displayName;
        m.setLore(lore);
        return m;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasDisplayName() {
        return displayName != null && !displayName.isEmpty();
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<String>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<String>(lore);
    }

    public boolean hasLore() {
        return lore != null && !lore.isEmpty();
    }
}
