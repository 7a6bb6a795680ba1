// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DURABILITY, THORNS;

    public static Enchantment getByName(String name) {
        for (Enchantment e : values()) {
            if (e.name().equals(name)) {
                return e;
            }
        }
        return null;
    }

    public String getName() {
        return name();
    }
}
