/*
 * Exercises the in-game editors for operators. Create writes a new quest file with default fields.
 * The category and quest editors set a field when a slot is clicked and a chat line is then typed.
 * Delete removes a quest from its file and from memory. Results are checked in the YAML on disk
 * and in the menus players see afterwards. Each click must come before the chat text it waits for.
 */
package samuel81.A3.Quest;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** An operator creates, edits and deletes quests in game. */
public class EditorTest extends ServerConsole {

    @Test
    public void createAddsAQuestWithDefaultsInANewFileAndRefusesAnExistingOne() throws Exception {
        run("join Cora op", "join Guest");
        String out = run("chat Cora /quests create extra 2 3");
        assertThat(out, containsString("[Cora] Creating new file named extra.yml\n[Cora] Done creating new quest!\n"));
        String created = file("plugins/Quest/QuestList/extra.yml");
        assertThat(created, containsString("  2-3:\n    name: '&a&lDefault Name'\n"));
        assertThat(offer("Cora", "extra", 2, 3), containsString("[Cora]   0 PAPER:0 Objective |  | ▶ Kill ZOMBIE 1x\n"));
        // Creating the same category and id again fails with the server's generic error, and the
        // file compared below stays unchanged.
        assertThat(run("chat Cora /quests create extra 2 3"), containsString("[Cora] An internal error occurred"));
        // A non-operator is refused before anything is written.
        assertThat(run("chat Guest /quests create extra 4 4"), containsString("[Guest] You dont have permission!"));
        assertEquals(created, file("plugins/Quest/QuestList/extra.yml"));
    }

    @Test
    public void theCategoryEditorSetsNameLoreAndIcon() throws Exception {
        run("join Cat op");
        assertThat(run("chat Cat /quests edit example 0"), containsString("[Cat] inventory: Category Editor\n[Cat]   3 PAPER:0 Test Category\n"));
        // Slot 3 of the Category Editor takes the next chat line as the name; "Could not pass"
        // would show an exception thrown while handling the event.
        assertThat(run("click Cat 3", "chat Cat &bRenamed"), not(containsString("Could not pass")));
        // Slot 4 edits the lore: add appends a line, and delete with an index removes the line at
        // that index.
        run("click Cat 4", "chat Cat add &7Second", "click Cat 4", "chat Cat delete 0");
        offer("Cat", "example", 0, 0);
        run("chat Cat /quests edit example 0");
        // Typing cancel after clicking the name slot leaves the editor without opening the Quest
        // Editor.
        assertThat(run("click Cat 3", "chat Cat cancel"), not(containsString("Quest Editor")));
        // Slot 5 takes the held item as the icon; closing the editor writes the category, and the
        // icon is stored as 276;0.
        assertThat(run("hold Cat DIAMOND_SWORD", "click Cat 5", "close Cat"), containsString("[Cat] Setting a category icon!"));
        assertThat(file("plugins/Quest/QuestList/example.yml"), containsString(
                "    name: '&bRenamed'\n    display-item: 276;0\n    lore:\n    - '&a> Click to open'\n    - '&7Second'\n"));
        assertThat(run("chat Cat /quests open example"), containsString("[Cat]   0 DIAMOND_SWORD:0 Renamed | > Click to open | Second\n"));
    }

    @Test
    public void theQuestEditorSetsEveryField() throws Exception {
        run("join Ed op", "chat Ed /quests create edits 0 0", "chat Ed /quests edit edits 0 0");
        // Slots used: 0 name, 1 description, 4 missions, 5 rewards, 7 cooldown, 8 repeatable
        // count, and 2 for the icon taken from the held item; closing saves. The expected YAML
        // keeps the defaults kill;1;ZOMBIE and give @player 1 1 ahead of the added lines.
        run("click Ed 0", "chat Ed &eHunt", "click Ed 1", "chat Ed add &7More", "click Ed 4", "chat Ed add place;2;DIRT",
                "click Ed 5", "chat Ed add say @player done", "click Ed 7", "chat Ed 01:30", "click Ed 8", "chat Ed 3",
                "hold Ed WOOL:4", "click Ed 2", "close Ed");
        assertThat(file("plugins/Quest/QuestList/edits.yml"), containsString("  0-0:\n    name: '&eHunt'\n    icon: 35;4\n"
                + "    mission:\n    - kill;1;ZOMBIE\n    - place;2;DIRT\n    repeatable: 3\n    reward:\n    - give @player 1 1\n"
                + "    - say @player done\n    description:\n    - '&a> Test quest'\n    - '&7More'\n    cooldown: 01:30\n"));
    }

    @Test
    public void deleteRemovesTheQuestFromItsFileAndFromTheServer() throws Exception {
        // Two quests go in one file, so deleting 0-0 leaves the file and its category in place.
        run("join Del op", "chat Del /quests create trash 0 0", "chat Del /quests create trash 0 1");
        assertThat(run("chat Del /quests delete trash 0 0"), containsString("[Del] Quest removed!"));
        assertThat(file("plugins/Quest/QuestList/trash.yml"), not(containsString("0-0")));
        run("chat Del /quests open trash");
        String category = run("click Del 0");
        // After the delete, slot 0 of the category is empty while quest 0-1 still shows in slot 1,
        // so the quest is gone from memory as well as from the file.
        assertThat(category, not(containsString("[Del]   0 ")));
        assertThat(category, containsString("[Del]   1 DIAMOND_SWORD:0 Default Name"));
    }
}
