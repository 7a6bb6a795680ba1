/*
 * Counts block breaks toward a player's active quest. On each uncancelled break it looks up the
 * player's PlayerQuest in Maps.quests and walks the quest's objectives in order, skipping finished
 * ones and any not of type BREAK. The first objective whose material matches the broken block, and
 * whose held-item requirement also matches when it has one, is reported through
 * QuestTrigger.triggerBreak. The loop then stops, so one break advances at most one objective.
 */
package samuel81.A3.Quest.Handler;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.Maps;
import samuel81.A3.Quest.QuestManager;
import samuel81.A3.Quest.QuestTrigger;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class BreakHandler implements Listener{
	public Main plugin;
	public BreakHandler(Main instance){
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	// Runs last and only when no other plugin, such as a protection, cancelled the event, so
	// only what really happened counts.
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
	public void onBlockBreak(BlockBreakEvent e){
		Player p = e.getPlayer();
		if(QuestManager.takingQuest(p)){
			PlayerQuest ph = Maps.quests.get(p.getUniqueId());
			Quest q = ph.getQuest();
			for(Objective o : q.getObjective()){
				if(!ph.isFinished(o)){
					if(o.getType() == Objective.Type.BREAK){
						Material m = e.getBlock().getType();
						Material ih = p.getItemInHand().getType();
						// An objective whose length is neither 3 nor 4 never matches here.
						if(o.getLength() == 3){
							if(m.equals(o.getMaterial())){
								QuestTrigger.triggerBreak(p, q, o.getID());
								break;
							}
						}else if(o.getLength() == 4){
							// the objective also requires a specific item in hand
							if(ih.equals(o.getItemReq())){
								if(m.equals(o.getMaterial())){
									QuestTrigger.triggerBreak(p, q, o.getID());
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
