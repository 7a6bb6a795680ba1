// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit;

/** Item and block types with their Minecraft 1.8 numeric ids. */
public enum Material {
    AIR(0), STONE(1), DIRT(3), COBBLESTONE(4), LOG(17), WOOL(35), WORKBENCH(58), FURNACE(61),
    ENCHANTMENT_TABLE(116), STAINED_GLASS_PANE(160), IRON_PICKAXE(257), IRON_INGOT(265), IRON_SWORD(267),
    DIAMOND_SWORD(276), DIAMOND_PICKAXE(278), PAPER(339), COMPASS(345), WATCH(347), EMERALD(388);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static Material getMaterial(int id) {
        for (Material m : values()) {
            if (m.id == id) {
                return m;
            }
        }
        return null;
    }

    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
