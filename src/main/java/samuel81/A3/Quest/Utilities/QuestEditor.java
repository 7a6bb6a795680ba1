/*
 * Writes new quest entries into a YAML file named after the quest under plugins/Quest/QuestList,
 * and builds nine-slot chest menus that show a category or a quest for editing. createQuest fills
 * in default values, saves the file, then registers the quest with Quests. editCategory reads a
 * category back from that file, while editQuest reads from an in-memory Quest object. Both editors
 * open the menu and then record, in the shared Maps tables keyed by player UUID, which quest and
 * category that player is editing. The createItem overloads and setName build the menu icons.
 */
package samuel81.A3.Quest.Utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import samuel81.A3.Quest.Maps;

public class QuestEditor {

	public void createQuest(String quest, int category, int id){
		File questFile = new File("plugins/Quest/QuestList", quest + ".yml");
		FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
		// Each quest is keyed as category-id inside its file; for example, category 2 and id 5
		// give the path quests.2-5, while the quest name only selects the file.
		String code = category + "-" + id;
		// An existing key rejects the call before anything is written, so an existing quest is
		// never overwritten here.
		if(qCFG.contains("quests." + code))
			throw new IllegalArgumentException(ChatColor.DARK_RED + "There's already quest with same quest, category, and id");
		// A category section is created with placeholder values only when it is missing, so an
		// existing category keeps its name, item and lore.
		if(!qCFG.contains("categories." + category)){
			qCFG.set("categories." + category + ".name", "&6Test Category");
			// Items are stored as a numeric material id and a data value joined by a semicolon,
			// the format that editCategory later splits and parses.
			qCFG.set("categories." + category + ".display-item", Material.IRON_PICKAXE.getId() + ";" + 0);
			List<String> lore = Arrays.asList("", "&a> Click to open");
			qCFG.set("categories." + category + ".lore", lore);
		}
		qCFG.set("quests." + code + ".name", "&a&lDefault Name");
		qCFG.set("quests." + code + ".icon", Material.DIAMOND_SWORD.getId() + ";" + 0);
		List<String> mission = Arrays.asList("kill;1;ZOMBIE");
		qCFG.set("quests." + code + ".mission", mission);
		qCFG.set("quests." + code + ".repeatable", 1);
		List<String> reward = Arrays.asList("give @player 1 1");
		qCFG.set("quests." + code + ".reward", reward);
		List<String> qlore = Arrays.asList("&a> Test quest");
		qCFG.set("quests." + code + ".description", qlore);
		qCFG.set("quests." + code + ".cooldown", "00:01");
		// A failed save is printed; the quest is still registered in memory.
		try {
			qCFG.save(questFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	    // Registration happens after the save attempt, so if addQuest throws on a duplicate, the
	    // file has already been written.
	    Quests.addQuest(quest, category, id);
	}
	
	public void editCategory(Player p, String quest, int i){
		Inventory questEditor = Bukkit.createInventory(null, 9, ChatColor.GOLD + "Category Editor");
		File questFile = new File("plugins/Quest/QuestList", quest + ".yml");
		FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
		// Splits the id;data string written by createQuest, so item[0] is the material id and
		// item[1] is the data value used for the icon.
		String[] item = qCFG.getString("categories." + i + ".display-item").split(";");
		ItemStack display_name = createItem(Material.PAPER, ChatColor.translateAlternateColorCodes('&', qCFG.getString("categories." + i + ".name")));
		ItemStack desc = createItem(Material.PAPER, ChatColor.GREEN + "Lore", qCFG.getStringList("categories." + i + ".lore"));
		ItemStack icon = createItem(Material.getMaterial(Integer.parseInt(item[0])), ChatColor.GREEN + "Display Item", Integer.parseInt(item[1]));
		
		
		// Only slots 3 to 5 of the nine are filled, which centres the three category fields.
		questEditor.setItem(3, display_name);
		questEditor.setItem(4, desc);
		questEditor.setItem(5, icon);
		
		p.openInventory(questEditor);
		// The menu is marked as a category editor, and the category index and file name are stored
		// alongside that marker under the player's UUID.
		Maps.inv.put(p.getUniqueId(), "edit-category");
		Maps.category.put(p.getUniqueId(), i);
		Maps.quest.put(p.getUniqueId(), quest);
	}

	public void editQuest(Player p, Quest q){
		Inventory questEditor = Bukkit.createInventory(null, 9, ChatColor.GOLD + "Quest Editor");
		List<String> lore = new ArrayList<String>();
		for(Objective ob : q.getObjective()){
			// Fills the objective's message template by replacing each placeholder with that
			// objective's values, then turns underscores into spaces. For example, 'Kill <needed>
			// <entity>' with max 3 and an entity whose text is ZOMBIE becomes 'Kill 3 ZOMBIE'.
			// Every getter in the chain is called whatever placeholders the message holds.
			String lo = ChatColor.AQUA + "▶ " + ob.getMessage()
					.replace("<needed>", String.valueOf(ob.getMax()))
					.replace("<entity>", ob.getEntity().toString())
					.replace("<name>", ob.object_name())
					.replace("<block>", ob.getMaterial().toString())
					.replace("<item>", ob.getMaterial().toString())
					.replace("<material>", ob.getItemReq().toString())
					.replace("<x>", String.valueOf(ob.getLocation().getX()))
					.replace("<y>", String.valueOf(ob.getLocation().getY()))
					.replace("<z>", String.valueOf(ob.getLocation().getZ()))
					.replace("<world>", ob.getLocation().getWorld().getName())
					.replace("<enchantment>", ob.getEnchant().getName())
					.replace("<radius>", String.valueOf(ob.getRadius()))
		            .replaceAll("_", " ");
			lore.add(lo);
		}
		ItemStack display_name = createItem(Material.PAPER, ChatColor.translateAlternateColorCodes('&', q.getDisplayName()));
		ItemStack desc = createItem(Material.PAPER, ChatColor.GREEN + "Description", q.getDesc());
		// The icon keeps the quest's stored data value by going through the three-argument
		// createItem.
		ItemStack icon = createItem(q.getDisplayIcon(), ChatColor.GREEN + "Display Item", q.getDisplayIconData());
		ItemStack fullfil = createItem(Material.PAPER, ChatColor.GREEN + "Objective", lore);
		ItemStack repeat = createItem(Material.COMPASS, ChatColor.GREEN + "Repeatable: " + q.getRepeatable());
		ItemStack cool = createItem(Material.WATCH, ChatColor.GREEN + "Cooldown: " + q.getCooldowns());
		List<String> rew = new ArrayList<String>();
		for(String r : q.getReward()){
			rew.add(ChatColor.AQUA + "▶ " + ChatColor.WHITE + r);
		}
		ItemStack reward = createItem(Material.EMERALD, ChatColor.GREEN + "Reward", rew);
		// Slots 3 and 6 stay empty; they separate name, description and icon from objectives and
		// reward, and those from cooldown and repeatable.
		questEditor.setItem(0, display_name);
		questEditor.setItem(1, desc);
		questEditor.setItem(2, icon);
		questEditor.setItem(4, fullfil);
		questEditor.setItem(5, reward);
		questEditor.setItem(7, cool);
		questEditor.setItem(8, repeat);
		p.openInventory(questEditor);
		// Unlike editCategory, this stores the quest's toString under Maps.edit instead of a
		// marker in Maps.inv, together with the category, id and name.
		Maps.edit.put(p.getUniqueId(), q.toString());
		Maps.category.put(p.getUniqueId(), q.getCategory());
		Maps.id.put(p.getUniqueId(), q.getID());
		Maps.quest.put(p.getUniqueId(), q.getName());
	}
	
	public ItemStack createItem(Material m, String name){
		ItemStack tm = new ItemStack(m, 1);
		ItemMeta im = tm.getItemMeta();
		im.setDisplayName(name);
		tm.setItemMeta(im);
		return tm;
	}
	
	/**
	 * Works like the two-argument form but also sets the data value; the int is narrowed to short,
	 * so values outside that range wrap.
	 */
	public ItemStack createItem(Material m, String name, int data){
		ItemStack tm = new ItemStack(m, 1, (short) data);
		ItemMeta im = tm.getItemMeta();
		im.setDisplayName(name);
		tm.setItemMeta(im);
		return tm;
	}
	
	/**
	 * Lore lines are set exactly as given, so any & codes in the raw list that editCategory passes
	 * stay as written.
	 */
	public ItemStack createItem(Material m, String name, List<String> lore){
		ItemStack tm = new ItemStack(m, 1);
		ItemMeta im = tm.getItemMeta();
		im.setDisplayName(name);
		im.setLore(lore);
		tm.setItemMeta(im);
		return tm;
	}
	
	/**
	 * Unlike createItem, this translates & colour codes in the name before setting it, and it
	 * changes the given stack in place.
	 */
	public void setName(ItemStack i, String name){
		ItemMeta iM = i.getItemMeta();
		iM.setDisplayName(ChatColor.translateAlternateColorCodes('&', name));
		i.setItemMeta(iM);
	}
	
}
