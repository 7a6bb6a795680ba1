// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;

/** A click on the result of a crafting grid; only handlers of this class receive it. */
public class CraftItemEvent extends InventoryClickEvent {
    public CraftItemEvent(HumanEntity whoClicked, ItemStack result, boolean shiftClick) {
        // getInventory gives null here; in Bukkit it gives the crafting inventory.
        super(whoClicked, null, 0, result, shiftClick);
    }
}
