/*
 * Counts enchanting toward a player's active quest. For each unfinished ENCHANT objective it
 * checks every enchantment about to be applied. It calls QuestTrigger.triggerEnchant when both the
 * item's material and one of those enchantments equal the objective's.
 */
package samuel81.A3.Quest.Handler;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.enchantment.EnchantItemEvent;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.Maps;
import samuel81.A3.Quest.QuestManager;
import samuel81.A3.Quest.QuestTrigger;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class EnchantHandler implements Listener{
	public Main plugin;
	public EnchantHandler(Main instance){
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onItemEnchant(EnchantItemEvent e){
		Player p = e.getEnchanter();
		if(QuestManager.takingQuest(p)){
			PlayerQuest ph = Maps.quests.get(p.getUniqueId());
			Quest q = ph.getQuest();
			for(Objective o : q.getObjective()){
				if(!ph.isFinished(o)){
					if(o.getType() == Objective.Type.ENCHANT){
						Material mat = e.getItem().getType();
						// The break below leaves only this enchantment loop, so every later
						// unfinished ENCHANT objective is still checked and one enchanting can
						// advance several objectives.
						for(Enchantment ench : e.getEnchantsToAdd().keySet()){
							if(mat.equals(o.getMaterial())){
								if(o.getEnchant().equals(ench)){
									QuestTrigger.triggerEnchant(p, q, o.getID());
									break;
								}
							}
						}
						
					}
				}
			}
		}
	}
}
