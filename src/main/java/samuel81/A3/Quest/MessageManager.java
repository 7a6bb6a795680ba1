/*
 * Fills in default objective message templates and reads them back with colour codes converted.
 * setupMessages must run after Main has created MessagesConfig and set messagesFile, because
 * loadMessages ends by calling saveYamls, which saves the file and loads it again.
 */
package samuel81.A3.Quest;

import org.bukkit.configuration.file.FileConfiguration;

public class MessageManager {

	private Main plugin;

	public MessageManager(Main plugin) {
		this.plugin = plugin;
	}

	public void setupMessages() {
		Main.getMessagesConfig().addDefault("Messages", null);
		loadMessages();
	}

	public void loadMessages() {
		FileConfiguration c = Main.getMessagesConfig();
		
		// Each key is set only when missing, so texts already edited in Messages.yml are kept;
		// placeholders such as <entity> and <needed> stay in the text for the callers of
		// getMessage.
		if (!c.contains("Messages.Kill-Objective"))
			c.set("Messages.Kill-Objective", "&6Kill <entity> <needed>x");
		if (!c.contains("Messages.Kill-w/name-Objective"))
			c.set("Messages.Kill-w/name-Objective", "&6Kill <entity> named <name> <needed>x");
		if (!c.contains("Messages.Time-Objective"))
			c.set("Messages.Time-Objective", "&6Login time : <needed> minute(s)");
		if (!c.contains("Messages.Enchant-Objective"))
			c.set("Messages.Enchant-Objective", "&6Enchant <item> for <enchantment>");
		if (!c.contains("Messages.Reach-Objective"))
			c.set("Messages.Reach-Objective", "&6Reach <x> <y> <z> in world <world> with radius <radius> block");
		if (!c.contains("Messages.Break-Objective"))
			c.set("Messages.Break-Objective", "&6Break <block> <needed>x");
		if (!c.contains("Messages.Break-w/item-Objective"))
			c.set("Messages.Break-w/item-Objective", "&6Break <block> <needed>x with <material>");
		if (!c.contains("Messages.Place-Objective"))
			c.set("Messages.Place-Objective", "&6Place <block> <needed>x");
		if (!c.contains("Messages.Craft-Objective"))
			c.set("Messages.Craft-Objective", "&6Craft <item> <needed>x");
		if (!c.contains("Messages.Smelt-Objective"))
			c.set("Messages.Smelt-Objective", "&6Smelt <item> <needed>x");

		// Saves once after all defaults are in place, so every missing key is written to the file
		// together.
		plugin.saveYamls();
	}



	public String getMessage(final String path) {
		// Turns each '&' into the section sign used for Minecraft colour codes, so &6Kill becomes
		// §6Kill; the path is relative to Messages and must exist in the configuration.
		return Main.getMessagesConfig().getString("Messages." + path).replaceAll("&", "\u00a7");
	}
}
