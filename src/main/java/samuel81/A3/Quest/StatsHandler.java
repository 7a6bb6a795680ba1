/*
 * Renders a player's quest progress as chat messages. stats sends a header, the count of completed
 * missions and one line per objective, and getStatsDisplay supplies the coloured progress bar
 * appended to each line. Both read the player's active PlayerQuest from Maps.quests, so the player
 * must hold one.
 */
package samuel81.A3.Quest;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;
import samuel81.A3.Quest.Utilities.Quests;

public class StatsHandler {

  /**
   * Character repeated ten times to draw the bar; green copies show done work and red copies show
   * what remains.
   */
  private char BAR_CHAR = ':';

  /**
   * For needed 8 and score 3, doneLength is (int)(10 × 0.375) = 3 and remainingLength is 7, and
   * the percent shows 37.5%.
   */
  public String getStatsDisplay(Player p, Objective o) {

    PlayerQuest ph = Maps.quests.get(p.getUniqueId());

    int needed = o.getMax();
    int amount = ph.getScore(o);

    // A finished objective always shows a full bar and 100.0%, whatever its stored score.
    if (ph.isFinished(o)) {
      amount = needed;
    }
    StringBuilder text = new StringBuilder();

    // progress bar of 10 characters: green part done, red part remaining
    int fullDisplay = 10;
    // The bar is capped at needed, but the percent below uses the raw amount, so an unfinished
    // score above needed can show more than 100%.
    int doneLength = (int) (fullDisplay * ((double) Math.min(amount, needed) / needed));
    int remainingLength = fullDisplay - doneLength;

    text.append(ChatColor.GREEN);

    for (int i = 0; i < doneLength; ++i) {

      text.append(BAR_CHAR);

    }

    text.append(ChatColor.RED);

    for (int i = 0; i < remainingLength; ++i) {

      text.append(BAR_CHAR);

    }

    float percent = amount * 100.0F / needed;
    text.append(' ');
    text.append(ChatColor.DARK_GRAY + "" + percent + "%");

    return text.toString();
  }

  /**
   * Plays a level-up sound, then prints the quest's coloured display name and the player's score
   * over the quest's objective count.
   */
  public void stats(Player p, String q, int category, int id) {
    p.playSound(p.getLocation(), Sound.LEVEL_UP, 2.0F, 1.0F);

    p.sendMessage("");

    Quest quest = Quests.getQuest(q, category, id);

    PlayerQuest ph = Maps.quests.get(p.getUniqueId());

    p.sendMessage(ChatColor.translateAlternateColorCodes('&', quest.getDisplayName()) + "'s stats");

    p.sendMessage(
        ChatColor.GOLD + "" + ph.getScore() + "/" + quest.getObjective().length + " mission(s) completed");
    for (Objective obj : quest.getObjective()) {

      // Every replace runs whether or not the message contains that placeholder, so each getter is
      // evaluated for every objective; replaceAll then turns underscores into spaces, so a value
      // such as DIAMOND_ORE prints as "DIAMOND ORE" before the bar is appended.
      p.sendMessage(
          obj.getMessage().replace("<needed>", String.valueOf(obj.getMax())).replace("<entity>", obj.getEntity().toString())
              .replace("<name>", obj.object_name()).replace("<block>", obj.getMaterial().toString())
              .replace("<item>", obj.getMaterial().toString())
              .replace("<material>", obj.getItemReq().toString())

              .replace("<x>", String.valueOf(obj.getLocation().getX()))
              .replace("<y>", String.valueOf(obj.getLocation().getY()))
              .replace("<z>", String.valueOf(obj.getLocation().getZ()))
              .replace("<world>", obj.getLocation().getWorld().getName())
              .replace("<enchantment>", obj.getEnchant().getName())
              .replace("<radius>", String.valueOf(obj.getRadius()))

              .replaceAll("_", " ")

          + ChatColor.GOLD + " [ " + getStatsDisplay(p, obj) + ChatColor.GOLD + " ]");

    }

  }

}
