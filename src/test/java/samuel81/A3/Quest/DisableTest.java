/*
 * Checks that stopping the server writes each online player's active quest, score and
 * per-objective counts to the player file.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;

import org.junit.Test;

/** On stop, the active quest of each online player is stored. */
public class DisableTest extends ServerConsole {

    @Test
    public void stopStoresTheActiveQuestOfEachOnlinePlayer() throws Exception {
        run("join Dan");
        accept("Dan", "example", 0, 0);
        // One ZOMBIE kill before stop leaves the score and objective '0' of example 0-0 at 1.
        run("kill Dan ZOMBIE", "stop");
        assertThat(file(playerFile("Dan").getPath()), containsString("current:\n  quest: example-0-0\n  score: 1\n  objective:\n    '0': 1\n"));
    }
}
