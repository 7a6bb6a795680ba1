/*
 * Runs the quest plugin's lifecycle and its /quests command. Construction stores the shared
 * instance and builds the manager objects. onEnable then registers the quests of every quest file
 * in Quests, creates the listener and handler objects, prepares Messages.yml, restores the quests
 * of online players and starts a one-minute timer that advances time objectives. onDisable stores
 * the quest of each online player who is taking one. Per-player state lives in the static maps of
 * Maps, which the timer and the open command read and write, and quest files sit under
 * plugins/Quest/QuestList, one YAML file per quest list.
 */
package samuel81.A3.Quest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

import samuel81.A3.Quest.Handler.BreakHandler;
import samuel81.A3.Quest.Handler.CraftHandler;
import samuel81.A3.Quest.Handler.EnchantHandler;
import samuel81.A3.Quest.Handler.KillHandler;
import samuel81.A3.Quest.Handler.PlaceHandler;
import samuel81.A3.Quest.Handler.ReachHandler;
import samuel81.A3.Quest.Handler.SmeltHandler;
import samuel81.A3.Quest.Utilities.Calculator;
import samuel81.A3.Quest.Utilities.Objective;
import samuel81.A3.Quest.Utilities.PlayerQuest;
import samuel81.A3.Quest.Utilities.Quest;
import samuel81.A3.Quest.Utilities.QuestEditor;
import samuel81.A3.Quest.Utilities.Quests;

public class Main extends JavaPlugin {
    
    /**
     * Created once in the constructor and shared by onEnable and the command branches of
     * onCommand.
     */
    public GUIManager gm;
    public ConfigManager cm;
    public MessageManager mm;
    public QuestEditor qe;
    
    /**
     * Static so that getMessagesConfig and MessageManager can reach it without an instance; it
     * stays null until onEnable assigns it, so setupMessages and getMessage must not run before
     * that.
     */
    public static FileConfiguration MessagesConfig;
    /**
     * Set in onEnable before firstRun runs; saveYamls writes this file and loadYamls reads it.
     */
    public File messagesFile;
    /**
     * Set by the constructor, so getInstance returns null only before the plugin object exists.
     */
    private static Main instance;

    
    /**
     * Runs before onEnable, while messagesFile and MessagesConfig are still null, so nothing built
     * here may save or read messages yet.
     */
    public Main() {
        Main.instance = this;
        this.mm = new MessageManager(this);
        this.gm = new GUIManager(this);
        this.cm = new ConfigManager();
        this.qe = new QuestEditor();
    }

    
    public static Main getInstance() {
        return Main.instance;
    }

    
    public static FileConfiguration getMessagesConfig() {
        return Main.MessagesConfig;
    }

    
    /**
     * loadConfig runs first, so Quests holds the quests of every file before the handlers are
     * created and before restoreQuest is called for online players at the end.
     */
    public void onEnable() {
        System.out.println("[Quest] Quest v" + this.getDescription().getVersion() + " enabled!");
        this.loadConfig();
        new QuestManager(this);
        new PlayerStartListener(this);
        new KillHandler(this);
        new QuestTrigger(this);
        new BreakHandler(this);
        new PlaceHandler(this);
        new CraftHandler(this);
        new SmeltHandler(this);
        new ReachHandler(this);
        new EnchantHandler(this);
        // messagesFile must be set before firstRun, which only checks and fills this path.
        this.messagesFile = new File(this.getDataFolder(), "Messages.yml");
        try {
            // An exception from firstRun is printed and startup goes on, leaving the messages file
            // possibly absent.
            this.firstRun();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        // The message configuration is loaded from the file, so setupMessages fills in only the
        // keys that are missing there before the file is written through saveYamls.
        Main.MessagesConfig = new YamlConfiguration();
        Main.MessagesConfig.options().copyDefaults(true);
        this.loadYamls();
        this.mm.setupMessages();
        // The plugin object itself handles /quests, through onCommand below.
        this.getCommand("quests").setExecutor(this);
        // With copyDefaults on, saveConfig writes the defaults bundled with the plugin into
        // config.yml alongside any existing values.
        this.getConfig().options().copyDefaults(true);
        this.saveConfig();
        // Players already online when the plugin enables get their stored quest back here, because
        // their join happened before the listeners existed.
        for (final Player player : this.getServer().getOnlinePlayers()) {
            QuestManager.restoreQuest(player);
        }
        // Every minute, count one minute towards the first unfinished time objective of each online player
         new BukkitRunnable(){
            
            // Scheduled with runTaskTimer at delay 0 and period 1200 ticks; at 20 ticks per second
            // that is one run every 60 seconds, on the server thread.
            public void run() {
                // Walks only players who have an entry in Maps.quests; players without a quest
                // never gain time.
                for (final UUID u : Maps.quests.keySet()) {
                    final Player p = Bukkit.getPlayer(u);
                    if (p.isOnline()) {
                        final PlayerQuest ph = Maps.quests.get(p.getUniqueId());
                        final Quest q = ph.getQuest();
                        // Objectives are checked in list order and the loop breaks after the first
                        // point, so with two TIME objectives the second gains only once isFinished
                        // reports the first as done.
                        for (final Objective obj : q.getObjective()) {
                            if (obj.getType() == Objective.Type.TIME && !ph.isFinished(obj)) {
                                ph.addScore(obj);
                                break;
                            }
                        }
                    }
                    else {
                        System.out.println(ChatColor.GOLD + p.getName() + " offline, quest paused!");
                    }
                }
            }
        }.runTaskTimer(this, 0L, 1200L);
    }

    
    /**
     * Only players for whom takingQuest is true are stored; the rest have nothing written at
     * shutdown.
     */
    public void onDisable() {
        System.out.println("Quest v" + this.getDescription().getVersion() + " disabled!");
        for (final Player p : this.getServer().getOnlinePlayers()) {
            if (QuestManager.takingQuest(p)) {
                QuestManager.storeQuest(p);
            }
        }
    }
    
    /**
     * Loads plugins/Quest/QuestList/<quest>.yml, sets categories.<i>.<path> to the object and
     * saves the whole file again on each call; a failed save is ignored without any message.
     * Passing null removes the key, as Bukkit's set does.
     */
    public void editCategory(final String quest, final int i, final String path, final Object object) {
        final File questFile = new File("plugins/Quest/QuestList", quest + ".yml");
        final FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
        qCFG.set("categories." + i + "." + path, object);
        try {
            qCFG.save(questFile);
        }
        catch (Exception ex) {}
    }
    
    /**
     * Copies the stream in 1024-byte chunks until read returns zero or less, then closes both
     * streams. An I/O error is printed, and can leave a partly written file.
     */
    public void copy(final InputStream in, final File file) {
        try {
            final OutputStream out = new FileOutputStream(file);
            final byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.close();
            in.close();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Saves the in-memory messages to Messages.yml, then calls loadYamls, which reads them back.
     */
    public void saveYamls() {
        try {
            getMessagesConfig().save(messagesFile);
        } catch (IOException e) {
            
        }
        loadYamls();
    }

    
    /**
     * Reads Messages.yml into MessagesConfig; any read or parse error is ignored, so the caller
     * gets no sign that loading failed.
     */
    public void loadYamls() {
        try {
            getMessagesConfig().load(this.messagesFile);
        }
        catch (Exception ex) {}
    }

    
    /**
     * Copies the Messages.yml bundled in the jar only when the file does not exist yet, creating
     * the data folder first; an existing file is never overwritten.
     */
    public void firstRun() throws Exception {
        if (!this.messagesFile.exists()) {
            this.messagesFile.getParentFile().mkdirs();
            this.copy(this.getResource("Messages.yml"), this.messagesFile);
        }
    }
    
    /**
     * Creates the QuestList folder with a sample quest file on first start, then registers every
     * quest of every listed file in Quests.
     */
    public void loadConfig() {
        this.getConfig().options().copyDefaults(true);
        final File qf = new File("plugins/Quest/QuestList");
        // The sample file is written only when the folder itself was missing; an existing but
        // empty folder gets no sample.
        if (!qf.exists()) {
            qf.mkdir();
            final File questFile = new File("plugins/Quest/QuestList", "example.yml");
            if (!questFile.exists()) {
                questFile.getParentFile().mkdirs();
                try {
                    questFile.createNewFile();
                }
                catch (IOException ex) {}
            }
            final FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
            qCFG.addDefault("categories", null);
            qCFG.addDefault("quests", null);
            // The sample is written when either the categories or the quests section is missing
            // from example.yml.
            if (qCFG.getConfigurationSection("categories") == null || qCFG.getConfigurationSection("quests") == null) {
                qCFG.set("categories." + 0 + ".name", "&6Test Category");
                // Items are stored as the numeric material id and a data value joined by ';', here
                // the id of IRON_PICKAXE followed by ;0.
                qCFG.set("categories." + 0 + ".display-item", Material.IRON_PICKAXE.getId() + ";" + 0);
                final List<String> lore = Arrays.asList("", "&a> Click to open");
                qCFG.set("categories." + 0 + ".lore", lore);
                // Quest keys have the form <category>-<id>, here 0-0; the loading loop below
                // splits them back at '-'.
                qCFG.set("quests." + 0 + "-" + 0 + ".name", "&a&lZombie Hunter");
                qCFG.set("quests." + 0 + "-" + 0 + ".icon", Material.DIAMOND_SWORD.getId() + ";" + 0);
                // Mission entries are ';'-separated strings with the objective type first and its
                // arguments after, as in kill;1;ZOMBIE.
                final List<String> mission = Arrays.asList("kill;1;ZOMBIE", "enchant;IRON_SWORD;DAMAGE_ALL");
                qCFG.set("quests." + 0 + "-" + 0 + ".mission", mission);
                qCFG.set("quests." + 0 + "-" + 0 + ".repeatable", 10);
                final List<String> reward = Arrays.asList("give @player 1 1", "cra give @player Carbine");
                qCFG.set("quests." + 0 + "-" + 0 + ".reward", reward);
                final List<String> qlore = Arrays.asList("&a> Test quest", "");
                qCFG.set("quests." + 0 + "-" + 0 + ".description", qlore);
                qCFG.set("quests." + 0 + "-" + 0 + ".cooldown", "00:01");
                try {
                    qCFG.save(questFile);
                }
                catch (IOException ex) {}
            }
        }
        // QuestList gives the list names without the .yml suffix, since each name is joined with
        // .yml below.
        if (qf.exists() && this.cm.QuestList() != null) {
            System.out.println("[Quest] Quest succesfully loaded");
            for (final String s : this.cm.QuestList()) {
                final File questFile = new File("plugins/Quest/QuestList", s + ".yml");
                final FileConfiguration qCFG = YamlConfiguration.loadConfiguration(questFile);
                // Each file must contain a quests section, and each key in it must be two integers
                // around '-': the key 0-0 splits into st = {"0", "0"} and registers category 0, id
                // 0, while a key like abc makes parseInt throw.
                for (final String str : qCFG.getConfigurationSection("quests").getKeys(false)) {
                    final String[] st = str.split("-");
                    Quests.addQuest(s, Integer.parseInt(st[0]), Integer.parseInt(st[1]));
                }
                // The count is taken after all adds, so it is the number of quests Quests now
                // holds for this list.
                System.out.println("[Quest] Loaded Quest: " + s + " with amount quest(s) " + Quests.getQuest(s).size());
            }
        }
    }

    
    /**
     * Branches first on the number of arguments and then on the first word; it always returns
     * true, so Bukkit never prints the usage text from plugin.yml.
     */
    public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
        // The first word is lowercased before this check, so QUESTS LIST is accepted like quests
        // list.
        final List<String> commands = Arrays.asList("stats", "list", "open", "create", "edit", "reload", "timez", "cooldown", "delete");
        if (cmd.getName().equalsIgnoreCase("quests")) {
            // An unknown first word shows the help and ends here.
            if (args.length > 0 && !commands.contains(args[0].toLowerCase())) {
                sender.sendMessage(ChatColor.GOLD + "=== Quest Help ===");
                sender.sendMessage(ChatColor.GOLD + "/quests stats || to check your current quest stats");
                sender.sendMessage(ChatColor.GOLD + "/quests list || to check available quest");
                sender.sendMessage(ChatColor.GOLD + "/quests timez || to check current time");
                sender.sendMessage(ChatColor.GOLD + "/quests open [quest name] || to open quest");
                // Admin lines of the help are shown only to operators or holders of quest.admin.
                if (sender.isOp() || sender.hasPermission("quest.admin")) {
                    sender.sendMessage(ChatColor.GOLD + "/quests create [quest_name] [category] [id] || to create new quest");
                    sender.sendMessage(ChatColor.GOLD + "/quests edit [quest_name] [category] [id] || to edit a quest");
                    sender.sendMessage(ChatColor.GOLD + "/quests delete [quest_name] [category] [id] || to delete a quest");
                }
                return true;
            }
            // With no arguments the help is shown and control falls through the other branches to
            // the final return.
            if (args.length == 0) {
                sender.sendMessage(ChatColor.GOLD + "=== Quest Help ===");
                sender.sendMessage(ChatColor.GOLD + "/quests stats || to check your current quest stats");
                sender.sendMessage(ChatColor.GOLD + "/quests list || to check available quest");
                sender.sendMessage(ChatColor.GOLD + "/quests timez || to check current time");
                sender.sendMessage(ChatColor.GOLD + "/quests open [quest name] || to open quest");
                if (sender.isOp() || sender.hasPermission("quest.admin")) {
                    sender.sendMessage(ChatColor.GOLD + "/quests create [quest_name] [category] [id] || to create new quest");
                    sender.sendMessage(ChatColor.GOLD + "/quests edit [quest_name] [category] [id] || to edit a quest");
                    sender.sendMessage(ChatColor.GOLD + "/quests delete [quest_name] [category] [id] || to delete a quest");
                }
            }
            if (args.length == 1) {
                // Prints the current time as day/month/year hour:minute in the Asia/Jakarta time
                // zone, whatever the server's own zone is.
                if (args[0].equalsIgnoreCase("timez")) {
                    final Date date = new Date();
                    final DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                    format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
                    sender.sendMessage(ChatColor.GOLD + format.format(date));
                }
                else if (args[0].equalsIgnoreCase("reload")) {
                    // Reload uses the quest.reload permission, not quest.admin, and a sender
                    // without it gets no reply.
                    if (sender.isOp() || sender.hasPermission("quest.reload")) {
                        this.reloadConfig();
                        // Forget the quests loaded before, so loadConfig registers each one once.
                        for (final String s : this.cm.QuestList()) {
                            for (final Quest q : Quests.getQuest(s)) {
                                Quests.removeQuest(q);
                            }
                        }
                        // loadConfig adds the quests from the files again after the removal loop
                        // above, so edited files take effect.
                        this.loadConfig();
                        sender.sendMessage(ChatColor.GOLD + "[Quest] config reloaded!");
                    }
                }
                else if (args[0].equalsIgnoreCase("stats")) {
                    final Player p = (Player)sender;
                    // The stats screen opens only while the player is taking a quest; otherwise a
                    // red hint is sent.
                    if (QuestManager.takingQuest(p)) {
                        final Quest q = QuestManager.getCurrent(p);
                        p.playSound(p.getLocation(), Sound.LEVEL_UP, 2.0f, 1.0f);
                        this.gm.openStats(p, q);
                    }
                    else {
                        p.sendMessage(ChatColor.RED + "You must pick quest first!");
                    }
                }
                else if (args[0].equalsIgnoreCase("list")) {
                    sender.sendMessage(ChatColor.GOLD + "=== Quest List ===");
                    // When QuestList returns null, only the header line is sent.
                    if (this.cm.QuestList() != null) {                        
                        for (final String s : this.cm.QuestList()) {
                            sender.sendMessage(ChatColor.GOLD + "\u2022 " + s);
                        }
                        return true;
                    }
                }
            }
            else if (args.length == 2) {
                if (args[0].equalsIgnoreCase("open")) {
                    final Player p = (Player)sender;
                    // The argument is lowercased before the lookup, so a list is found only if its
                    // name in QuestList is lowercase.
                    if (this.cm.QuestList().contains(args[1].toLowerCase())) {
                        this.gm.openQuestLog(p, args[1].toLowerCase());
                        // Records the opened list name in Maps.quest under the player's UUID,
                        // replacing any earlier entry.
                        Maps.quest.put(p.getUniqueId(), args[1].toLowerCase());
                    }
                    else {
                        p.sendMessage(ChatColor.DARK_RED + "There's no quest named " + args[1].toLowerCase());
                        // performCommand makes the player run /quests list, which comes back into
                        // this method and prints the available lists.
                        p.performCommand("quests list");
                    }
               }
            }
            else if (args.length == 3) {
                if (args[0].equalsIgnoreCase("edit")) {
                    if (sender.isOp() || sender.hasPermission("quest.admin")) {
                        final Player p = (Player)sender;
                        if (this.cm.QuestList().contains(args[1].toLowerCase())) {
                            // Three words edit a whole category; args[2] must be an integer or
                            // parseInt throws.
                            this.qe.editCategory(p, args[1].toLowerCase(), Integer.parseInt(args[2]));
                         }
                        else {
                             p.sendMessage(ChatColor.DARK_RED + "There's no quest named " + args[1].toLowerCase());
                             p.performCommand("quests list");
                            }
                     } else sender.sendMessage(ChatColor.DARK_RED + "You dont have permission!");
               }
            }
            else if (args.length == 4) {
                // Four words name one quest as list, category and id; a quest that is not on
                // cooldown gets no reply at all.
                if (args[0].equalsIgnoreCase("cooldown")) {
                    final Player p = (Player)sender;
                    if (this.cm.QuestList().contains(args[1].toLowerCase())) {
                        final Quest q = Quests.getQuest(args[1].toLowerCase(), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                        if(!QuestManager.isCooldown(p, q)) return true;
                        // The end time comes from Calculator and is shown in the same Asia/Jakarta
                        // format as timez.
                        final Date date = Calculator.getCooldownEnd(p, q);
                        final DateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
                        format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
                        p.sendMessage(ChatColor.GOLD + "Cooldown end in : " + format.format(date));
                    }
                    else {
                        p.sendMessage(ChatColor.DARK_RED + "There's no quest named " + args[1].toLowerCase());
                        p.performCommand("quests list");
                    }
               }
                else if (args[0].equalsIgnoreCase("create")) {
                    if (sender.isOp() || sender.hasPermission("quest.admin")) {
                        // A new list name first creates its file; the quest is then added by
                        // createQuest whether the file was new or not.
                        if (!this.cm.QuestList().contains(args[1].toLowerCase())) {
                            this.cm.createFile(args[1].toLowerCase());
                            sender.sendMessage(ChatColor.GOLD + "Creating new file named " + args[1].toLowerCase() + ".yml");
                         }
                        this.qe.createQuest(args[1].toLowerCase(), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                        sender.sendMessage(ChatColor.GOLD + "Done creating new quest!");
                     } else sender.sendMessage(ChatColor.DARK_RED + "You dont have permission!");
               }
                else if (args[0].equalsIgnoreCase("edit")) {
                    if (sender.isOp() || sender.hasPermission("quest.admin")) {
                        final Player p = (Player)sender;
                        if (this.cm.QuestList().contains(args[1].toLowerCase())) {
                           // Unlike the three-word edit, this form targets one quest by category
                           // and id and passes the Quest object to the editor.
                           final Quest q = Quests.getQuest(args[1].toLowerCase(), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                           this.qe.editQuest(p, q);
                        }
                        else {
                            p.sendMessage(ChatColor.DARK_RED + "There's no quest named " + args[1].toLowerCase());
                            p.performCommand("quests list");
                        }
                     } else sender.sendMessage(ChatColor.DARK_RED + "You dont have permission!");
                }
                else if (args[0].equalsIgnoreCase("delete")) {
                    if (sender.isOp() || sender.hasPermission("quest.admin")) {
                        final Player p = (Player)sender;
                        if (this.cm.QuestList().contains(args[1].toLowerCase())) {
                           final Quest q = Quests.getQuest(args[1].toLowerCase(), Integer.parseInt(args[2]), Integer.parseInt(args[3]));
                           // The quest is looked up from the same three values as in edit and
                           // handed to deleteQuest.
                           Quests.deleteQuest(q);
                           p.sendMessage(ChatColor.GOLD + "Quest removed!");
                        }
                        else {
                            p.sendMessage(ChatColor.DARK_RED + "There's no quest named " + args[1].toLowerCase());
                            p.performCommand("quests list");
                        }
                     } else sender.sendMessage(ChatColor.DARK_RED + "You dont have permission!");
                }
            }
        }
        return true;
    }
}
