// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit;

import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/** Static access to the one running server. */
public final class Bukkit {
    private static Server server;

    private Bukkit() {
    }

    static void setServer(Server s) {
        server = s;
    }

    public static Server getServer() {
        return server;
    }

    public static Player getPlayer(UUID id) {
        return server.getPlayer(id);
    }

    public static List<World> getWorlds() {
        return server.getWorlds();
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    /**
     * The holder is ignored here. In Bukkit it becomes the inventory's holder.
     */
    public static Inventory createInventory(Object holder, int size, String title) {
        return new Inventory(size, title);
    }
}
