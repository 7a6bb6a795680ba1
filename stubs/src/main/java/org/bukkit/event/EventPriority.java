// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.event;

/** The order in which handlers run: NORMAL first, then MONITOR, which only sees the outcome. */
public enum EventPriority {
    /**
     * Bukkit also has LOWEST, LOW, HIGH and HIGHEST, which this stub lacks.
     */
    NORMAL, MONITOR
}
