// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit;

public enum Sound {
    BAT_TAKEOFF, FIREWORK_LAUNCH, LEVEL_UP, NOTE_PLING
}
