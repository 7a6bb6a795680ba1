/*
 * Writes ten categories, 0 to 9, and three quests, two of them in category 1 with ids 0 and 9. It
 * then checks the log screen, an unknown file name, and the path from a category to an offer. A
 * quest key of the form category-id places the quest in its category's screen at the slot given by
 * its id.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import org.junit.BeforeClass;
import org.junit.Test;

/** The quest log, a category's quests and the offer screen. */
public class QuestLogTest extends ServerConsole {

    @BeforeClass
    public static void start() throws Exception {
        StringBuilder categories = new StringBuilder("categories:\n");
        // Ten categories fill slots 0 to 9 of the log, so the test reaches the last one.
        for (int i = 0; i <= 9; i++) {
            categories.append(category(i));
        }
        startWith("log", categories + "quests:\n" + quest("0-0", "'kill;1;ZOMBIE'", 1, "00:01")
                + quest("1-0", "'place;1;DIRT'", 1, "00:01") + quest("1-9", "'place;1;DIRT'", 1, "00:01"));
    }

    @Test
    public void theLogHasAnIconForEachCategoryUpToCategoryNine() {
        // LOG opens the file log, so the file name is matched regardless of case.
        String log = run("join Ann", "chat Ann /quests open LOG");
        assertThat(log, containsString("[Ann] inventory: log content(s)\n[Ann]   0 WOOL:0 Category 0 | Open 0\n"));
        assertThat(log, containsString("[Ann]   9 WOOL:9 Category 9 | Open 9\n"));
    }

    @Test
    public void anUnknownFileIsNamedAndTheFilesAreListed() {
        String out = run("join Ben", "chat Ben /quests open nothing");
        assertThat(out, containsString("[Ben] There's no quest named nothing\n[Ben] === Quest List ===\n[Ben] • log\n"));
    }

    @Test
    public void aCategoryShowsItsOwnQuestsAndAClickOffersOne() {
        run("join Cid", "chat Cid /quests open log");
        String category = run("click Cid 0");
        assertThat(category, containsString("[Cid]   0 DIAMOND_SWORD:0 Quest 0-0 | About 0-0 |  | ▶ Click here to see detail ◀"));
        // Quest 1-0 belongs to category 1 and must not show in category 0.
        assertThat(category, not(containsString("Quest 1-0")));
        // A second click on slot 0, now on the category screen, opens the offer of quest 0-0.
        String offer = run("click Cid 0");
        assertThat(offer, containsString("[Cid] inventory: Quest Display\n[Cid]   0 PAPER:0 Objective |  | ▶ Kill ZOMBIE 1x\n"
                + "[Cid]   1 PAPER:0 Reward |  | ▶ give @player diamond 1\n"));
        assertThat(offer, containsString("[Cid]   7 WOOL:5 Accept"));
        assertThat(offer, containsString("[Cid]   8 WOOL:14 Decline"));
        // Quest 1-9 shows at slot 9, its id.
        assertThat(run("chat Cid /quests open log", "click Cid 1"), containsString("[Cid]   9 DIAMOND_SWORD:0 Quest 1-9"));
    }
}
