/*
 * Checks that a player's active quest and objective counts are written to the player file on quit
 * and come back on join. The player file already exists after the first join, before any quest is
 * taken.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** The active quest and its progress are saved on quit and restored on join. */
public class PersistenceTest extends ServerConsole {

    @BeforeClass
    public static void start() throws Exception {
        startWith("keep", "categories:\n" + category(0) + "quests:\n" + quest("0-0", "'place;2;DIRT', 'place;1;STONE'", 1, "00:01"));
    }

    @Test
    public void quitAndJoinKeepTheQuestAndItsProgress() throws Exception {
        run("join Quinn");
        assertTrue(playerFile("Quinn").exists());
        accept("Quinn", "keep", 0, 0);
        // One of the two DIRT places is done before quitting, so the restored stats show 1 of 2,
        // which is 50%.
        run("place Quinn DIRT", "quit Quinn");
        assertThat(file(playerFile("Quinn").getPath()), containsString("quest: keep-0-0"));
        String stats = run("join Quinn", "chat Quinn /quests stats");
        assertThat(stats, containsString("[Quinn]   0 LOG:0 Place DIRT 2x [ :::::::::: 50.0% ] | Current: 1 | Max: 2\n"));
    }

    @Test
    public void aQuestSavedWithNoProgressIsRestoredAndStaysCancelled() {
        run("join Bo");
        accept("Bo", "keep", 0, 0);
        // Quitting and joining again with no progress prints nothing.
        assertEquals("", run("quit Bo", "join Bo"));
        // Cancelling after the restore must clear the quest, so a further quit and join does not
        // bring it back.
        assertThat(offer("Bo", "keep", 0, 0) + run("click Bo 8"), containsString("[Bo] You has been canceled your current quest!"));
        assertThat(run("quit Bo", "join Bo", "chat Bo /quests stats"), containsString("[Bo] You must pick quest first!"));
    }
}
