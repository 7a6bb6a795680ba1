/*
 * Builds a quest file named jobs with one quest per objective kind, then checks event by event
 * when each objective counts. An event that fills an objective prints OBJECTIVE COMPLETE, and the
 * one that fills the last objective also prints QUEST COMPLETE. An event that does not count
 * prints nothing, and the empty-string asserts rely on this. Each test uses its own player, since
 * a player holds one quest at a time.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.BeforeClass;
import org.junit.Test;

/** Each kind of objective counts, and only as its rule says. */
public class ObjectivesTest extends ServerConsole {

    @BeforeClass
    public static void start() throws Exception {
        // Most missions read kind;count;target, with an optional fourth part: a required entity
        // name for kill, or a required held item for break. Enchant takes an item and an
        // enchantment, reach takes world/x/y/z and a radius, and time takes a count of minutes.
        startWith("jobs", "categories:\n" + category(0) + "quests:\n"
                + quest("0-0", "'kill;2;ZOMBIE'", 1, "00:01")
                + quest("0-1", "'kill;1;ZOMBIE;&cBoss'", 1, "00:01")
                + quest("0-2", "'break;1;STONE', 'break;1;COBBLESTONE;IRON_PICKAXE'", 1, "00:01")
                + quest("0-3", "'place;1;DIRT', 'smelt;3;IRON_INGOT', 'enchant;DIAMOND_SWORD;DAMAGE_ALL'", 1, "00:01")
                + quest("0-4", "'craft;4;WORKBENCH'", 1, "00:01")
                + quest("0-5", "'reach;world/20/64/0;5'", 1, "00:01")
                + quest("0-6", "'time;2'", 1, "00:01")
                + quest("0-7", "'smelt;2;IRON_INGOT', 'craft;3;FURNACE'", 1, "00:01")
                + quest("0-8", "'break;1;STONE', 'place;1;DIRT'", 1, "00:01"));
    }

    @Test
    public void killsOfTheEntityTypeCountUntilTheObjectiveIsDone() {
        run("join Kim");
        accept("Kim", "jobs", 0, 0);
        // SKELETON does not match, and the first ZOMBIE makes 1 of 2, so neither kill prints
        // anything.
        assertEquals("", run("kill Kim SKELETON", "kill Kim ZOMBIE"));
        assertEquals("[Kim] OBJECTIVE COMPLETE\n[Kim] QUEST COMPLETE\n", run("kill Kim ZOMBIE"));
        // Once the objective is complete, a further kill prints nothing.
        assertEquals("", run("kill Kim ZOMBIE"));
    }

    @Test
    public void aNamedKillCountsOnlyTheEntityOfThatName() {
        run("join Nia");
        accept("Nia", "jobs", 0, 1);
        // An unnamed ZOMBIE does not match the required name &cBoss.
        assertEquals("", run("kill Nia ZOMBIE"));
        assertEquals("[Nia] OBJECTIVE COMPLETE\n[Nia] QUEST COMPLETE\n", run("hold Nia DIAMOND_SWORD", "kill Nia ZOMBIE &cBoss"));
    }

    @Test
    public void aBreakWithAnItemCountsOnlyWithThatItemInHand() {
        run("join Bo");
        accept("Bo", "jobs", 0, 2);
        // Quest 0-2 has two objectives, so finishing the first prints only OBJECTIVE COMPLETE.
        assertEquals("[Bo] OBJECTIVE COMPLETE\n", run("break Bo STONE"));
        // Without IRON_PICKAXE in hand, the cobblestone break is ignored.
        assertEquals("", run("break Bo COBBLESTONE"));
        assertEquals("[Bo] OBJECTIVE COMPLETE\n[Bo] QUEST COMPLETE\n", run("hold Bo IRON_PICKAXE", "break Bo COBBLESTONE"));
    }

    /** Another plugin's protection: it cancels what Gus breaks and places. */
    public static class Protection implements Listener {
        @EventHandler
        public void onBreak(BlockBreakEvent e) {
            // Cancels only Gus's events, so the other players of this class are unaffected.
            e.setCancelled(e.getPlayer().getName().equals("Gus"));
        }

        @EventHandler
        public void onPlace(BlockPlaceEvent e) {
            e.setCancelled(e.getPlayer().getName().equals("Gus"));
        }
    }

    @Test
    public void aBreakOrPlaceThatAnotherPluginCancelsDoesNotCount() {
        // The listener stays registered for the rest of the class, but it cancels only Gus's
        // breaks and places.
        server.getPluginManager().registerEvents(new Protection(), null);
        run("join Gus");
        accept("Gus", "jobs", 0, 8);
        // Both events arrive cancelled and are left uncounted, so nothing prints.
        assertEquals("", run("break Gus STONE", "place Gus DIRT"));
    }

    @Test
    public void placeSmeltAndEnchantCount() {
        run("join Pia");
        accept("Pia", "jobs", 0, 3);
        assertEquals("[Pia] OBJECTIVE COMPLETE\n", run("place Pia DIRT"));
        // Two of three ingots leave the smelt objective unfinished, and enchanting an IRON_SWORD
        // does not match DIAMOND_SWORD.
        assertEquals("", run("smelt Pia IRON_INGOT 2", "enchant Pia IRON_SWORD DAMAGE_ALL"));
        assertEquals("[Pia] OBJECTIVE COMPLETE\n", run("smelt Pia IRON_INGOT 1"));
        assertEquals("[Pia] OBJECTIVE COMPLETE\n[Pia] QUEST COMPLETE\n", run("enchant Pia DIAMOND_SWORD DAMAGE_ALL"));
    }

    @Test
    public void anObjectiveAtItsMaximumCountsNoFurtherSoTheRewardCanBeClaimed() {
        run("join Ida");
        accept("Ida", "jobs", 0, 7);
        // Smelting 1 and then 3 ingots adds up to 4 against 2 needed, yet OBJECTIVE COMPLETE
        // prints only once.
        assertEquals("[Ida] OBJECTIVE COMPLETE\n", run("smelt Ida IRON_INGOT 1", "smelt Ida IRON_INGOT 3"));
        // Crafting 5 furnaces against 3 needed completes the quest, and the stats screen then
        // offers the Reward item.
        assertEquals("[Ida] OBJECTIVE COMPLETE\n[Ida] QUEST COMPLETE\n", run("craft Ida FURNACE 5"));
        assertThat(run("chat Ida /quests stats"), containsString("[Ida]   4 EMERALD:0 Reward"));
    }

    @Test
    public void craftingCountsTheResultStackButNotAShiftClick() {
        run("join Cy");
        accept("Cy", "jobs", 0, 4);
        // A shift-click craft of 4 adds nothing, while a normal craft counts the whole result
        // stack of 4.
        assertEquals("", run("craft Cy WORKBENCH 4 shift"));
        assertEquals("[Cy] OBJECTIVE COMPLETE\n[Cy] QUEST COMPLETE\n", run("craft Cy WORKBENCH 4"));
    }

    @Test
    public void reachCountsOnlyWithinTheRadius() {
        run("join Ray");
        accept("Ray", "jobs", 0, 5);
        // The target lies at x 20 with radius 5: distances of 10 and 5 do not count, and a
        // distance of 4 at x 24 does.
        assertEquals("", run("move Ray 30 64 0", "move Ray 25 64 0"));
        String out = run("move Ray 24 64 0");
        assertThat(out, containsString("[Ray] : You've reach location x: 20.0 y: 64.0 z: 0.0 in world world\n[Ray] OBJECTIVE COMPLETE\n"));
    }

    @Test
    public void timeCountsOneMinuteEveryMinuteOnline() {
        run("join Tim");
        accept("Tim", "jobs", 0, 6);
        // 1200 ticks are one minute at 20 ticks a second, which brings the time objective to 1 of
        // 2; the second minute finishes it.
        assertEquals("", tick(1200));
        assertEquals("[Tim] OBJECTIVE COMPLETE\n[Tim] QUEST COMPLETE\n", tick(1200));
    }
}
