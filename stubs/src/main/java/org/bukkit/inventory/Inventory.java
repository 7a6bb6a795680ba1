// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.inventory;

import org.bukkit.ChatColor;
import org.bukkit.inventory.meta.ItemMeta;

public class Inventory {
    private final String title;
    private final ItemStack[] items;

    public Inventory(int size, String title) {
        this.title = title;
        this.items = new ItemStack[size];
    }

    /** A slot outside the inventory throws ArrayIndexOutOfBoundsException. */
    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    /**
     * The title, then a line per filled slot: slot, material:data, name and lore joined by " | ",
     * and "(enchanted)" where the item has enchantments; colour codes stripped.
     */
    public String describe(String prefix) {
        StringBuilder s = new StringBuilder(prefix + "inventory: " + ChatColor.stripColor(title) + "\n");
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i];
            if (item == null) {
                continue;
            }
            s.append(prefix).append("  ").append(i).append(' ').append(item.getType()).append(':').append(item.getDurability());
            ItemMeta meta = item.getItemMeta();
            if (meta.getDisplayName() != null) {
                s.append(' ').append(meta.getDisplayName());
            }
            if (meta.getLore() != null) {
                for (String line : meta.getLore()) {
                    s.append(" | ").append(line);
                }
            }
            if (!item.getEnchantments().isEmpty()) {
                s.append(" (enchanted)");
            }
            s.append('\n');
        }
        return ChatColor.stripColor(s.toString());
    }
}
