/*
 * Keeps a static in-memory registry of quests, shared by every caller in the process and
 * identified by name, category and id. addQuest builds and appends entries, the lookups scan the
 * list in order, and deleteQuest clears a quest and then drops it from the list.
 */
package samuel81.A3.Quest.Utilities;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class Quests {
	private static List<Quest> questList = new ArrayList<Quest>();
	
	public static void removeQuest(Quest q){
		if(questList.contains(q))
			questList.remove(q);
	}
	
	public static void deleteQuest(Quest q){
		if(questList.contains(q)){
			q.clear();
			removeQuest(q);
			System.out.println(ChatColor.GOLD + q.getName() + " removed!");
		}
	}
	
	/**
	 * Splits on hyphens, so 'mine-2-5' gives name mine, category 2 and id 5; only the first three
	 * parts are used.
	 */
	public static Quest deserealizeQuest(String quest){
		String[] parts = quest.split("-");
		return getQuest(parts[0], Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
	}
	
	/**
	 * Returns the first exact, case-sensitive match, or null when none is registered.
	 */
	public static Quest getQuest(String name, int category, int id){
		for(Quest q : questList)
			if(q.getName().equals(name) && q.getCategory() == category && q.getID() == id)
				return q;
		return null;
	}
	
	/**
	 * Compares names ignoring case, unlike both getQuest lookups.
	 */
	public static boolean isSimilar(Quest q1, Quest q2){
		if(q1.getCategory() == q2.getCategory() && q1.getID() == q2.getID() && q1.getName().equalsIgnoreCase(q2.getName()))
			return true;
		return false;
	}
	
	/**
	 * Collects every quest that shares a file name, across all categories, and returns an empty
	 * list when none match.
	 */
	public static List<Quest> getQuest(String name){
		List<Quest> qu = new ArrayList<Quest>();
		for(Quest q : questList)
			if(q.getName().equals(name))
				qu.add(q);
		return qu;
	}
	
	public static void addQuest(String name, int category, int id){
		Quest q = new Quest(category, id, name);
		// The duplicate check uses the Quest's equals method through contains on the new instance.
		if (questList.contains(q))
            throw new IllegalArgumentException("There's already quest with category " + category + ", id " + id + ", and name" + ChatColor.translateAlternateColorCodes('&', name));
	    questList.add(q);
	}
	
	
}
