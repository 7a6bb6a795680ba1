// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.event;

/** Base of every event; any event may be cancelled here. */
public class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
