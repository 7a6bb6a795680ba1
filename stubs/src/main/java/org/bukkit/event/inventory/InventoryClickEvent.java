// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A click on a slot of the inventory that the player has open; slot and raw slot are the same. */
public class InventoryClickEvent extends Event {
    private final HumanEntity whoClicked;
    private final Inventory inventory;
    private final int slot;
    private final ItemStack currentItem;
    private final boolean shiftClick;

    public InventoryClickEvent(HumanEntity whoClicked, Inventory inventory, int slot, ItemStack currentItem, boolean shiftClick) {
        this.whoClicked = whoClicked;
        this.inventory = inventory;
        this.slot = slot;
        this.currentItem = currentItem;
        this.shiftClick = shiftClick;
    }

    public HumanEntity getWhoClicked() {
        return whoClicked;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public int getSlot() {
        return slot;
    }

    public int getRawSlot() {
        // Same as the slot here; Bukkit counts raw slots across the whole view.
        return slot;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public boolean isShiftClick() {
        return shiftClick;
    }
}
