// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.entity;

public class HumanEntity extends LivingEntity {
    public HumanEntity() {
        super(EntityType.PLAYER, null, null);
    }
}
