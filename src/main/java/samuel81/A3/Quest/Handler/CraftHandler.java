/*
 * Counts crafted items toward a player's active quest. For the crafting player it walks the
 * quest's unfinished CRAFT objectives and reports the first whose material matches the result
 * item, passing the result stack's size through QuestTrigger.triggerCraft.
 */
package samuel81.A3.Quest.Handler;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.Maps;
import samuel81.A3.Quest.QuestManager;
import samuel81.A3.Quest.QuestTrigger;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class CraftHandler implements Listener{
	public Main plugin;
	public CraftHandler(Main instance){
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onItemCraft(CraftItemEvent e){
		Player p = (Player)e.getWhoClicked();
		if(QuestManager.takingQuest(p)){
			PlayerQuest ph = Maps.quests.get(p.getUniqueId());
			Quest q = ph.getQuest();
			for(Objective o : q.getObjective()){
				if(!ph.isFinished(o)){
					if(o.getType() == Objective.Type.CRAFT){
						Material m = e.getCurrentItem().getType();
						// This is the result stack's size, so a recipe that yields 4 items counts
						// as 4.
						int amount = e.getCurrentItem().getAmount();
						if(m.equals(o.getMaterial())){
							// shift-click crafting is blocked for quest items
							if(e.isShiftClick()){
								// Cancelling stops the craft, and updateInventory resends the
								// inventory so the client's view matches the cancelled craft.
								e.setCancelled(true);
								p.updateInventory();
								break;
							}
							QuestTrigger.triggerCraft(p, q, o.getID(), amount);
							break;
						}
					}
				}
			}
		}
	}
}
