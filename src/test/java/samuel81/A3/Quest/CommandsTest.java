/*
 * Drives the /quests help, timez and reload commands through the console lines of ServerConsole
 * and checks the printed text. Each test runs lines with run and matches what the server printed
 * meanwhile. The reload tests first change files under plugins/Quest/QuestList, so reload runs
 * after those writes and must pick them up.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

/** Help, timez and reload, on the example quest file. */
public class CommandsTest extends ServerConsole {

    @Test
    public void helpShowsTheAdminLinesToOperatorsOnly() {
        // The op flag makes Op an operator, while Guest joins without it, so only Op should get
        // the admin help lines.
        run("join Op op", "join Guest");
        assertThat(run("chat Op /quests"), containsString("[Op] /quests delete [quest_name] [category] [id] || to delete a quest"));
        // An unknown argument after /quests falls back to the help text, shown here to a
        // non-operator.
        String guest = run("chat Guest /quests anything");
        assertThat(guest, containsString("[Guest] /quests open [quest name] || to open quest"));
        assertThat(guest, not(containsString("/quests create")));
    }

    @Test
    public void timezShowsTheTimeInJakarta() {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
        // The clock is read both before and after the command, so a minute boundary crossed during
        // the run still matches one of the two strings.
        String before = format.format(new Date());
        String out = run("quests timez");
        String after = format.format(new Date());
        assertTrue(out, out.equals("[console] " + before + "\n") || out.equals("[console] " + after + "\n"));
    }

    @Test
    public void reloadReadsTheQuestFilesAgainForOperatorsOnly() throws Exception {
        File list = new File("plugins/Quest/QuestList");
        // Copying example.yml under a new name gives reload a quest file that did not exist when
        // the server started.
        Files.copy(new File(list, "example.yml").toPath(), new File(list, "copy.yml").toPath(), StandardCopyOption.REPLACE_EXISTING);
        run("join Reader");
        // A player's reload prints nothing at all, while the console gets the reload messages.
        assertEquals("", run("chat Reader /quests reload"));
        String out = run("quests reload");
        assertThat(out, containsString("Loaded Quest: copy with amount quest(s) 1"));
        assertThat(out, containsString("[console] [Quest] config reloaded!"));
        assertThat(offer("Reader", "copy", 0, 0), containsString("[Reader]   7 WOOL:5 Accept"));
    }

    @Test
    public void reloadReplacesTheQuestsLoadedBefore() throws Exception {
        File example = new File("plugins/Quest/QuestList/example.yml");
        // Renames the quest and swaps its kill target in the file on disk, so the reload below
        // must replace the loaded copy rather than keep it.
        Files.write(example.toPath(), file(example.getPath()).replace("Zombie Hunter", "Bone Hunter").replace("ZOMBIE", "SKELETON").getBytes("UTF-8"));
        assertThat(run("quests reload"), containsString("Loaded Quest: example with amount quest(s) 1"));
        run("join Newer");
        assertThat(offer("Newer", "example", 0, 0), containsString("[Newer]   4 DIAMOND_SWORD:0 Bone Hunter"));
        // Slot 7 of the offer screen is Accept, and the stats then show the new kill target, which
        // shows the objectives were read again too.
        assertThat(run("click Newer 7", "chat Newer /quests stats"), containsString("Kill SKELETON 1x ["));
    }
}
