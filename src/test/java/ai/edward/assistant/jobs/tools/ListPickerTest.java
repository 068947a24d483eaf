/*
 * Robolectric tests of the list item picker opened from a conversation button, in its single,
 * multi and categorised modes. open starts a conversation with a picker action whose payload names
 * the input list shop.items and an output path, writes a three-item shopping list into the
 * scenario context and taps the picker button. Selections are read back at params.picked.N; the
 * star button writes isFavourite, and in categorised mode the category, back into the input list.
 * next confirms a selection and star finds a row's star button from its title text.
 */
package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.contactpicker.ListItemPickerFragment;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The conversation's list picker button in its three modes. */
@RunWith(RobolectricTestRunner.class)
public class ListPickerTest {

    /**
     * The output path lies under the conversation's scenario id, read back as params.picked.
     */
    private static final String OUTPUT = "outputPath=i_{{params.currentScenarioId}}.picked";

    private Application app;

    @Before
    public void app() {
        app = ApplicationProvider.getApplicationContext();
    }

    /** A shopping list in the scenario context, once the app has its database; ids count from 1, the list from 0. */
    private void items(boolean withIds) throws Exception {
        // Milk, for example, sits at list index 1 with id "2"; every item starts unstarred in the
        // "other" category.
        HashMap<String, String> items = new HashMap<>();
        String[][] rows = {{"1", "Bread", "wholegrain"}, {"2", "Milk", "fresh"}, {"3", "Apples", "red"}};
        for (int i = 0; i < rows.length; i++) {
            if (withIds) {
                items.put("shop.items." + i + ".id", rows[i][0]);
            }
            items.put("shop.items." + i + ".title", rows[i][1]);
            items.put("shop.items." + i + ".description", rows[i][2]);
            items.put("shop.items." + i + ".isFavourite", "No");
            items.put("shop.items." + i + ".category", "other");
            items.put("shop.items." + i + ".fallbackCategory", "other");
        }
        // The list is saved on the current thread, so its keys are present before the picker
        // button is tapped.
        ScenarioContextUtils.INSTANCE.saveAllOnCurrentThread(app, items, "client");
    }

    @Test
    public void singlePickWritesTheSelectionToTheOutputPath() throws Exception {
        ToolConversation conversation = open("pickItemList", "inputPath=shop.items," + OUTPUT, "Picked {{params.picked.0.title}}");

        // Picking Milk writes its id "2" and description "fresh" at index 0 of the output.
        click(conversation.text("Milk"));
        next(conversation);

        assertEquals("2", conversation.context("params.picked.0.id"));
        assertEquals("fresh", conversation.context("params.picked.0.description"));
        assertTrue(conversation.shows("Picked Milk"));
    }

    @Test
    public void multiPickRefusesAnEmptySelectionThenWritesEachSelected() throws Exception {
        ToolConversation conversation = open("pickMultiItemsList", "inputPath=shop.items," + OUTPUT, "Done");

        // Confirming with nothing selected leaves the picker open and writes nothing, so
        // picked.0.title is still empty.
        next(conversation);
        assertTrue("the picker stays open", conversation.shows("Bread"));
        assertEquals("", conversation.context("params.picked.0.title"));

        // The two picks are written at output indices 0 and 1.
        click(conversation.text("Bread"));
        click(conversation.text("Apples"));
        next(conversation);

        assertEquals("Bread", conversation.context("params.picked.0.title"));
        assertEquals("Apples", conversation.context("params.picked.1.title"));
        assertTrue(conversation.shows("Done"));
    }

    @Test
    public void starWritesIsFavouriteBackToTheInputList() throws Exception {
        ToolConversation conversation = open("pickItemList", "inputPath=shop.items," + OUTPUT, "Done");

        // Starring Milk twice turns its entry at index 1 to "Yes", then back to "No".
        star(conversation, "Milk");
        assertEquals("Yes", conversation.context("shop.items.1.isFavourite"));
        star(conversation, "Milk");
        assertEquals("No", conversation.context("shop.items.1.isFavourite"));
    }

    @Test
    public void starOnItemsWithoutIdsWritesTheirOwnEntry() throws Exception {
        // Without ids the star still changes only the tapped item's own entry, index 1, and leaves
        // index 0 as "No".
        ToolConversation conversation = open("pickItemList", "inputPath=shop.items," + OUTPUT, "Done", false);

        star(conversation, "Milk");
        assertEquals("Yes", conversation.context("shop.items.1.isFavourite"));
        assertEquals("No", conversation.context("shop.items.0.isFavourite"));
    }

    @Test
    public void categorizedStarMovesTheItemBetweenSelectionAndFallbackCategory() throws Exception {
        // The category parameter maps keys to headings, "favourite" to "Favourites" and "other" to
        // "Others"; all items start in "other", so only "Others" is shown.
        ToolConversation conversation = open("pickCategorizedItemList",
                "inputPath=shop.items,category=favourite:Favourites;other:Others," + OUTPUT, "Done");
        assertTrue(conversation.shows("Others"));

        // Starring Apples (index 2) moves it to "favourite" and marks it "Yes"; starring it again
        // returns it to its fallbackCategory "other".
        star(conversation, "Apples");
        assertEquals("favourite", conversation.context("shop.items.2.category"));
        assertEquals("Yes", conversation.context("shop.items.2.isFavourite"));
        assertTrue(conversation.shows("Favourites"));

        star(conversation, "Apples");
        assertEquals("other", conversation.context("shop.items.2.category"));
        assertEquals("No", conversation.context("shop.items.2.isFavourite"));
    }

    private ToolConversation open(String action, String payload, String closing) throws Exception {
        return open(action, payload, closing, true);
    }

    private ToolConversation open(String action, String payload, String closing, boolean withIds) throws Exception {
        ToolConversation conversation = new ToolConversation(app).start(action, payload, closing);
        // The items are written after the conversation starts, since the scenario context needs
        // the app's database.
        items(withIds);
        conversation.tapButton(ListItemPickerFragment.class);
        conversation.android.settle(500);
        return conversation;
    }

    private static void next(ToolConversation conversation) throws Exception {
        click(conversation.window.findViewById(R.id.next_card_view_wrapper_picker));
        conversation.android.settle(1500);
    }

    private static void star(ToolConversation conversation, String title) throws Exception {
        View row = conversation.text(title);
        // The title's view is climbed until the row that is the RecyclerView's direct child, so
        // the star button is taken from that item's row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row.findViewById(R.id.is_favourite_button));
        conversation.android.settle(500);
    }
}
