/*
 * Turns game events into progress on the player's active quest. Each trigger looks up the
 * objective by its mission index in the Quest, fetches the player's PlayerQuest from Maps.quests
 * and calls addScore on it. The player must hold an active quest, or the map lookup returns null
 * and the addScore call throws.
 */
package samuel81.A3.Quest;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class QuestTrigger {

  public static Main plugin;

  /**
   * Assigns the static field, so each new instance replaces the shared reference.
   */
  public QuestTrigger(Main instance) {
    plugin = instance;
  }

  /**
   * Also tells the player the objective's coordinates and world before adding one point.
   */
  public static void triggerReach(Player p, Quest q, int mission) {
    Objective o = q.getObjective(mission);
    double x = o.getLocation().getX();
    double y = o.getLocation().getY();
    double z = o.getLocation().getZ();
    String world = o.getLocation().getWorld().getName();
    p.sendMessage(ChatColor.GREEN + ": You've reach location x: " + x + " y: " + y + " z: " + z + " in world " + world);
    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    ph.addScore(o);
  }

  /**
   * Kill, enchant, break and place each add exactly one point per call.
   */
  public static void triggerKill(Player p, Quest q, int mission) {
    Objective o = q.getObjective(mission);
    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    ph.addScore(o);
  }

  public static void triggerEnchant(Player p, Quest q, int mission) {
    Objective o = q.getObjective(mission);
    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    ph.addScore(o);
  }

  public static void triggerBreak(Player p, Quest q, int mission) {
    Objective o = q.getObjective(mission);
    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    ph.addScore(o);
  }

  public static void triggerPlace(Player p, Quest q, int mission) {
    Objective o = q.getObjective(mission);
    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    ph.addScore(o);
  }

  /**
   * Adds one point per crafted item, so an amount of 3 calls addScore three times, and an amount
   * of 0 or less adds nothing.
   */
  public static void triggerCraft(Player p, Quest q, int mission, int amount) {

    Objective o = q.getObjective(mission);
    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    for (int i = 0; i < amount; i++) {

      ph.addScore(o);
    }
  }

  /**
   * Same per-unit loop as triggerCraft, applied to smelted items.
   */
  public static void triggerSmelt(Player p, Quest q, int mission, int amount) {
    Objective o = q.getObjective(mission);
    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    for (int i = 0; i < amount; i++) {

      ph.addScore(o);
    }

  }

}
