/*
 * Quest 0-0 has one DIRT place, repeatable 1 and cooldown 02:15; quest 0-1 has two objectives,
 * repeatable 2 and cooldown 00:01. The tests take a quest from accept to claim, through either the
 * stats or the offer screen. They then check the repeat count and cooldown start written to the
 * player file, read in Asia/Jakarta time.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The stats screen, claiming the reward, availability and cooldown. */
public class RewardTest extends ServerConsole {

    @BeforeClass
    public static void start() throws Exception {
        startWith("daily", "categories:\n" + category(0) + "quests:\n" + quest("0-0", "'place;1;DIRT'", 1, "02:15")
                + quest("0-1", "'place;1;STONE', 'break;1;STONE'", 2, "00:01"));
    }

    @Test
    public void statsShowTheProgressAndThenTheReward() {
        run("join Sam");
        assertThat(run("chat Sam /quests stats"), containsString("[Sam] You must pick quest first!"));
        accept("Sam", "daily", 0, 1);
        String stats = run("place Sam STONE", "chat Sam /quests stats");
        // Each objective shows its percent and counts, a finished one shows Finished instead of
        // counts, and slot 8 cancels while the reward is not yet ready.
        assertThat(stats, containsString("[Sam]   0 LOG:0 Place STONE 1x [ :::::::::: 100.0% ] | Finished\n"
                + "[Sam]   1 DIAMOND_PICKAXE:0 Break STONE 1x [ :::::::::: 0.0% ] | Current: 0 | Max: 1\n"
                + "[Sam]   8 WOOL:14 Cancel |  | ▶ Click to cancel this quest ◀\n"));
        assertThat(run("close Sam", "break Sam STONE", "chat Sam /quests stats"), containsString("[Sam]   4 EMERALD:0 Reward |  | ✪ CLICK TO CLAIM REWARD ✪"));
        // Claiming runs the reward as a console command, with @player replaced by the player's
        // name.
        assertThat(run("click Sam 4"), containsString("[console] /give Sam diamond 1\n[Sam] Here is your reward!"));
    }

    @Test
    public void claimingRunsTheRewardAndTheCooldownStartsAtTheRepeatableCount() throws Exception {
        run("join Cal");
        accept("Cal", "daily", 0, 1);
        run("place Cal STONE", "break Cal STONE");
        assertThat(offer("Cal", "daily", 0, 1), containsString("[Cal]   8 EMERALD:0 Reward"));
        assertThat(run("click Cal 8"), containsString("[console] /give Cal diamond 1\n[Cal] Here is your reward!"));
        // After the first claim the count is 1 of 2, so no cooldown is written yet.
        assertThat(file(playerFile("Cal").getPath()), not(containsString("cooldown")));
        accept("Cal", "daily", 0, 1);
        run("place Cal STONE", "break Cal STONE");
        offer("Cal", "daily", 0, 1);
        run("click Cal 8");
        // The second claim reaches the repeatable count of 2 and starts the cooldown.
        assertThat(file(playerFile("Cal").getPath()), containsString("daily-0-1: 2"));
        assertThat(file(playerFile("Cal").getPath()), containsString("cooldown"));
    }

    @Test
    public void aQuestDoneItsRepeatableTimesWaitsOutItsCooldown() throws Exception {
        run("join Dee");
        accept("Dee", "daily", 0, 0);
        run("place Dee DIRT");
        offer("Dee", "daily", 0, 0);
        run("click Dee 8");
        // Repeatable 1 is reached on the first claim, so the offer now refuses the quest.
        assertThat(offer("Dee", "daily", 0, 0), containsString("[Dee]   8 WOOL:14 Quest not available!"));

        String data = file(playerFile("Dee").getPath());
        Matcher start = Pattern.compile("daily-0-0: (\\d\\d/\\d\\d/\\d{4} \\d\\d:\\d\\d)").matcher(data);
        start.find();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Jakarta"));
        // Cooldown 02:15 is 135 minutes, added to the stored start: a start at 10:00 ends at
        // 12:15.
        String end = format.format(format.parse(start.group(1)).getTime() + 135 * 60 * 1000L);
        assertThat(run("chat Dee /quests cooldown daily 0 0"), containsString("[Dee] Cooldown end in : " + end));

        // Moves the stored start far into the past, so the cooldown has run out.
        Files.write(playerFile("Dee").toPath(), data.replace(start.group(1), "01/01/2020 00:00").getBytes(StandardCharsets.UTF_8));
        assertThat(offer("Dee", "daily", 0, 0), containsString("[Dee]   7 WOOL:5 Accept"));
        // Opening the offer after the cooldown has passed drops the quest's entry from the player
        // file and shows Accept again.
        assertThat(file(playerFile("Dee").getPath()), not(containsString("daily-0-0")));
    }
}
