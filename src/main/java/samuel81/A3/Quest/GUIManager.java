/*
 * Builds the chest menus of the quest plugin and opens them for a player: a category overview read
 * straight from a quest's YAML file, the icons of one category, a nine-slot offer screen for a
 * single quest, and a progress screen for the player's current quest. Quest data comes from Quests
 * and QuestManager, and per-player progress from the PlayerQuest stored in Maps.quests. Every
 * opener records a tag for the open menu in Maps.inv under the player's UUID ("quests",
 * "category", "offering" or "stats"). openStats also stores the shown quest's name, ID and
 * category in Maps.
 */
package samuel81.A3.Quest;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

import samuel81.A3.Quest.Utilities.Calculator;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;
import samuel81.A3.Quest.Utilities.Quests;

public class GUIManager{

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Main plugin;
	/**
	 * Supplies the bracketed progress text appended to each objective name in openStats.
	 */
	private StatsHandler sh;
	
	public GUIManager(Main instance) {
		plugin = instance;
		sh = new StatsHandler();
	}
	
	/**
	 * Reads the quest file anew on every call, so edits to the YAML show up without a reload; a
	 * missing file yields an empty configuration and so an inventory with no categories.
	 */
	public void openQuestLog(Player p, String quest) {
        File questFile = new File("plugins/Quest/QuestList", quest + ".yml");
        FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
        p.playSound(p.getLocation(), Sound.BAT_TAKEOFF, 0.7F, 1.0F);
        List<ItemStack> categories = new ArrayList();
        int highest = 0;
        // Indexes 0 to 53 cover the 54 slots of a six-row chest, the largest size createInventory
        // accepts for this kind of menu.
        for (int i = 0; i <= 53; i++) {
            if (qCFG.contains("categories." + i + ".name")) {
            if (i > highest)
            highest = i;
            // display-item is expected as "numericId;damage", for example "35;4"; a missing damage
            // part or a non-numeric part makes the split or parseInt throw and the menu is not
            // opened.
            String[] item = qCFG.getString("categories." + i + ".display-item").split(";");
            ItemStack category = new ItemStack(Material.getMaterial(Integer.parseInt(item[0])), 1, (short) Integer.parseInt(item[1]));
            ItemMeta im = category.getItemMeta();
            im.setDisplayName(ChatColor.translateAlternateColorCodes('&', qCFG.getString("categories." + i + ".name")));
            List<String> lore = new ArrayList();
            for (String line : qCFG.getStringList("categories." + i + ".lore")) {
                lore.add(ChatColor.translateAlternateColorCodes('&', line));
            }
            im.setLore(lore);
            category.setItemMeta(im);
            categories.add(category);
            }else{
            	// An AIR placeholder for each undefined index keeps list position equal to
            	// category index, so position j below is also the slot; categories 0 and 3 defined
            	// give a list of 54 with items at 0 and 3.
            	categories.add(new ItemStack(Material.AIR));
            }
        }
        // Size comes from the slots that the highest defined category index needs (highest + 1);
        // Calculator.formToLine turns that into a row count, since chest inventories must be a
        // multiple of 9.
        Inventory inv = Bukkit.createInventory(null, Calculator.formToLine(highest + 1) * 9,ChatColor.GREEN + quest + " content(s)");
        // AIR placeholders are skipped, leaving gaps between defined categories as empty slots.
        for (int j = 0; j < categories.size(); j++) {
            if (categories.get(j) != null && categories.get(j).getType() != Material.AIR)
            inv.setItem(j, categories.get(j));
        }
        p.openInventory(inv);
        p.updateInventory();
        // Stored only after openInventory, so the tag describes the menu that is now open.
        Maps.inv.put(p.getUniqueId(),"quests");
    }
	
	/**
	 * Shows every quest of the given category at the slot equal to its ID; quests of other
	 * categories are ignored in both passes.
	 */
	public void openCategory(final Player p, String q, int category){
		p.playSound(p.getLocation(), Sound.BAT_TAKEOFF, 0.7F, 1.0F);
		// Each icon is placed at its own ID, so the size comes from the slots that the highest ID
		// of this category needs.
		int highest = 0;
		// Example: quests with IDs 2 and 7 in this category give highest 8, i.e. eight slots
		// needed before rounding to whole rows.
		for(Quest quest: Quests.getQuest(q))
			if(quest.getCategory() == category) highest = Math.max(highest, quest.getID() + 1);
		Inventory inv = Bukkit.createInventory(null, Calculator.formToLine(highest) * 9, ChatColor.GREEN + "Quest List");
		for(Quest quest: Quests.getQuest(q)){
			if(quest.getCategory() != category) continue;
			ItemStack itm=quest.getIcon();
			// The click hint is appended to the icon's existing lore, so the icon's own lore lines
			// stay on top.
			ItemMeta meta=itm.getItemMeta();
			List<String> l=meta.getLore();
			l.add("");
			l.add(ChatColor.AQUA + "▶ Click here to see detail ◀");
			meta.setLore(l);
			itm.setItemMeta(meta);
			// The ID doubles as the slot index, so IDs within a category must fit inside the
			// computed inventory size.
			inv.setItem(quest.getID(), itm);
		}
		p.openInventory(inv);
		Maps.inv.put(p.getUniqueId(),"category");
	}
	
    /**
     * Lays out one row: objectives paper at 0, reward paper at 1, quest icon at 4 and action
     * buttons at 7 and 8; if the quest key is missing from its file the row opens empty.
     */
    public void offerQuest(final Player p, String q, int category, int id){
    	p.playSound(p.getLocation(), Sound.BAT_TAKEOFF, 0.7F, 1.0F);
        // Quests are keyed by "category-id" under "quests.", so category 2 and ID 5 look up
        // "quests.2-5.name".
        String code=category+"-"+id;
        Inventory inv=Bukkit.createInventory(null, 9,ChatColor.GREEN+"Quest Display");
        Quest qu=Quests.getQuest(q, category, id);
        FileConfiguration qCFG=qu.getFile();
        if(qCFG.contains("quests." + code + ".name")){
        	// An expired cooldown is reset here, before the button checks below, so those checks
        	// see the state after the reset.
        	if(QuestManager.isCooldown(p, qu)){
        		Date date=Calculator.getCooldownEnd(p, qu),now=new Date();
        		if(now.after(date))QuestManager.resetCooldown(p, qu);
        	}
            inv.setItem(4, qu.getIcon());
            ItemStack fi = new ItemStack(Material.PAPER,1);
            ItemMeta im_fi=fi.getItemMeta();
            im_fi.setDisplayName(ChatColor.GREEN+""+ChatColor.BOLD+"Objective");
            List<String> fi_lore=new ArrayList();
            fi_lore.add("");
            for(Objective ob:qu.getObjective()){
            	// Each replace argument is evaluated whether or not the message contains its
            	// placeholder, so every getter in the chain runs for every objective; the last
            	// step turns all underscores into spaces, e.g. ZOMBIE_PIGMAN becomes ZOMBIE
            	// PIGMAN.
            	String lo=ChatColor.AQUA + "▶ " +ob.getMessage()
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
            			.replace("<radius>", String.valueOf(ob.getRadius())).replaceAll("_", " ");
            	fi_lore.add(lo);
            }
            ItemStack r = new ItemStack(Material.PAPER,1);
            ItemMeta im_r=r.getItemMeta();
            im_r.setDisplayName(ChatColor.GREEN+""+ChatColor.BOLD+"Reward");
            List<String> r_lore=new ArrayList();
            r_lore.add("");
            for(String str:qu.getReward()){
            	r_lore.add(ChatColor.AQUA + "▶ " + ChatColor.GREEN+str);
            }
            im_r.setLore(r_lore);
            r.setItemMeta(im_r);
            inv.setItem(1, r);
            im_fi.setLore(fi_lore);
            fi.setItemMeta(im_fi);
            inv.setItem(0, fi);
            // Wool with damage 5 and 14 gives the green and red variants used as buttons.
            ItemStack acc=new ItemStack(Material.WOOL,1,(short)5);
            // Both buttons start with a blank lore line; the branches below add the action text
            // that matches the player's state.
            ItemMeta im_acc=acc.getItemMeta();
            List<String> im_lore=new ArrayList();
            im_lore.add("");
            ItemStack dec=new ItemStack(Material.WOOL,1,(short)14);
            ItemMeta im_dec=dec.getItemMeta();
            List<String> dec_lore=new ArrayList();
            dec_lore.add("");
            // Built up front but placed only when the player's current quest is this one and is
            // finished.
            ItemStack rew=new ItemStack(Material.EMERALD,1);
            ItemMeta im_rew=rew.getItemMeta();
            im_rew.setDisplayName(ChatColor.GREEN+"Reward");
            List<String> rew_lore=new ArrayList();
            rew_lore.add("");
            rew_lore.add(ChatColor.YELLOW+""+ChatColor.BOLD+"✪ CLICK TO CLAIM REWARD ✪");
            im_rew.setLore(rew_lore);
            rew.setItemMeta(im_rew);
            // This pair handles a player with no current quest: accept and decline if the quest is
            // available, otherwise only a red "not available" marker in slot 8.
            if(!QuestManager.takingQuest(p)&&QuestManager.isAvailable(p, qu)){
            	im_lore.add(ChatColor.GREEN+""+ChatColor.BOLD+"▶ Click to accept this quest ◀");
            	dec_lore.add(ChatColor.RED+""+ChatColor.BOLD+"▶ Click to decline this quest ◀");
            	im_acc.setDisplayName(ChatColor.GREEN+""+ChatColor.BOLD+"Accept");
            	im_dec.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Decline");
            	im_acc.setLore(im_lore);
            	im_dec.setLore(dec_lore);
            	acc.setItemMeta(im_acc);
            	dec.setItemMeta(im_dec);
            	inv.setItem(7,acc);
            	inv.setItem(8, dec);
            }else if(!QuestManager.takingQuest(p)&&!QuestManager.isAvailable(p, qu)){
        		im_dec.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Quest not available!");
            	dec.setItemMeta(im_dec);
            	inv.setItem(8, dec);
            }
            // This group handles a player who has a current quest, so it never overlaps the pair
            // above; it reads the player's PlayerQuest from Maps.quests to choose between claim,
            // progress and not available.
            if(QuestManager.takingQuest(p)&&Quests.isSimilar(QuestManager.getCurrent(p),qu)&&Maps.quests.get(p.getUniqueId()).isFinished()){
            	inv.setItem(8, rew);
            }else if(QuestManager.takingQuest(p)&&Quests.isSimilar(QuestManager.getCurrent(p),qu)&&!Maps.quests.get(p.getUniqueId()).isFinished()){
            	im_lore.add(ChatColor.GREEN+""+ChatColor.BOLD+"▶ Click to see your progress ◀");
            	dec_lore.add(ChatColor.RED+""+ChatColor.BOLD+"▶ Click to cancel this quest ◀");
            	im_acc.setDisplayName(ChatColor.GREEN+""+ChatColor.BOLD+"Progress");
            	im_dec.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Cancel");
            	im_acc.setLore(im_lore);
            	im_dec.setLore(dec_lore);
            	acc.setItemMeta(im_acc);
            	dec.setItemMeta(im_dec);
            	// The enchantment only adds the item glint so the progress button stands out from
            	// the plain accept button.
            	acc.addUnsafeEnchantment(Enchantment.DURABILITY, 1);
            	inv.setItem(7,acc);
            	inv.setItem(8, dec);
            }else if(QuestManager.takingQuest(p)&&!Quests.isSimilar(QuestManager.getCurrent(p),qu)){
        		im_dec.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Quest not available!");
            	dec.setItemMeta(im_dec);
            	inv.setItem(8, dec);
        	}
        }
        p.openInventory(inv);
        Maps.inv.put(p.getUniqueId(),"offering");
    }
    
    /**
     * Sizes the menu from the objective count and places each objective at the slot equal to its
     * ID; once the whole quest is finished it shows a single reward button framed by filler panes
     * instead.
     */
    @SuppressWarnings({ "static-access", "deprecation" })
	public void openStats(Player p, Quest q){
        Inventory inv=Bukkit.createInventory(null,Calculator.formToLine(q.getObjective().length) * 9,ChatColor.GREEN + "Stats");
        // The player must already have a PlayerQuest in Maps.quests, since ph is used without a
        // check.
        PlayerQuest ph=Maps.quests.get(p.getUniqueId());
        if(!ph.isFinished()){
        	for(Objective o : q.getObjective()){
        		ItemStack item=new ItemStack(o.getIconMaterial(),1);
        		ItemMeta imeta=item.getItemMeta();
        		// The name is the objective message with placeholders filled as in offerQuest,
        		// followed by the progress text from sh in gold brackets.
        		imeta.setDisplayName(o.getMessage()
        				.replace("<needed>", String.valueOf(o.getMax()))
        				.replace("<entity>", o.getEntity().toString())
        				.replace("<name>", o.object_name())
        				.replace("<block>", o.getMaterial().toString())
        				.replace("<item>", o.getMaterial().toString())
        				.replace("<material>", o.getItemReq().toString())
        				.replace("<x>", String.valueOf(o.getLocation().getX()))
        				.replace("<y>", String.valueOf(o.getLocation().getY()))
        				.replace("<z>", String.valueOf(o.getLocation().getZ()))
        				.replace("<world>", o.getLocation().getWorld().getName())
        				.replace("<enchantment>", o.getEnchant().getName())
        				.replace("<radius>", String.valueOf(o.getRadius())).replaceAll("_", " ") + ChatColor.GOLD + " [ " + sh.getStatsDisplay(p, o) + ChatColor.GOLD + " ]");
        		List<String> lore=new ArrayList();
        		// Unfinished objectives show current and required counts; finished ones just show
        		// "Finished".
        		if(!ph.isFinished(o)){
            		lore.add(ChatColor.DARK_GRAY+"Current: "+ph.getScore(o));
            		lore.add(ChatColor.DARK_GRAY+"Max: "+o.getMax());
            	}else{
            		lore.add(ChatColor.GOLD+""+ChatColor.BOLD+"Finished");
            	}
        		imeta.setLore(lore);
        		item.setItemMeta(imeta);
            	inv.setItem(o.getID(), item);
        	}
        	// The cancel button goes in the last slot only when no objective already occupies it,
        	// so an objective whose ID is the last slot keeps its place.
        	if(inv.getItem(Calculator.formToLine(q.getObjective().length) * 9-1)==null||inv.getItem(Calculator.formToLine(q.getObjective().length) * 9-1).getType()==Material.AIR){
        		ItemStack dec=new ItemStack(Material.WOOL,1,(short)14);
            	ItemMeta im_dec=dec.getItemMeta();
            	List<String> dec_lore=new ArrayList();
            	dec_lore.add("");
            	dec_lore.add(ChatColor.RED+""+ChatColor.BOLD+"▶ Click to cancel this quest ◀");
            	im_dec.setDisplayName(ChatColor.RED+""+ChatColor.BOLD+"Cancel");
            	im_dec.setLore(dec_lore);
            	dec.setItemMeta(im_dec);
            	inv.setItem(Calculator.formToLine(q.getObjective().length) * 9-1,dec);
        	}
        }else{
        	// The reward goes in the middle slot: 9 slots give center 4, 18 slots give center 8.
        	int row = Calculator.formToLine(q.getObjective().length) * 9, center = (row - 1) / 2;
        	ItemStack rew=new ItemStack(Material.EMERALD,1);
            ItemMeta im_rew=rew.getItemMeta();
            im_rew.setDisplayName(ChatColor.GREEN+"Reward");
            List<String> rew_lore=new ArrayList();
            rew_lore.add("");
            rew_lore.add(ChatColor.YELLOW+""+ChatColor.BOLD+"✪ CLICK TO CLAIM REWARD ✪");
            im_rew.setLore(rew_lore);
            rew.setItemMeta(im_rew);
            // Stained glass pane with damage 7 is used as a blank filler around the reward item.
            ItemStack item=new ItemStack(Material.STAINED_GLASS_PANE,1,(short)7);
            ItemMeta meta=item.getItemMeta();
            meta.setDisplayName(ChatColor.RESET + "");
            item.setItemMeta(meta);
        	// Every slot except center gets a filler pane, so the reward is the only item that
        	// stands out.
        	for(int i=0;i<row;i++){
        		if(i!=center){
        			inv.setItem(i, item);
        		}else{
        			inv.setItem(center, rew);
        		}
        	}
        }
        // These entries let the shown quest's name, ID and category be found again from the
        // player's UUID while the stats menu is open.
        Maps.quest.put(p.getUniqueId(), q.getName());
        Maps.id.put(p.getUniqueId(), q.getID());
        Maps.category.put(p.getUniqueId(), q.getCategory());
        Maps.inv.put(p.getUniqueId(), "stats");
        p.openInventory(inv);
    }
    
}
