// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {
    private final World world;
    private final double x;
    private final double y;
    private final double z;

    public Location(World world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    /**
     * The worlds are ignored here. Bukkit throws when they differ.
     */
    public double distance(Location o) {
        return Math.sqrt((x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z));
    }

    /** The block this location lies in, as air. */
    public Block getBlock() {
        return getBlock(Material.AIR);
    }

    /** The block this location lies in, of the given type. */
    public Block getBlock(Material type) {
        return new Block(world, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z), type);
    }
}
