/*
 * Parses one semicolon-separated objective definition into a type plus the target fields that type
 * uses, and writes it back with toString. The constructor splits the text, sets the type from the
 * first field, then reads the remaining fields by type; setupType must run before setupObjective,
 * which switches on the type. Getters replace unset fields with fixed defaults, and getMessage
 * picks a message key from the type and field count.
 */
package samuel81.A3.Quest.Utilities;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;

import samuel81.A3.Quest.Main;
import samuel81.A3.Quest.MessageManager;

public class Objective 
{
	/**
	 * Definition fields as split, kept so toString and getLength reflect the text rather than the
	 * parsed values.
	 */
	private String[] objective;
	private Objective.Type type;
	private int max;
	private int radius;
	private String object_name;
	private Material mat;
	private EntityType ent;
	private Location loc;
	private Material req;
	private Enchantment ench;
	/**
	 * Position of this objective in its quest's list, used by PlayerQuest as the progress key.
	 */
	private int id;
	private MessageManager mm;
	
	public Objective(String definition, int id)
	{
		this.objective = definition.split(";");
		this.id = id;
		mm = new MessageManager(Main.getInstance());
		setupType();
		setupObjective();
	}
	
	@Override
	public String toString()
	{
		String s = "";
		// Rejoins the fields with semicolons; split drops trailing empty fields, so "TIME;5;"
		// comes back as "TIME;5".
		for(int i=0; i < objective.length; i++)
		{
			s = s + objective[i];
			if(i < objective.length - 1)
				s = s + ";";
		}
		return s;
	}
	
	public Material getIconMaterial()
	{
		switch(type)
		{
			case CRAFT:
			{
				return Material.WORKBENCH;
			}
			case SMELT:
			{
				return Material.FURNACE;
			}
			case KILL:
			{
				return Material.DIAMOND_SWORD;
			}
			case REACH:
			{
				return Material.COMPASS;
			}
			case BREAK:
			{
				return Material.DIAMOND_PICKAXE;
			}
			case PLACE:
			{
				return Material.LOG;
			}
			case ENCHANT:
			{
				return Material.ENCHANTMENT_TABLE;
			}
			case TIME:
			{
				return Material.WATCH;
			}
			default:
				return Material.AIR;
		}
	}
	
	public void setupType()
	{
		// The match ignores case; an unknown name leaves type null, and the switch in
		// setupObjective then throws a NullPointerException.
		switch(objective[0].toUpperCase())
		{
			case "CRAFT":
			{
				type = Objective.Type.CRAFT;
				break;
			}
			case "SMELT":
			{
				type = Objective.Type.SMELT;
				break;
			}
			case "KILL":
			{
				type = Objective.Type.KILL;
				break;
			}
			case "REACH":
			{
				type = Objective.Type.REACH;
				break;
			}
			case "BREAK":
			{
				type = Objective.Type.BREAK;
				break;
			}
			case "PLACE":
			{
				type = Objective.Type.PLACE;
				break;
			}
			case "ENCHANT":
			{
				type = Objective.Type.ENCHANT;
				break;
			}
			case "TIME":
			{
				type = Objective.Type.TIME;
				break;
			}
		}
	}
	
	public String getMessage()
	{
		switch(type)
		{
			case CRAFT:
				return mm.getMessage("Craft-Objective");
			case SMELT:
				return mm.getMessage("Smelt-Objective");
			case KILL:
			{
				// Four fields means a custom name was given, e.g. "KILL;5;ZOMBIE;&cBoss", so the
				// named message is chosen.
				if(objective.length == 4)
				{
					return mm.getMessage("Kill-w/name-Objective");
				}
				else
				{
					return mm.getMessage("Kill-Objective");
				}
			}
			case REACH:
				return mm.getMessage("Reach-Objective");
			case BREAK:
			{
				// A fourth field is the required tool, so the with-item message is chosen.
				if(objective.length == 4)
				{
					return mm.getMessage("Break-w/item-Objective");
				}
				else
				{
					return mm.getMessage("Break-Objective");
				}
			}
			case PLACE:
				return mm.getMessage("Place-Objective");
			case ENCHANT:
				return mm.getMessage("Enchant-Objective");
			case TIME:
				return mm.getMessage("Time-Objective");
			default:
				return null;
		}
	}
	
	public Objective.Type getType()
	{
		return type;
	}
	
	public int getMax()
	{
		return max;
	}
	
	public Enchantment getEnchant()
	{
		if(ench == null)
			return Enchantment.THORNS;
		return ench;
	}
	
	public String object_name()
	{
		if(object_name == null)
			return "";
		return object_name;
	}
	
	public Material getMaterial()
	{
		if(mat == null)
			return Material.AIR;
		return mat;
	}
	
	public EntityType getEntity()
	{
		if(ent == null)
			return EntityType.UNKNOWN;
		return ent;
	}
	
	public Location getLocation()
	{
		// Falls back to the first loaded world at 0,0,0 when no location was parsed.
		if(loc==null)
			return new Location(Bukkit.getWorlds().get(0), 0, 0, 0);
		return loc;
	}
	
	public Material getItemReq()
	{
		if(req == null)
			return Material.AIR;
		return req;
	}
	
	public int getRadius()
	{
		if(radius == 0)
			return 0;
		return radius;
	}
	
	public int getID()
	{
		return id;
	}
	
	public int getLength()
	{
		return objective.length;
	}
	
	private void setupObjective()
	{
		switch(type)
		{
			case CRAFT:
			{
				// Count, then material name; an unknown name makes Material.getMaterial return
				// null, which getMaterial() here reports as AIR, and a non-numeric count throws
				// NumberFormatException.
				max = Integer.parseInt(objective[1]);
				mat = Material.getMaterial(objective[2].toUpperCase());
				break;
			}
			case SMELT:
			{
				max = Integer.parseInt(objective[1]);
				mat = Material.getMaterial(objective[2].toUpperCase());
				break;
			}
			case KILL:
			{
				max = Integer.parseInt(objective[1].toUpperCase());
				// An unmatched entity name gives null, which getEntity reports as UNKNOWN.
				ent = EntityType.fromName(objective[2].toUpperCase());
				if(objective.length == 4)
				{
					// Ampersand colour codes in the custom name become section-sign codes.
					object_name = ChatColor.translateAlternateColorCodes('&', objective[3]);
				}
				break;
			}
			case REACH:
			{
				// Reaching a place counts once; e.g. "REACH;world/100/64/-20;5" sets that location
				// with radius 5.
				max = 1;
				// Location is written as world/x/y/z
				String[] split = objective[1].split("/");
				String world = split[0];
				double x = Double.valueOf(split[1]);
				double y = Double.valueOf(split[2]);
				double z = Double.valueOf(split[3]);
				loc = new Location(Bukkit.getServer().getWorld(world), x, y, z);
				radius = Integer.parseInt(objective[2]);
				break;
			}
			case BREAK:
			{
				max = Integer.parseInt(objective[1]);
				mat = Material.getMaterial(objective[2].toUpperCase());
				if(objective.length == 4)
				{
					// Optional required tool material, reported as AIR when absent or unknown.
					req = Material.getMaterial(objective[3].toUpperCase());
				}
				break;
			}
			case PLACE:
			{
				max = Integer.parseInt(objective[1]);
				mat = Material.getMaterial(objective[2].toUpperCase());
				break;
			}
			case ENCHANT:
			{
				// Format is ENCHANT;material;enchantment, done once; an unknown enchantment name
				// gives null, and getEnchant then returns THORNS.
				max = 1;
				mat = Material.getMaterial(objective[1].toUpperCase());
				ench = Enchantment.getByName(objective[2].toUpperCase());
				break;
			}
			case TIME:
			{
				max = Integer.parseInt(objective[1]);
				break;
			}
		}
	}
	
	public enum Type
	{
		CRAFT,SMELT,KILL,REACH,BREAK,PLACE,ENCHANT, TIME
	}
}
