package samuel81.A3.Quest.Handler;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.Maps;
import samuel81.A3.Quest.QuestManager;
import samuel81.A3.Quest.QuestTrigger;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

/**
 * Triggers REACH objectives when the player comes within the objective radius; registers itself on
 * construction.
 */
public class ReachHandler implements Listener{
	public Main plugin;
	public ReachHandler(Main instance){
		plugin = instance;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		if(QuestManager.takingQuest(p)){
			PlayerQuest ph = Maps.quests.get(p.getUniqueId());
			Quest q = ph.getQuest();
			for(Objective o : q.getObjective()){
				if(!ph.isFinished(o)){
					if(o.getType() == Objective.Type.REACH){
						// ignore movement within the same block
						if(e.getFrom().getBlock().equals(e.getTo().getBlock())){
							// This leaves the whole loop, so later REACH objectives are also
							// skipped for this move.
							break;
						}
						Location l = o.getLocation();
						// Measured from where the move ends, and only in the objective's world, as
						// distance throws between two worlds. The distance is strict, so with radius
						// 5 a player exactly 5 blocks away does not count.
						if(e.getTo().getWorld().equals(l.getWorld()) && e.getTo().distance(l) < o.getRadius()){
							QuestTrigger.triggerReach(p, q, o.getID());
							break;
						}
					}
				}
			}
		}
	}
}
