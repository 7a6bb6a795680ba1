// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.entity;

public class LivingEntity {
    private final EntityType type;
    private final String customName;
    private final Player killer;

    public LivingEntity(EntityType type, String customName, Player killer) {
        this.type = type;
        this.customName = customName;
        this.killer = killer;
    }

    public EntityType getType() {
        return type;
    }

    public String getCustomName() {
        return customName;
    }

    public Player getKiller() {
        return killer;
    }
}
