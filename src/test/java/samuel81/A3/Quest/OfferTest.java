/*
 * Uses a file named offers with two place quests and checks the offer screen around the current
 * quest. Accept makes a quest current, and another quest is refused while one is active. On the
 * current quest's own screen, slot 7 opens the progress stats and slot 8 cancels the quest.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import org.junit.BeforeClass;
import org.junit.Test;

/** Accepting a quest, one at a time, and the offer screen of the quest one is on. */
public class OfferTest extends ServerConsole {

    @BeforeClass
    public static void start() throws Exception {
        startWith("offers", "categories:\n" + category(0) + "quests:\n" + quest("0-0", "'place;2;DIRT'", 1, "00:01")
                + quest("0-1", "'place;1;STONE'", 1, "00:01"));
    }

    @Test
    public void acceptingMakesTheQuestTheCurrentOne() {
        run("join Ada");
        assertThat(accept("Ada", "offers", 0, 0), containsString("[Ada] You picked quest!"));
        // Slot 0 of the stats shows the first objective with its target and needed count.
        assertThat(run("chat Ada /quests stats"), containsString("[Ada]   0 LOG:0 Place DIRT 2x"));
    }

    @Test
    public void anotherQuestIsNotAvailableWhileOnAQuest() {
        run("join Uno");
        accept("Uno", "offers", 0, 0);
        String other = offer("Uno", "offers", 0, 1);
        // With 0-0 active, slot 8 of 0-1's offer says the quest is not available, and no Accept is
        // shown.
        assertThat(other, containsString("[Uno]   8 WOOL:14 Quest not available!"));
        assertThat(other, not(containsString("Accept")));
    }

    @Test
    public void progressOpensTheStatsAndCancelDropsTheQuest() {
        run("join Pat");
        accept("Pat", "offers", 0, 0);
        String offer = offer("Pat", "offers", 0, 0);
        assertThat(offer, containsString("[Pat]   7 WOOL:5 Progress |  | ▶ Click to see your progress ◀ (enchanted)\n"));
        assertThat(run("click Pat 7"), containsString("[Pat] inventory: Stats"));
        // The offer screen is opened again because the click on slot 7 left it for the Stats
        // screen.
        offer("Pat", "offers", 0, 0);
        assertThat(run("click Pat 8"), containsString("[Pat] You has been canceled your current quest!"));
        assertThat(run("chat Pat /quests stats"), containsString("[Pat] You must pick quest first!"));
    }
}
