// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.command;

/** A command that a plugin.yml declares; its executor is the plugin until one is set. */
public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, CommandExecutor executor) {
        super(name);
        this.executor = executor;
    }

    /**
     * Null stays null here, where Bukkit falls back to the owning plugin.
     */
    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }
}
