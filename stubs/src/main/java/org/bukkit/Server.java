// Stand-in for the Bukkit API and a Minecraft server, for running this plugin without a Minecraft server.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.enchantment.EnchantItemEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.FurnaceExtractEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The stand-in server: one world named "world", players who join at 0, 64, 0, 20 ticks a second,
 * and a console that reads one action a line from standard input (see the README). Plugins are
 * the jars in plugins/ of the working folder.
 */
public class Server {
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<String, Player>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
    private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
    private static final List<String> PLAYER_ACTIONS = Arrays.asList("quit", "chat", "click", "close", "hold", "break",
            "place", "craft", "smelt", "enchant", "kill", "move");
    private final List<Task> tasks = new ArrayList<Task>();
    private long currentTick;
    private boolean running = true;
    private final CommandSender console = new CommandSender() {
        public String getName() {
            return "console";
        }

        public void sendMessage(String message) {
            System.out.println("[console] " + ChatColor.stripColor(message));
        }

        public boolean isOp() {
            return true;
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /** A scheduled task: it runs on tick next, then every period ticks. */
    private static final class Task {
        final Runnable runnable;
        final long period;
        long next;

        Task(Runnable runnable, long next, long period) {
            this.runnable = runnable;
            this.next = next;
            this.period = period;
        }
    }

    public Server() {
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        server.enable();
        BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null;) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        long nextTick = System.nanoTime();
        while (server.running) {
            String line = lines.poll(Math.max(0, nextTick - System.nanoTime()), TimeUnit.NANOSECONDS);
            if (line != null) {
                server.run(line);
            } else {
                server.tick(1);
                nextTick += 50_000_000L;
            }
        }
    }

    /** Loads the plugin whose plugin.yml the class loader holds, and registers its commands. */
    public void load(ClassLoader loader) throws Exception {
        YamlConfiguration yml = new YamlConfiguration();
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            yml.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = yml.getString("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(yml.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, new PluginDescriptionFile(yml.getString("version")), new File("plugins", name));
        ConfigurationSection declared = yml.getConfigurationSection("commands");
        for (String command : declared == null ? Collections.<String>emptySet() : declared.getKeys(false)) {
            // Only the names under commands are registered, not the aliases that plugin.yml may
            // give them. Bukkit registers those aliases too.
            commands.put(command.toLowerCase(), new PluginCommand(command, plugin));
        }
        // No onLoad is called here before onEnable, unlike Bukkit, which calls it on each plugin
        // as it loads.
        plugins.add(plugin);
    }

    public void enable() {
        for (JavaPlugin plugin : plugins) {
            runPrintingFailure(plugin::onEnable);
        }
    }

    /** Disables the plugins; the server then exits. */
    public void stop() {
        // Plugins are disabled in the order they were loaded, unlike Bukkit, which disables them
        // in reverse order.
        for (JavaPlugin plugin : plugins) {
            runPrintingFailure(plugin::onDisable);
        }
        running = false;
    }

    /** Runs the work; what it throws is printed with its stack trace, as a server does. */
    private static void runPrintingFailure(Runnable work) {
        try {
            work.run();
        } catch (Throwable e) {
            e.printStackTrace(System.out);
        }
    }

    /** Runs count ticks, and the scheduled tasks that fall due on them. */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (int t = 0; t < tasks.size(); t++) {
                Task task = tasks.get(t);
                if (currentTick >= task.next) {
                    task.next = currentTick + task.period;
                    runPrintingFailure(task.runnable);
                }
            }
        }
    }

    public void schedule(Runnable task, long delay, long period) {
        // Every task stays in the list and runs again period ticks after it last ran, and none is
        // ever removed. In Bukkit, by contrast, a task scheduled without a period runs once. A
        // period of 0 here makes next equal the current tick, so the task falls due again on the
        // very next tick.
        tasks.add(new Task(task, currentTick + Math.max(1, delay), period));
    }

    /** One console line: a player's action, stop, or a command typed at the console. */
    public void run(String line) {
        line = line.trim();
        String[] w = line.split("\\s+");
        try {
            if (w[0].isEmpty()) {
                return;
            }
            if (w[0].equals("join")) {
                Player joined = new Player(w[1], w.length > 2 && w[2].equals("op"), new Location(world, 0, 64, 0));
                players.put(w[1], joined);
                pluginManager.callEvent(new PlayerJoinEvent(joined));
                return;
            } else if (w[0].equals("stop")) {
                stop();
                return;
            } else if (!PLAYER_ACTIONS.contains(w[0])) {
                dispatchCommand(console, line);
                return;
            }
            Player p = player(w[1]);
            switch (w[0]) {
                case "quit":
                    p.closeInventory();
                    pluginManager.callEvent(new PlayerQuitEvent(p));
                    players.remove(w[1]);
                    p.setOnline(false);
                    break;
                case "chat":
                    p.closeInventory();
                    String text = line.split("\\s+", 3)[2];
                    if (text.startsWith("/")) {
                        p.performCommand(text.substring(1));
                    } else {
                        Event chat = new PlayerChatEvent(p, text);
                        pluginManager.callEvent(chat);
                        if (!chat.isCancelled()) {
                            System.out.println("<" + p.getName() + "> " + text);
                        }
                    }
                    break;
                case "click":
                    Inventory open = p.getOpenInventory();
                    if (open == null) {
                        System.out.println("[server] " + p.getName() + " has no inventory open");
                    } else {
                        int slot = Integer.parseInt(w[2]);
                        pluginManager.callEvent(new InventoryClickEvent(p, open, slot, open.getItem(slot), false));
                    }
                    break;
                case "close":
                    p.closeInventory();
                    break;
                case "hold":
                    String[] item = w[2].split(":");
                    p.setItemInHand(new ItemStack(material(item[0]), 1, item.length > 1 ? Short.parseShort(item[1]) : 0));
                    break;
                case "break":
                    pluginManager.callEvent(new BlockBreakEvent(p.getLocation().getBlock(material(w[2])), p));
                    break;
                case "place":
                    pluginManager.callEvent(new BlockPlaceEvent(p.getLocation().getBlock(material(w[2])), p));
                    break;
                case "craft":
                    ItemStack result = new ItemStack(material(w[2]), Integer.parseInt(w[3]));
                    pluginManager.callEvent(new CraftItemEvent(p, result, w.length > 4 && w[4].equals("shift")));
                    break;
                case "smelt":
                    pluginManager.callEvent(new FurnaceExtractEvent(p, material(w[2]), Integer.parseInt(w[3])));
                    break;
                case "enchant":
                    Map<Enchantment, Integer> enchants = new HashMap<Enchantment, Integer>();
                    enchants.put(Enchantment.valueOf(w[3].toUpperCase()), 1);
                    pluginManager.callEvent(new EnchantItemEvent(p, new ItemStack(material(w[2])), enchants));
                    break;
                case "kill":
                    String name = w.length > 3 ? ChatColor.translateAlternateColorCodes('&', line.split("\\s+", 4)[3]) : null;
                    LivingEntity dead = new LivingEntity(EntityType.valueOf(w[2].toUpperCase()), name, p);
                    pluginManager.callEvent(new EntityDeathEvent(dead));
                    break;
                case "move":
                    Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
                    Event move = new PlayerMoveEvent(p, p.getLocation(), to);
                    pluginManager.callEvent(move);
                    if (!move.isCancelled()) {
                        p.setLocation(to);
                    }
                    break;
            }
        } catch (RuntimeException e) {
            System.out.println("[server] cannot run '" + line + "': " + e);
        }
    }

    private Player player(String name) {
        Player p = players.get(name);
        if (p == null) {
            throw new IllegalArgumentException("no player named " + name + " is online");
        }
        return p;
    }

    private static Material material(String name) {
        Material m = Material.getMaterial(name.toUpperCase());
        if (m == null) {
            throw new IllegalArgumentException("unknown material " + name);
        }
        return m;
    }

    /**
     * Runs a command that a plugin registered; any other command is printed as "[sender] /command",
     * since the stand-in runs no vanilla command.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split("\\s+");
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            System.out.println("[" + sender.getName() + "] /" + commandLine);
            return false;
        }
        try {
            // When the executor returns false, that false is only passed on. Bukkit also sends the
            // sender the command's usage text from plugin.yml, if it has any.
            return command.getExecutor().onCommand(sender, command, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        } catch (Throwable e) {
            e.printStackTrace(System.out);
            sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
            return false;
        }
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<Player>(players.values());
    }

    public Player getPlayer(UUID id) {
        for (Player p : players.values()) {
            if (p.getUniqueId().equals(id)) {
                return p;
            }
        }
        return null;
    }

    public World getWorld(String name) {
        return world.getName().equals(name) ? world : null;
    }

    public List<World> getWorlds() {
        return Collections.singletonList(world);
    }

    public CommandSender getConsoleSender() {
        return console;
    }
}
