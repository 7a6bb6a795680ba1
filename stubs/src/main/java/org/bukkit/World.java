// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit;

/** A world by name; sounds and effects do nothing. */
public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
    }

    public void playEffect(Location location, Effect effect, int data) {
    }
}
