/*
 * Counts items taken out of a furnace toward a player's active quest. It walks the unfinished
 * SMELT objectives and reports the first whose material equals the extracted item type, passing
 * the extracted amount through QuestTrigger.triggerSmelt.
 */
package samuel81.A3.Quest.Handler;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.FurnaceExtractEvent;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.Maps;
import samuel81.A3.Quest.QuestManager;
import samuel81.A3.Quest.QuestTrigger;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class SmeltHandler implements Listener{
	public Main plugin;
	public SmeltHandler(Main instance){
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onItemSmelt(FurnaceExtractEvent e){
		Player p = e.getPlayer();
		if(QuestManager.takingQuest(p)){
			PlayerQuest ph = Maps.quests.get(p.getUniqueId());
			Quest q = ph.getQuest();
			for(Objective o : q.getObjective()){
				if(!ph.isFinished(o)){
					if(o.getType() == Objective.Type.SMELT){
						Material m = e.getItemType();
						// The whole amount taken in one extraction is passed, so taking out 16
						// smelted items counts as 16 at once.
						int amount = e.getItemAmount();
						if(m.equals(o.getMaterial())){
							QuestTrigger.triggerSmelt(p, q, o.getID(), amount);
							break;
						}
					}
				}
			}
		}
	}
}
