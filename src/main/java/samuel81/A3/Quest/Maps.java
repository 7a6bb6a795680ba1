/*
 * Holds per-player state shared across the plugin as static maps keyed by player UUID; Main's
 * timer reads quests and the open command writes quest.
 */
package samuel81.A3.Quest;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import samuel81.A3.Quest.Utilities.PlayerQuest;

public class Maps {
	
	public static Map<UUID, String> inv = new HashMap<UUID, String>();
	public static Map<UUID, Integer> category = new HashMap<UUID, Integer>();
	public static Map<UUID, Integer> id = new HashMap<UUID, Integer>();
	public static Map<UUID, String> quest = new HashMap<UUID, String>();
	public static Map<UUID, PlayerQuest> quests = new HashMap<UUID, PlayerQuest>();
	public static Map<UUID, String> edit = new HashMap<UUID, String>();
	
}
