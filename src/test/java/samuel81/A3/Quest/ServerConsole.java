package samuel81.A3.Quest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.Server;
import org.junit.BeforeClass;

/**
 * Starts the stand-in server in the test working folder, emptied first, with the plugin loaded as
 * its plugin.yml declares it, and runs console lines on it. Each test class runs in a JVM of its
 * own, so the plugin's static state starts fresh with it.
 */
public abstract class ServerConsole {
    /**
     * Each test class starts its own server, shared by its tests.
     */
    protected static Server server;
    private static ByteArrayOutputStream out;

    /**
     * A subclass's own static start() shadows this one, so JUnit runs only the subclass's. Under
     * another name both would run and start two servers.
     */
    @BeforeClass
    public static void start() throws Exception {
        clear();
        startServer();
    }

    protected static void clear() throws IOException {
        for (String folder : new String[] {"plugins", "data-storage"}) {
            if (new File(folder).exists()) {
                // Reverse order deletes files before their folders, since File.delete fails on a
                // non-empty folder.
                Files.walk(new File(folder).toPath()).sorted((a, b) -> b.compareTo(a)).forEach(p -> p.toFile().delete());
            }
        }
    }

    /** Starts the server on a quest file written by hand, instead of the example. */
    protected static void startWith(String file, String yaml) throws Exception {
        clear();
        File questFile = new File("plugins/Quest/QuestList", file + ".yml");
        questFile.getParentFile().mkdirs();
        Files.write(questFile.toPath(), yaml.getBytes(StandardCharsets.UTF_8));
        startServer();
    }

    /** A category's YAML: "Category i", wool with data i, lore "Open i". */
    protected static String category(int i) {
        // For example, category(3) gives "  '3': {name: '&6Category 3', display-item: '35;3',
        // lore: ['&7Open 3']}".
        return "  '" + i + "': {name: '&6Category " + i + "', display-item: '35;" + i + "', lore: ['&7Open " + i + "']}\n";
    }

    /** A quest's YAML under key "category-id", named "Quest key", rewarded with "give @player diamond 1". */
    protected static String quest(String key, String missions, int repeatable, String cooldown) {
        // The missions must come already quoted and comma-separated, as in "'kill;1;ZOMBIE'".
        return "  " + key + ": {name: '&aQuest " + key + "', icon: '276;0', mission: [" + missions + "], repeatable: " + repeatable
                + ", reward: ['give @player diamond 1'], description: ['&7About " + key + "'], cooldown: '" + cooldown + "'}\n";
    }

    protected static void startServer() throws Exception {
        out = new ByteArrayOutputStream();
        // All printing goes into this buffer, as UTF-8, so that signs like ▶ and • survive.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        server = new Server();
        server.load(ServerConsole.class.getClassLoader());
        server.enable();
    }

    /** Runs the console lines and returns what the server printed meanwhile. */
    protected static String run(String... lines) {
        // This is a byte offset taken before the lines run, so only their output is returned.
        int from = out.size();
        for (String line : lines) {
            server.run(line);
        }
        return printedSince(from);
    }

    /** Runs the ticks and returns what the server printed meanwhile. */
    protected static String tick(int ticks) {
        int from = out.size();
        server.tick(ticks);
        return printedSince(from);
    }

    /** The player opens the file's quest log, clicks the category, then the quest: its offer screen. */
    protected static String offer(String player, String file, int category, int id) {
        // The category's slot in the log is its number, and the quest's slot in the category is
        // its id.
        return run("chat " + player + " /quests open " + file, "click " + player + " " + category, "click " + player + " " + id);
    }

    /** The player clicks Accept on the quest's offer screen. */
    protected static String accept(String player, String file, int category, int id) {
        // Slot 7 of the offer screen is Accept.
        return offer(player, file, category, id) + run("click " + player + " 7");
    }

    /** All that the server printed since it started. */
    protected static String printed() {
        return printedSince(0);
    }

    private static String printedSince(int from) {
        return new String(out.toByteArray(), from, out.size() - from, StandardCharsets.UTF_8);
    }

    protected static String file(String path) throws IOException {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /** The player's data file, data-storage/Quest/Players/<uuid>.yml. */
    protected static File playerFile(String name) {
        // This is the offline-mode UUID, from "OfflinePlayer:" plus the name.
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        return new File("data-storage/Quest/Players", id + ".yml");
    }
}
