/*
 * Holds one quest read from the section quests.<category>-<id> of
 * plugins/Quest/QuestList/<name>.yml and writes each edit straight back to that file. The
 * constructor copies the fields, then builds objectives from the mission list, each id set to its
 * list position. Setters change the in-memory value first, then call editConfig, which reloads the
 * file, sets one key and saves. Cooldown text in HH:mm is turned into minutes, and the icon text
 * into an item with name and lore.
 */
package samuel81.A3.Quest.Utilities;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Quest 
{
	private int category;
	private int id;
	private int repeatable;
	private String cooldown;
	private String name;
	private String display_name;
	private String display_icon;
	private List<String> description;
	private List<Objective> objective;
	private List<String> reward;
	
	public Quest(int category, int id, String name)
	{
		this.category = category;
		this.id = id;
		this.name = name;
		objective = new ArrayList<Objective>();
		// Each getFile call reads the file anew, so construction loads it seven times, counting
		// setupObjective.
		cooldown = getFile().getString("quests." + category + "-" + id + ".cooldown");
		reward = getFile().getStringList("quests." + category + "-" + id + ".reward");
		description = getFile().getStringList("quests." + category + "-" + id + ".description");
		display_name = getFile().getString("quests." + category + "-" + id + ".name"); 
		display_icon = getFile().getString("quests." + category + "-" + id + ".icon");
		repeatable = getFile().getInt("quests." + category + "-" + id + ".repeatable");
		
		setupObjective();
	}
	
	public void editConfig(String path, Object object)
	{
		File questFile = new File("plugins/Quest/QuestList", name + ".yml");
		FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
		qCFG.set("quests." + category + "-" + id + "." + path, object);
		// A failed save is only printed; the in-memory value set by the caller stays changed.
		try{qCFG.save(questFile);}catch(Exception e){e.printStackTrace();}
	}
	
	public void clear()
	{
		File questFile = new File("plugins/Quest/QuestList", name + ".yml");
		FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
		// Setting the section to null deletes it from the file; the fields and objectives in this
		// object are left as they are.
		qCFG.set("quests." + category + "-" + id, null);
		try{qCFG.save(questFile);}catch(Exception e){e.printStackTrace();}
	}
	
	public void setIcon(String mat)
	{
		display_icon = mat;
		editConfig("icon", mat);
	}
	
	public void setDisplayName(String dname)
	{
		// Memory keeps the translated name while the file keeps the & form.
		display_name = ChatColor.translateAlternateColorCodes('&', dname);
		editConfig("name", dname);
	}
	
	public void addDesc(String lore)
	{
		description.add(lore);
		editConfig("description", description);
	}
	
	public void removeDesc(int lore)
	{
		// The int parameter selects List.remove by index, so an out-of-range index throws before
		// anything is saved.
		description.remove(lore);
		editConfig("description", description);
	}
	
	public void addReward(String reward)
	{
		this.reward.add(reward);
		editConfig("reward", this.reward);
	}
	
	public void removeReward(int reward)
	{
		this.reward.remove(reward);
		editConfig("reward", this.reward);
	}
	
	public void addObjective(String ob)
	{
		// The new objective's id is its list position.
		Objective o = new Objective(ob, this.objective.size());
		objective.add(o);
		List<String> s = new ArrayList<String>();
		for(Objective str : objective)
		{
			s.add(str.toString());
		}
		// The whole mission list is rewritten, each entry taken from Objective.toString.
		editConfig("mission", s);
	}
	
	public void removeObjective(int ob)
	{
		objective.remove(ob);
		List<String> s = new ArrayList<String>();
		for(Objective str : objective)
		{
			s.add(str.toString());
		}
		editConfig("mission", s);
		// Read again from the saved list, so every id is its new list position.
		objective.clear();
		setupObjective();
	}
	
	public void setRepeatable(int r)
	{
		repeatable = r;
		editConfig("repeatable", r);
	}
	
	public void setCooldown(String s)
	{
		cooldown = s;
		editConfig("cooldown", s);
	}
	
	// Cooldown is stored as HH:mm; returns the total in minutes
	public int getCooldown()
	{
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
		Date date = null;
		try 
		{
			date = format.parse(cooldown);
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		// Hours and minutes are read in the zone the text was parsed in. If parsing fails, date
		// stays null and setTime throws a NullPointerException.
		Calendar cal = Calendar.getInstance(format.getTimeZone());
		cal.setTime(date);
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		// Example: "01:30" gives 1 hour and 30 minutes, 90 in total.
		if(hours > 0)
		{
			minutes += (hours * 60);
		}
		return minutes;
	}
	
	public String getCooldowns()
	{
		SimpleDateFormat format = new SimpleDateFormat("HH:mm");
		format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
		Date date = null;
		try 
		{
			date = format.parse(cooldown);
		}
		catch (ParseException e) 
		{
			e.printStackTrace();
		}
		// Parsing and formatting with one pattern and zone gives two-digit fields, e.g. "1:05"
		// comes back as "01:05".
		return format.format(date);
	}
	
	@Override
	public String toString()
	{
		return getName() + "-" + getCategory() + "-" + getID();
	}
	
	// Icon is stored as "materialId;data"
	public Material getDisplayIcon()
	{
		// E.g. "35;14" gives numeric material id 35 and data value 14; the id is looked up with
		// Material.getMaterial(int).
		String[] m = display_icon.split(";");
		return Material.getMaterial(Integer.parseInt(m[0]));
	}
	
	public int getDisplayIconData()
	{
		String[] m = display_icon.split(";");
		// Icon text without a semicolon makes m[1] throw ArrayIndexOutOfBoundsException.
		return Integer.parseInt(m[1]);
	}
	
	public int getCategory()
	{
		return category;
	}
	
	public int getID()
	{
		return id;
	}
	
	public String getName()
	{
		return name;
	}
	
	public Objective[] getObjective()
	{
		// Returns a new array, so changes to it do not touch the list.
		return objective.toArray(new Objective[objective.size()]);
	}
	
	public List<String> getReward()
	{
		return reward;
	}
	
	public List<String> getDesc()
	{
		List<String> desc = new ArrayList<String>();
		for(String s : description)
		{
			// Each & becomes the section sign, so every ampersand is read as a colour code.
			desc.add(s.replaceAll("&", "\u00a7"));
		}
		return desc;
	}
	
	public String getDisplayName()
	{
		return display_name;
	}
	
	public ItemStack getIcon()
	{
		ItemStack icon = new ItemStack(getDisplayIcon(), 1, (short) getDisplayIconData());
		ItemMeta imeta = icon.getItemMeta();
		// Translating here covers a display name loaded from the file with & codes.
		imeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', display_name));
		imeta.setLore(getDesc());
		icon.setItemMeta(imeta);
		return icon;
	}
	
	public int getRepeatable()
	{
		return repeatable;
	}
	
	public FileConfiguration getFile()
	{
		File questFile = new File("plugins/Quest/QuestList", name + ".yml");
		return YamlConfiguration.loadConfiguration(questFile);
	}
	
	public void setupObjective()
	{
		// Objectives are appended, so the list must be empty first, as removeObjective ensures by
		// clearing it.
		List<String> str = getFile().getStringList("quests." + category + "-" + id + ".mission");
		for(String o : str)
		{
			// The id is the list position, also for two equal mission strings.
			Objective object = new Objective(o, objective.size());
			objective.add(object);
		}
	}
	
	public Objective getObjective(int pos)
	{
		// Builds a full array on each call; an out-of-range pos throws
		// ArrayIndexOutOfBoundsException.
		return getObjective()[pos];
	}
}
