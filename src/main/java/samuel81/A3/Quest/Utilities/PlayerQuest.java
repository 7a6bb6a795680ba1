/*
 * Tracks one player's progress on one quest: a count per objective, keyed by objective id, and a
 * quest score counting finished objectives. addScore(Objective) raises a count, and reaching the
 * objective's max adds one to the quest score, which announces the quest once it reaches the
 * number of objectives. setupScore loads both counts from the player's file.
 */
package samuel81.A3.Quest.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class PlayerQuest 
{
	private Player p;
	private String quest;
	private int category;
	private int id;
	private int currentScore;
	private Map<Integer, Integer> objectiveScore; 
	
	public PlayerQuest(Player p, String quest, int category, int id)
	{
		this.quest = quest;
		this.category = category;
		this.id = id;
		this.p = p;
		this.currentScore = 0;
		this.objectiveScore = new HashMap<Integer, Integer>();
	}
	
	public Map<Integer, Integer> getMap()
	{
		return objectiveScore;
	}
	
	public Player getPlayer()
	{
		return p;
	}
	
	public Quest getQuest()
	{
		return Quests.getQuest(quest, category, id);
	}
	
	public int getScore()
	{
		return currentScore;
	}
	
	public void addScore()
	{
		currentScore++;
		if(reachMax())
		{
			p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "QUEST COMPLETE");
		}
	}
	
	public List<Objective> olist()
	{
		List<Objective> l = new ArrayList<Objective>();
		// Only objectives that already have an entry appear; getScore(Objective) adds one at zero,
		// so reading a score also lists it here.
		for (int id : objectiveScore.keySet()) 
		{
			l.add(getQuest().getObjective(id));
		}
		return l;
	}
	
	public int getScore(Objective o)
	{
		// Stores zero on first read, so the returned entry is never null.
		if(!objectiveScore.containsKey(o.getID()))
		{
			objectiveScore.put(o.getID(), 0);
		}
		return objectiveScore.get(o.getID());
	}
	
	public void addScore(Objective o)
	{
		// An objective at its maximum counts no further, so its message and its point of the
		// quest score come once.
		if(reachMax(o))
			return;
		objectiveScore.put(o.getID(), getScore(o)+1);
		if(reachMax(o))
		{
			p.sendMessage(ChatColor.YELLOW + "" + ChatColor.BOLD + "OBJECTIVE COMPLETE");
			// Example: with three objectives, the third completion moves the quest score from 2 to
			// 3, and both messages are sent.
			addScore();
		}
	}
	
	public boolean isFinished()
	{
		return currentScore == getQuest().getObjective().length;
	}
	
	public boolean isFinished(Objective o)
	{
		return getScore(o) == o.getMax();
	}
	
	private boolean reachMax()
	{
		return currentScore >= getQuest().getObjective().length;
	}
	
	private boolean reachMax(Objective o)
	{
		return getScore(o) >= o.getMax();
	}
	
	public void setupScore()
	{
		// The progress file is named by the player's UUID; a missing file loads as empty, giving a
		// score of 0.
		File playerdata = new File("data-storage/Quest/Players", p.getUniqueId() + ".yml");
		FileConfiguration playerCFG = YamlConfiguration.loadConfiguration(playerdata);
		int current = playerCFG.getInt("current.score");
		this.currentScore = current;
		// A quest saved before any progress has no current.objective section.
		if(!playerCFG.contains("current.objective"))
			return;
		for(String s : playerCFG.getConfigurationSection("current.objective").getKeys(false))
		{
			int i = Integer.parseInt(s);
			int score = playerCFG.getInt("current.objective."+s);
			objectiveScore.put(i, score);
		}
	}
}
