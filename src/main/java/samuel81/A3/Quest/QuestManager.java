/*
 * Tracks each player's quest progress in two places: an in-memory map (Maps.quests) keyed by
 * player UUID that holds the single active PlayerQuest, and a YAML file per player under
 * data-storage/Quest/Players named after the UUID. Every file-backed method loads that file fresh,
 * reads or changes keys built as "name-category-id" under "cooldown." or "quest-taked.", and saves
 * it back, so no configuration is cached between calls. storeQuest moves the active quest from the
 * map into the file's "current" section, and restoreQuest moves it back into the map and clears
 * that section.
 */
package samuel81.A3.Quest;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;

public class QuestManager {

  public static Main plugin;

  /**
   * Assigns the static field, so each new instance replaces the reference seen by every caller.
   */
  public QuestManager(Main instance) {
    plugin = instance;

  }

  /**
   * Clears both the cooldown stamp and the completion count for this quest, so afterwards
   * isCooldown is false, getCompleted is 0 and isAvailable counts from zero again.
   */
  public static void resetCooldown(Player p, Quest q) {
    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    playerCFG.set("cooldown." + q.getName() + "-" + q.getCategory() + "-" + q.getID(), null);
    playerCFG.set("quest-taked." + q.getName() + "-" + q.getCategory() + "-" + q.getID(), null);
    try {
      playerCFG.save(playerdata);
    } catch (Exception e) {
    }
  }

  /**
   * Parses the stamp written by putCooldown using the same pattern and zone, so the round trip
   * matches to the minute; seconds are lost.
   */
  public static Date getWhenCooldown(Player p, Quest q) {

    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));

    // When the key is absent the empty string is parsed, which throws ParseException, so the
    // method prints the trace and returns null.
    String str = "";
    if (playerCFG.contains("cooldown." + q.getName() + "-" + q.getCategory() + "-" + q.getID())) {
      str = playerCFG.getString("cooldown." + q.getName() + "-" + q.getCategory() + "-" + q.getID());
    }
    Date date = null;
    try {
      date = format.parse(str);
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return date;
  }

  /**
   * Stores the current time as text in a fixed zone, so the saved value does not depend on the
   * server's default time zone.
   */
  public static void putCooldown(Player p, Quest q) {

    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
    format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
    Date date = new Date();
    playerCFG.set("cooldown." + q.getName() + "-" + q.getCategory() + "-" + q.getID(), format.format(date));
    try {
      playerCFG.save(playerdata);
    } catch (Exception e) {
    }
  }

  /**
   * Only checks that a stamp exists; the stored time is never compared with the current time here.
   */
  public static boolean isCooldown(Player p, Quest q) {
    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    return playerCFG.contains("cooldown." + q.getName() + "-" + q.getCategory() + "-" + q.getID());
  }

  /**
   * Returns 0 when the quest has never been completed.
   */
  public static int getCompleted(Player p, Quest q) {

    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    int c = 0;
    if (playerCFG.contains("quest-taked." + q.getName() + "-" + q.getCategory() + "-" + q.getID())) {
      c = playerCFG.getInt("quest-taked." + q.getName() + "-" + q.getCategory() + "-" + q.getID());
    }
    return c;
  }

  /**
   * Increments the completion count and, once it reaches the quest's repeatable limit, stamps a
   * cooldown; for example with a limit of 3, the third completion moves the count from 2 to 3 and
   * triggers putCooldown.
   */
  public static void addCompleted(Player p, Quest q) {

    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    playerCFG.set("quest-taked." + q.getName() + "-" + q.getCategory() + "-" + q.getID(), getCompleted(p, q) + 1);
    try {
      playerCFG.save(playerdata);
    } catch (Exception e) {
    }

    // The save must come first because getCompleted reloads the file from disk and would otherwise
    // read the old count.
    if (getCompleted(p, q) >= q.getRepeatable()) {
      putCooldown(p, q);
    }
  }

  /**
   * Uses the same comparison as addCompleted; unlike isAvailable, a limit of 0 makes this true,
   * since the count starts at 0 and is only increased.
   */
  public static boolean isReachMax(Player p, Quest q) {

    return getCompleted(p, q) >= q.getRepeatable();
  }

  /**
   * Enforces one active quest per player: a second call while one is held only sends the warning
   * and leaves the map unchanged.
   */
  public static void addQuest(Player p, Quest q) {
    if (takingQuest(p)) {
      p.sendMessage(ChatColor.DARK_RED + "You can only take 1 quest");
      return;
    }
    PlayerQuest quest = new PlayerQuest(p, q.getName(), q.getCategory(), q.getID());
    Maps.quests.put(p.getUniqueId(), quest);
  }

  /**
   * getInt yields 0 for a missing key, and a limit of 0 means unlimited; with a limit of 2, counts
   * 0 and 1 are available and 2 is not.
   */
  public static boolean isAvailable(Player p, Quest q) {
    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    int repeat =
        playerCFG.getInt("quest-taked." + q.getName() + "-" + q.getCategory() + "-" + q.getID());
    if (q.getRepeatable() == 0) {
      return true;
    } else {
      return repeat < q.getRepeatable();
    }
  }

  public static boolean takingQuest(Player p) {
    return Maps.quests.containsKey(p.getUniqueId());
  }

  public static void removeQuest(Player p) {
    Maps.quests.remove(p.getUniqueId());
  }

  /**
   * Requires an active quest; with no map entry the get returns null and the call throws, so check
   * takingQuest first.
   */
  public static Quest getCurrent(Player p) {

    return Maps.quests.get(p.getUniqueId()).getQuest();

  }

  /**
   * Clears the persisted "current" section written by storeQuest, and saves even when that section
   * was absent.
   */
  public static void removeQuest(Player p, Quest q) {

    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    if (playerCFG.contains("current.quest")) {
      playerCFG.set("current.quest", null);
      playerCFG.set("current.score", null);
      playerCFG.set("current.objective", null);
      playerCFG.set("current", null);
    }
    try {
      playerCFG.save(playerdata);
    } catch (Exception e) {
    }
  }

  /**
   * Requires an active quest in the map; writes its key, score and every objective entry, then
   * removes it from memory, so the player no longer holds an active quest until restoreQuest runs.
   */
  public static void storeQuest(Player p) {

    PlayerQuest ph = Maps.quests.get(p.getUniqueId());
    Quest quest = ph.getQuest();

    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    playerCFG.set("current.quest", quest.getName() + "-" + quest.getCategory() + "-" + quest.getID());
    playerCFG.set("current.score", Maps.quests.get(p.getUniqueId()).getScore());
    for (int i : Maps.quests.get(p.getUniqueId()).getMap().keySet()) {
      playerCFG.set("current.objective." + i, Maps.quests.get(p.getUniqueId()).getMap().get(i));
    }

    try {
      playerCFG.save(playerdata);
    } catch (IOException e) {
      e.printStackTrace();
    }
    removeQuest(p);
  }

  /**
   * Inverse of storeQuest; a stored "miner-2-5" splits into name "miner", category 2 and id 5,
   * matching the Quest constructor's order of category, id, name.
   */
  public static void restoreQuest(Player p) {
    File playerdata = new File("data-storage/Quest/Players", (p.getUniqueId()) + ".yml");
    FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
    if (playerCFG.contains("current.quest")) {
      // stored as "name-category-id"
      String[] c = playerCFG.getString("current.quest").split("-");
      Quest q = new Quest(Integer.parseInt(c[1]), Integer.parseInt(c[2]), c[0]);
      addQuest(p, q);
      // setupScore is called on the PlayerQuest just put in the map, and the stored section is
      // then cleared so the quest is not restored a second time.
      Maps.quests.get(p.getUniqueId()).setupScore();
      removeQuest(p, q);
    }
  }

  public static void giveReward(Player p, Quest q) {
    for (String str : q.getReward()) {
      Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(), str.replace("@player", p.getName()));
    }
  }


}
