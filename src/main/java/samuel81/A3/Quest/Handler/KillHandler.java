/*
 * Counts kills toward the killer's active quest. When an entity dies to a player, it walks the
 * quest's unfinished KILL objectives and reports the first whose entity type matches, and whose
 * custom name matches when one is required, through QuestTrigger.triggerKill, then stops.
 */
package samuel81.A3.Quest.Handler;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.Maps;
import samuel81.A3.Quest.QuestManager;
import samuel81.A3.Quest.QuestTrigger;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class KillHandler implements Listener{
	public Main plugin;
	public KillHandler(Main instance){
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onKill(EntityDeathEvent e){
		// getKiller is null for deaths not caused by a player, and instanceof is false for null,
		// so those deaths are ignored.
		if(e.getEntity().getKiller() instanceof Player){
			Player p = e.getEntity().getKiller();
			if(QuestManager.takingQuest(p)){
				PlayerQuest ph = Maps.quests.get(p.getUniqueId());
				Quest q = ph.getQuest();
				for(Objective o : q.getObjective()){
					if(!ph.isFinished(o)){
						if(o.getType() == Objective.Type.KILL){
							EntityType ent = e.getEntity().getType();
							// Length 3 matches the entity type only; length 4 also requires the
							// dead entity's custom name to match the objective's name.
							if(o.getLength() == 3){
								if(ent.equals(o.getEntity())){
									QuestTrigger.triggerKill(p, q, o.getID());
									break;
								}
							}else if(o.getLength() == 4){
								if(ent.equals(o.getEntity())){
									// Because equals is called on the objective's name, an entity
									// with no custom name (null) never matches.
									if(o.object_name().equals(e.getEntity().getCustomName())){
										QuestTrigger.triggerKill(p, q, o.getID());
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
}
