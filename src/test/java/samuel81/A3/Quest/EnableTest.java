/*
 * Checks that enabling the plugin writes its default files and loads the example quest, and that
 * quests list reads the QuestList folder on each run. After the folder is renamed away, the list
 * prints only its header line.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

/** The stand-in server loads the plugin as its plugin.yml declares it; quests list. */
public class EnableTest extends ServerConsole {

    @Test
    public void enableWritesTheFilesAndLoadsTheQuests() throws Exception {
        assertThat(file("plugins/Quest/QuestList/example.yml"), containsString("Zombie Hunter"));
        assertThat(file("plugins/Quest/Messages.yml"), containsString("Kill-Objective"));
        assertTrue(new File("plugins/Quest/config.yml").exists());
        assertThat(printed(), containsString("Loaded Quest: example"));
        assertThat(run("quests list"), containsString("[console] • example"));
        assertTrue(new File("plugins/Quest/QuestList").renameTo(new File("plugins/Quest/Moved")));
        assertEquals("[console] === Quest List ===\n", run("quests list"));
    }
}
