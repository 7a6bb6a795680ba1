// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    /** Runs after delay ticks (at the earliest the next tick), then every period ticks. */
    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        // Scheduling twice is not refused here; Bukkit throws IllegalStateException.
        Bukkit.getServer().schedule(this, delay, period);
    }
}
