// Stand-in for the Bukkit API, for running this plugin without a Minecraft server.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<Enchantment, Integer>();

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this(type, amount, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public ItemStack(int typeId, int amount, short damage) {
        this(Material.getMaterial(typeId), amount, damage);
    }

    public Material getType() {
        return type;
    }

    public int getTypeId() {
        return type.getId();
    }

    public int getAmount() {
        return amount;
    }

    public short getDurability() {
        return durability;
    }

    public MaterialData getData() {
        return new MaterialData((byte) durability);
    }

    /** A copy of this item's meta, to be handed back through setItemMeta. */
    public ItemMeta getItemMeta() {
        return meta == null ? new ItemMeta() : meta.copy();
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta == null ? null : meta.copy();
    }

    public boolean hasItemMeta() {
        return meta != null && (meta.getDisplayName() != null || meta.getLore() != null);
    }

    /**
     * Kept apart from the meta, so setItemMeta leaves enchantments alone, whereas Bukkit stores
     * them in the meta.
     */
    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public boolean containsEnchantment(Enchantment enchantment) {
        return enchantments.containsKey(enchantment);
    }

    /**
     * A live map that callers can change, where Bukkit returns an unmodifiable copy.
     */
    public Map<Enchantment, Integer> getEnchantments() {
        return enchantments;
    }
}
