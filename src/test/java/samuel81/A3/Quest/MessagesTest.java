/*
 * Writes a Messages.yml holding one changed Kill-Objective line before the server starts. It then
 * checks that the objective text uses that line and that the file also gains the missing default
 * entries.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;

/** The objective lines come from Messages.yml, and a server's own edits to it are kept. */
public class MessagesTest extends ServerConsole {

    @BeforeClass
    public static void start() throws Exception {
        // clear empties the plugins folder, so the custom file is written after it and before
        // startServer loads it.
        clear();
        File messages = new File("plugins/Quest/Messages.yml");
        messages.getParentFile().mkdirs();
        Files.write(messages.toPath(), "Messages:\n  Kill-Objective: '&cSlay <needed> of <entity>'\n".getBytes(StandardCharsets.UTF_8));
        startServer();
    }

    @Test
    public void theServersOwnTextIsKeptAndShown() throws Exception {
        run("join Mo");
        // The placeholders <needed> and <entity> are filled from the kill objective's count 1 and
        // type ZOMBIE.
        assertThat(offer("Mo", "example", 0, 0), containsString("Objective |  | ▶ Slay 1 of ZOMBIE | ▶ Enchant IRON SWORD for DAMAGE ALL"));
        String file = file("plugins/Quest/Messages.yml");
        assertThat(file, containsString("Kill-Objective: '&cSlay <needed> of <entity>'"));
        assertThat(file, containsString("Smelt-Objective: '&6Smelt <item> <needed>x'"));
    }
}
