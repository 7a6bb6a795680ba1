// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.entity;

public enum EntityType {
    PLAYER, SKELETON, ZOMBIE, UNKNOWN;

    public static EntityType fromName(String name) {
        for (EntityType t : values()) {
            if (t.name().equalsIgnoreCase(name)) {
                return t;
            }
        }
        return null;
    }
}
