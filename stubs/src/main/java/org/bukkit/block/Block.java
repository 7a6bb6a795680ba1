// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

/** A block at whole coordinates; two blocks are equal when they stand at the same place. */
public class Block {
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private final Material type;

    public Block(World world, int x, int y, int z, Material type) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Block)) {
            return false;
        }
        Block b = (Block) o;
        return b.world == world && b.x == x && b.y == y && b.z == z;
    }

    @Override
    public int hashCode() {
        return (x * 31 + y) * 31 + z;
    }
}
