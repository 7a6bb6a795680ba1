/*
 * Counts block placements toward a player's active quest. On each uncancelled placement it walks
 * the quest's unfinished PLACE objectives and reports the first whose material equals the placed
 * block's through QuestTrigger.triggerPlace. It then stops, so one placement advances at most one
 * objective.
 */
package samuel81.A3.Quest.Handler;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.Maps;
import samuel81.A3.Quest.QuestManager;
import samuel81.A3.Quest.QuestTrigger;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class PlaceHandler implements Listener{
	public Main plugin;
	public PlaceHandler(Main instance){
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	// Runs last and only when no other plugin, such as a protection, cancelled the event, so
	// only what really happened counts.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockPlace(BlockPlaceEvent e){
		Player p = e.getPlayer();
		if(QuestManager.takingQuest(p)){
			PlayerQuest ph = Maps.quests.get(p.getUniqueId());
			Quest q = ph.getQuest();
			// Objectives are checked in the quest's order, so if two unfinished PLACE objectives
			// share a material, the earlier one gets the progress until it is finished.
			for(Objective o : q.getObjective()){
				if(!ph.isFinished(o)){
					if(o.getType() == Objective.Type.PLACE){
						Material m = e.getBlockPlaced().getType();
						if(m.equals(o.getMaterial())){
							QuestTrigger.triggerPlace(p, q, o.getID());
							break;
						}
					}
				}
			}
		}
	}
}
