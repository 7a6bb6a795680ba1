// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * A player on the stand-in server. Its UUID comes from its name, as on an offline-mode server,
 * and every message to it is printed as "[name] text".
 */
public class Player extends HumanEntity implements CommandSender {
    private final String name;
    private final UUID uuid;
    private final boolean op;
    private boolean online = true;
    private Location location;
    private ItemStack itemInHand = new ItemStack(org.bukkit.Material.AIR);
    private Inventory openInventory;

    public Player(String name, boolean op, Location location) {
        this.name = name;
        this.op = op;
        this.location = location;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() {
        return op;
    }

    /** True for operators only, the default for permissions that no plugin.yml declares. */
    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean performCommand(String command) {
        return Bukkit.getServer().dispatchCommand(this, command);
    }

    /**
     * Plays nothing, where Bukkit sends the sound to this player's client.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public void setItemInHand(ItemStack item) {
        itemInHand = item;
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }

    /** Closes the inventory open now, if any, then opens this one and prints it. */
    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
        System.out.print(inventory.describe("[" + name + "] "));
    }

    /** Fires InventoryCloseEvent for the inventory open now, if any. */
    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this));
        }
    }

    /**
     * Does nothing, where Bukkit resends the inventory to the client.
     */
    public void updateInventory() {
    }
}
