// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String permission);
}
