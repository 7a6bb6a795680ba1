// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit;

public enum Effect {
    /**
     * Bukkit defines many more effects.
     */
    MOBSPAWNER_FLAMES
}
