/*
 * Drives the quest menus and the in-game quest editor from Bukkit events, with the static Maps
 * keyed by player UUID as shared state. Maps.inv names the menu or chat prompt a player is in,
 * such as "quests", "category", "offering", "stats" or an "edit-..." state. Maps.quest,
 * Maps.category and Maps.id hold the quest file, category and quest slot picked so far, so each
 * click handler reads what earlier clicks stored. Editor clicks close the menu and switch Maps.inv
 * to a prompt that the chat handlers consume before reopening the editor. Join and quit hand quest
 * progress to QuestManager, and closing an inventory clears the menu state.
 */
package samuel81.A3.Quest;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;
import samuel81.A3.Quest.Utilities.Quests;

public class PlayerStartListener implements Listener
{
	public Main plugin;
	private GUIManager gm;

	/**
	 * Registers itself with the plugin manager, so building the listener is all it takes to start
	 * receiving events; the GUIManager it creates is used only by the click handlers.
	 */
	public PlayerStartListener(Main instance)
	{
		this.plugin = instance;
		gm = new GUIManager(instance);
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	  
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		// Each player's data file is named by UUID, so a renamed player keeps the same file.
		File playerdata = new File("data-storage/Quest/Players", p.getUniqueId() + ".yml"); 
		if(!playerdata.exists())
		{
			// mkdirs also creates "data-storage/Quest" when it is absent.
			new File("data-storage/Quest/Players").mkdirs();
			try 
			{
				playerdata.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Runs whether the file was just created or already existed, so a fresh empty file is
		// restored the same way as an old one.
		QuestManager.restoreQuest(p);
	}
	  
	@EventHandler
	public void onQuit(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		// Only players with an active quest reach the TIME check and the store; the break makes
		// the log line print at most once, however many TIME objectives the quest has.
		if(QuestManager.takingQuest(p))
		{
			PlayerQuest ph = Maps.quests.get(p.getUniqueId());
			Quest q = ph.getQuest();
			for(Objective o : q.getObjective())
			{
				if(o.getType() == Objective.Type.TIME)
				{
					System.out.println(ChatColor.GOLD + p.getName() + " offline, quest paused!");
					break;
				}
			}
			// Storing happens for every active quest, with or without a TIME objective; the loop
			// above only affects the console message.
			QuestManager.storeQuest(p);
		}
	}
  
	@EventHandler
	public void onClick(InventoryClickEvent e)
	{
		Player p = (Player)e.getWhoClicked();
		if(Maps.quest.containsKey(p.getUniqueId()))
		{
		    // The quest file this player opened.
		    String q = Maps.quest.get(p.getUniqueId());
			// The four branches below are chosen by the state text in Maps.inv, compared ignoring
			// case, and each one cancels the click so no item can be taken out of the menu.
			if((Maps.inv.containsKey(p.getUniqueId())) && Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("quests"))
			{
				e.setCancelled(true);
				// Raw slots number the top inventory first, so slot and raw slot match only for
				// clicks in the menu itself, not in the player's own inventory.
				if((e.getSlot() == e.getRawSlot()) && (e.getCurrentItem() != null))
				{
					int id = e.getSlot();
					// Slots 0 to 53 cover a chest of up to six rows (54 slots); only items with
					// meta count as category buttons.
					if((e.getSlot() >= 0) && (id <= 53))
					{
						ItemStack item = e.getCurrentItem();
						if((item != null) && (item.hasItemMeta()))
						{
				            // The category is saved before closing, because the close fires
				            // onClose and removes the "quests" state, while later clicks in the
				            // category and offering menus read this value back.
				            Maps.category.put(p.getUniqueId(), id);
							p.closeInventory();
							gm.openCategory(p, q, id);
						}
					}
				}
			}
			else if((Maps.inv.containsKey(p.getUniqueId())) && Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("category"))
			{
			    // Unboxing assumes the "quests" branch already stored a category for this player;
			    // a missing entry would throw here.
			    int category = Maps.category.get(p.getUniqueId());
				e.setCancelled(true);
				if((e.getSlot() == e.getRawSlot()) && (e.getCurrentItem() != null) && (!e.getCurrentItem().getType().equals(Material.AIR)))
				{
					int id = e.getSlot();
					gm.offerQuest(p, q, category, id);
                    // The clicked slot becomes the quest id that the "offering" branch and the
                    // chat editor later use to find the quest.
                    Maps.id.put(p.getUniqueId(), id);
				}
			}
			else if((Maps.inv.containsKey(p.getUniqueId())) && Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("offering"))
			{
                int category = Maps.category.get(p.getUniqueId());
				e.setCancelled(true);
				if((e.getSlot() == e.getRawSlot()) && (e.getCurrentItem() != null))
				{
					// The quest is found again from the stored file name, category and slot, e.g.
					// file q, category 2, slot 7 gives Quests.getQuest(q, 2, 7).
					int id = Maps.id.get(p.getUniqueId());
				    ItemStack item = e.getCurrentItem();
				    Quest quest = Quests.getQuest(q, category, id);
				    // Buttons without a display name and lore are ignored, which also skips plain
				    // filler items.
				    if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().hasLore())
				    {
					    // An emerald is the claim button: reward, record completion, then both
					    // removeQuest overloads, before the effects and closing.
					    if(item.getType() == Material.EMERALD)
					    {
					    	QuestManager.giveReward(p, quest);
					    	QuestManager.addCompleted(p, quest);
					    	QuestManager.removeQuest(p);
					    	QuestManager.removeQuest(p, quest);
					    	p.getWorld().playSound(p.getLocation(), Sound.NOTE_PLING, 1F, 1F);
					    	p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
					    	p.closeInventory();
					    	p.updateInventory();
					    	p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Here is your reward!");
					        p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 2.0F, 1.0F);
					    }
					    else if((!item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED+""+ChatColor.BOLD+"Decline")) && (!item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED+""+ChatColor.BOLD+"Close")) && (!item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED+""+ChatColor.BOLD+"Quest not available!")))
					    {
						    if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED+""+ChatColor.BOLD+"Cancel"))
						    {
						    	// Remove quest
						    	p.closeInventory();
						    	p.sendMessage(ChatColor.RED+"You has been canceled your current quest!");
						    	QuestManager.removeQuest(p);
						    }
						    else if(item.containsEnchantment(Enchantment.DURABILITY))
						    {
						    	// open stats
						    	p.closeInventory();
						        p.playSound(p.getLocation(), Sound.LEVEL_UP, 2.0F, 1.0F);
		    	                gm.openStats(p, quest);
						    }
						    else if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.GREEN+""+ChatColor.BOLD+"Accept"))
						    {
						    	// The quest is added before the inventory closes, so the close
						    	// handler only clears the menu state and leaves the new quest in
						    	// place.
						    	QuestManager.addQuest(p, quest);  
						    	p.closeInventory();
						    	p.sendMessage(ChatColor.GOLD + "You picked quest!");
						        p.playSound(p.getLocation(), Sound.LEVEL_UP, 2.0F, 1.0F);
						        p.updateInventory();
						    }
					    }
					    else
					    {
					    	p.closeInventory();
					    }
				    }
				}
			}
			else if((Maps.inv.containsKey(p.getUniqueId())) && Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("stats"))
			{
				e.setCancelled(true);
				if((e.getSlot() == e.getRawSlot()) && (e.getCurrentItem() != null) && (!e.getCurrentItem().getType().equals(Material.AIR)))
				{
					ItemStack item = e.getCurrentItem();
					// Unlike the offering menu, the stats menu acts on the player's current quest
					// rather than the one chosen by slot.
					Quest quest = QuestManager.getCurrent(p);
					// The emerald check comes before the meta check, so an emerald claims the
					// reward even with no name or lore.
					if(item.getType() == Material.EMERALD)
				    {
				    	QuestManager.giveReward(p, quest);
				    	QuestManager.addCompleted(p, quest);
				    	QuestManager.removeQuest(p);
				    	QuestManager.removeQuest(p, quest);
				    	p.getWorld().playSound(p.getLocation(), Sound.NOTE_PLING, 1F, 1F);
				    	p.getWorld().playEffect(p.getLocation(), Effect.MOBSPAWNER_FLAMES, 1);
				    	p.closeInventory();
				    	p.updateInventory();
				    	p.sendMessage(ChatColor.GOLD + "" + ChatColor.BOLD + "Here is your reward!");
				        p.playSound(p.getLocation(), Sound.FIREWORK_LAUNCH, 2.0F, 1.0F);
				    }
					else if(item.hasItemMeta() && item.getItemMeta().hasDisplayName() && item.getItemMeta().hasLore())
					{
						if(item.getItemMeta().getDisplayName().equalsIgnoreCase(ChatColor.RED+""+ChatColor.BOLD+"Cancel"))
					    {
							p.closeInventory();
							p.sendMessage(ChatColor.RED+"You has been canceled your current quest!");
							QuestManager.removeQuest(p);
					    }
					}
				}
			}
		}
	}
	
    @EventHandler
    public void onEditCategory(InventoryClickEvent e)
    {
		Player p = (Player)e.getWhoClicked();
		// Unlike onClick, this handler needs only the "edit-category" state, but it unboxes
		// Maps.category, which must already hold this player's category.
		if((Maps.inv.containsKey(p.getUniqueId())) && Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-category"))
		{
			e.setCancelled(true);
			String name = Maps.quest.get(p.getUniqueId());
			int c = Maps.category.get(p.getUniqueId());
			if((e.getSlot() == e.getRawSlot()) && (e.getCurrentItem() != null) && (!e.getCurrentItem().getType().equals(Material.AIR)))
			{
				// The menu is read by fixed slots: 3 edits the name, 4 the lore, 5 sets the icon
				// from the held item.
				if(e.getSlot() == 3)
				{
					p.closeInventory();
					// The prompt state is set after closeInventory, because the close fires
					// onClose and would otherwise wipe it.
					Maps.inv.put(p.getUniqueId(), "edit-Cdname");
					p.sendMessage(ChatColor.GOLD + "Please insert the category name (chatcolor support with &)");
					p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
				else if(e.getSlot() == 4)
				{
					p.closeInventory();
					Maps.inv.put(p.getUniqueId(), "edit-Clore");
					p.sendMessage(ChatColor.GOLD + "add <String> to add new lore (chatcolor support with &)");
					p.sendMessage(ChatColor.GOLD + "delete <Pos> to remove lore on [Pos]");
					p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
				else if(e.getSlot() == 5)
				{
					if((p.getItemInHand() != null) && (!p.getItemInHand().getType().equals(Material.AIR)))
					{
						// The icon is stored as "typeId;data", e.g. type id 1 with data 0 gives
						// "1;0".
						String mat = p.getItemInHand().getTypeId() + ";" + p.getItemInHand().getData().getData();
						this.plugin.editCategory(name, c, "display-item", mat);
						ItemStack icon = new ItemStack(p.getItemInHand().getTypeId(), 1, p.getItemInHand().getData().getData());
						// Putting the icon into the open menu shows the change at once without
						// reopening it; slot 5 clicks do nothing when the hand is empty.
						e.getInventory().setItem(5, icon);
						p.sendMessage(ChatColor.GOLD + "Setting a category icon!");
						p.updateInventory();
					}
				}
			}
		}
    }
	
	@EventHandler
	public void onEdit(InventoryClickEvent e)
	{
		Player p = (Player)e.getWhoClicked();
		// Any click is handled while Maps.edit has an entry, and the quest is rebuilt from that
		// serialized value on every click.
		if(Maps.edit.containsKey(p.getUniqueId()))
		{
			e.setCancelled(true);
	        Quest q = Quests.deserealizeQuest(Maps.edit.get(p.getUniqueId()));
			if((e.getSlot() == e.getRawSlot()) && (e.getCurrentItem() != null) && (!e.getCurrentItem().getType().equals(Material.AIR)))
			{
				// Slots 0, 1, 2, 4, 5, 7 and 8 map to name, description, icon, objectives,
				// rewards, cooldown and repeat limit; other slots only cancel the click.
				if(e.getSlot() == 0)
				{
					p.closeInventory();
					Maps.inv.put(p.getUniqueId(), "edit-dname");
					p.sendMessage(ChatColor.GOLD + "Please insert the quest name (chatcolor support with &)");
					p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
                else if(e.getSlot() == 1)
				{
                	p.closeInventory();
    				Maps.inv.put(p.getUniqueId(), "edit-desc");
    				p.sendMessage(ChatColor.GOLD + "add <String> to add new description (chatcolor support with &)");
    				p.sendMessage(ChatColor.GOLD + "delete <Pos> to remove description on [Pos]");
    				p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
				else if(e.getSlot() == 2)
				{
					if((p.getItemInHand() != null) && (!p.getItemInHand().getType().equals(Material.AIR)))
					{
						String mat = p.getItemInHand().getTypeId() + ";" + p.getItemInHand().getData().getData();
						// The same "typeId;data" string goes to the quest, and the shown icon is
						// then built back from the quest's parsed id and data.
						q.setIcon(mat);
						ItemStack icon = new ItemStack(q.getDisplayIcon(), 1, (short)q.getDisplayIconData());
						e.getInventory().setItem(2, icon);
						p.sendMessage(ChatColor.GOLD + "Setting a quest icon!");
						p.updateInventory();
					}
				}
				else if(e.getSlot() == 4)
				{
                	p.closeInventory();
    				// As with the other prompts, closing first lets onClose clear the menu state,
    				// and the put then sets the chat state that onEdit(PlayerChatEvent) reads.
    				Maps.inv.put(p.getUniqueId(), "edit-objective");
    				p.sendMessage(ChatColor.GOLD + "add <String> to add new objective");
    				p.sendMessage(ChatColor.GOLD + "list of objective type : kill, enchant, reach, break, place, craft, smelt, time");
    				p.sendMessage(ChatColor.GOLD + "delete <Pos> to remove objective on [Pos]");
    				p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
				else if(e.getSlot() == 5)
				{
                	p.closeInventory();
    				Maps.inv.put(p.getUniqueId(), "edit-reward");
    				p.sendMessage(ChatColor.GOLD + "add <String> to add new reward");
    				p.sendMessage(ChatColor.GOLD + "Example : add give @player stone 1");
    				p.sendMessage(ChatColor.GOLD + "delete <Pos> to remove reward on [Pos]");
    				p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
				else if(e.getSlot() == 7)
				{
                	p.closeInventory();
    				Maps.inv.put(p.getUniqueId(), "edit-cooldown");
    				p.sendMessage(ChatColor.GOLD + "type how long quest cooldown");
    				p.sendMessage(ChatColor.GOLD + "Example : 01:00 ( one hour )");
    				p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
				else if(e.getSlot() == 8)
				{
                	p.closeInventory();
    				Maps.inv.put(p.getUniqueId(), "edit-repeatable");
    				p.sendMessage(ChatColor.GOLD + "Insert how much the quest limit");
    				p.sendMessage(ChatColor.GOLD + "type 'cancel' to cancel");
				}
			}
		}
	}
	
	// The chat replies are taken from PlayerChatEvent, which the server fires on its own thread,
	// since they open menus and change the Maps that only that thread may use.
	@EventHandler
	public void onCategoryEdit(PlayerChatEvent e)
	{
		Player p = e.getPlayer();
		// Only the two category prompts are handled here; onEdit below leaves them alone.
		if(Maps.inv.containsKey(p.getUniqueId()) && (Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-Cdname") || Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-Clore")))
		{
            String name = Maps.quest.get(p.getUniqueId());
            int c = Maps.category.get(p.getUniqueId());
            // The category's lore is read from plugins/Quest/QuestList/<name>.yml, while the
            // changes are written through plugin.editCategory.
            File questFile = new File("plugins/Quest/QuestList", name + ".yml");
            FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
        	// The word cancel must match exactly, case included, and reopens the category editor
        	// without changing anything.
        	if(e.getMessage().equals("cancel"))
        	{
    			e.setCancelled(true);
    			this.plugin.qe.editCategory(p, name, c);
    			return;
    		}
			if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-Cdname"))
			{
				String dname = e.getMessage();
				this.plugin.editCategory(name, c, "name", dname);
				e.setCancelled(true);
        		this.plugin.qe.editCategory(p, name, c);
			}
			else if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-Clore"))
			{
				// Only a message that starts with "add " adds the rest of it; "delete" is only
				// tried when that is not so.
				if(e.getMessage().startsWith("add "))
				{
					String l = e.getMessage().substring(4);
					// The lore path is built from the category number, e.g. category 2 reads
					// "categories.2.lore"; the new line is appended to the end.
					List<String> lore = qCFG.getStringList("categories." + c + ".lore");
					lore.add(l);
					this.plugin.editCategory(name, c, "lore", lore);
					p.sendMessage(ChatColor.GOLD + "lore added");
					e.setCancelled(true);
            		this.plugin.qe.editCategory(p, name, c);
				}
				else if(e.getMessage().contains("delete"))
				{
					// "delete 2" becomes "2" and removes list index 2, counting from 0; text that
					// is not a number after delete makes parseInt throw, and an index past the end
					// makes remove throw.
					int pos = Integer.parseInt(e.getMessage().replace("delete ", ""));
					List<String> lore = qCFG.getStringList("categories." + c + ".lore");
					lore.remove(pos);
					this.plugin.editCategory(name, c, "lore", lore);
					p.sendMessage(ChatColor.GOLD + "lore deleted");
					e.setCancelled(true);
            		this.plugin.qe.editCategory(p, name, c);
				}
			}
		}
	}
	
	@EventHandler
	public void onEdit(PlayerChatEvent e)
	{
		Player p = e.getPlayer();
		// Runs only for the quest editor's prompts; other states, the category prompts handled
		// above included, fall through without cancelling the message.
		if(Maps.inv.containsKey(p.getUniqueId()) && Maps.inv.get(p.getUniqueId()).matches("edit-(dname|desc|reward|repeatable|cooldown|objective)"))
		{
            String name = Maps.quest.get(p.getUniqueId());
            int c = Maps.category.get(p.getUniqueId());
            // All three of Maps.quest, Maps.category and Maps.id must hold entries, since unboxing
            // a missing one throws before the quest is looked up.
            int id = Maps.id.get(p.getUniqueId());
            Quest q = Quests.getQuest(name, c, id);
        	// Cancel reopens the quest editor for the same quest and changes nothing.
        	if(e.getMessage().equals("cancel"))
        	{
    			e.setCancelled(true);
        		this.plugin.qe.editQuest(p, q);
        		return;
    		}
			if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-dname"))
			{
				String dname = e.getMessage();
				q.setDisplayName(dname);
				e.setCancelled(true);
        		this.plugin.qe.editQuest(p, q);
			}
			else if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-desc"))
			{
				// Messages that neither start with "add " nor contain "delete" are left
				// uncancelled, so they go to chat and the prompt stays open.
				if(e.getMessage().startsWith("add "))
				{
					String l = e.getMessage().substring(4);
					q.addDesc(l);
					p.sendMessage(ChatColor.GOLD + "Desc added");
					e.setCancelled(true);
            		this.plugin.qe.editQuest(p, q);
				}
				else if(e.getMessage().contains("delete"))
				{
					int pos = Integer.parseInt(e.getMessage().replace("delete ", ""));
					q.removeDesc(pos);
					p.sendMessage(ChatColor.GOLD + "Desc deleted");
					e.setCancelled(true);
            		this.plugin.qe.editQuest(p, q);
				}
			}
			else if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-reward"))
			{
				if(e.getMessage().startsWith("add "))
				{
					String l = e.getMessage().substring(4);
					q.addReward(l);
					p.sendMessage(ChatColor.GOLD + "Reward added");
					e.setCancelled(true);
            		this.plugin.qe.editQuest(p, q);
				}
				else if(e.getMessage().contains("delete"))
				{
					int pos = Integer.parseInt(e.getMessage().replace("delete ", ""));
					q.removeReward(pos);
					p.sendMessage(ChatColor.GOLD + "Reward deleted");
					e.setCancelled(true);
            		this.plugin.qe.editQuest(p, q);
				}
			}
			else if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-repeatable"))
			{
				// The whole message must be an integer, e.g. "3" gives a limit of 3; any other
				// text makes parseInt throw.
				int i = Integer.parseInt(e.getMessage());
				q.setRepeatable(i);
				e.setCancelled(true);
        		this.plugin.qe.editQuest(p, q);
			}
			else if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-cooldown"))
			{
			    // The cooldown text is passed on as typed, e.g. "01:00" as the prompt suggests,
			    // with no check here.
			    String i = e.getMessage();	
				q.setCooldown(i);
				e.setCancelled(true);
        		this.plugin.qe.editQuest(p, q);
			}
			else if(Maps.inv.get(p.getUniqueId()).equalsIgnoreCase("edit-objective"))
			{
				if(e.getMessage().startsWith("add "))
				{
					String l = e.getMessage().substring(4);
					// The objective text after "add " is handed over unparsed, e.g. "add kill ..."
					// passes "kill ..."; the types listed in the prompt are not checked here.
					q.addObjective(l);
					p.sendMessage(ChatColor.GOLD + "Objective added");
					e.setCancelled(true);
            		this.plugin.qe.editQuest(p, q);
				}
				else if(e.getMessage().contains("delete"))
				{
					int pos = Integer.parseInt(e.getMessage().replace("delete ", ""));
					q.removeObjective(pos);
					p.sendMessage(ChatColor.GOLD + "Objective deleted");
					e.setCancelled(true);
            		this.plugin.qe.editQuest(p, q);
				}
			}
			
		}
	}

	@EventHandler
	public void onClose(InventoryCloseEvent e)
	{
		Player p = (Player)e.getPlayer();
		// The sound plays only when a menu or prompt state existed, and removing it means later
		// clicks in other inventories are no longer cancelled by onClick or onEditCategory.
		if(Maps.inv.containsKey(p.getUniqueId()))
		{
			p.playSound(p.getLocation(), Sound.BAT_TAKEOFF, 0.7F, 1.0F);
			Maps.inv.remove(p.getUniqueId());
		}
		if(Maps.edit.containsKey(p.getUniqueId()))
		{
			// Clearing Maps.edit stops onEdit from cancelling clicks once the editor menu is gone.
			Maps.edit.remove(p.getUniqueId());
		}
	}
}
