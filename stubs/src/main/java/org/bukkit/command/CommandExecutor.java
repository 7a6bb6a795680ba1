// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
