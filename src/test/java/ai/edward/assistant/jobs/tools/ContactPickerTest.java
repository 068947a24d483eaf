/*
 * Robolectric tests of the contact picker opened from a conversation button through
 * ToolConversation. Before each test READ_CONTACTS is granted and DeviceContacts is installed with
 * two people, so the picker reads them from that provider. Each test starts a conversation with a
 * picker action, a payload and a closing message template, taps the button, clicks through the
 * picker and then checks the scenario context and the shown messages. The settle calls give the
 * picker and the scenario time to load and to move on between steps.
 */
package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.ui.contactpicker.ContactPickerFragment;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversation's contact picker button, single and multi pick, and its search. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    private Application app;

    @Before
    public void device() {
        app = ApplicationProvider.getApplicationContext();
        // The permission is granted before the picker queries the contacts provider.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Each person is {rawId, name, number, organisation, e-mail}; the numbers contain spaces
        // so that the saved values show normalisation.
        DeviceContacts.install(
                new String[]{"1", "Anna Nowak", "+48 601 234 567", "Acme", "anna@acme.pl"},
                new String[]{"2", "Bob Stone", "+48 602 000 111", "Bolt", "bob@bolt.pl"});
    }

    @Test
    public void singlePickSavesTheNumberAndTheScenarioGoesOn() throws Exception {
        // The closing template reads params.selectedNumber, so "Picked +48601234567" being shown
        // proves the value reached the context and the scenario went on.
        ToolConversation conversation = new ToolConversation(app).start("pickContact", "", "Picked {{params.selectedNumber}}");
        conversation.tapButton(ContactPickerFragment.class);
        conversation.android.settle(500);

        // A single pick takes two taps: the contact, then one of its numbers.
        click(conversation.text("Anna Nowak"));
        conversation.android.settle(200);
        click(conversation.text("+48 601 234 567"));
        conversation.android.settle(1500);

        // The spaced "+48 601 234 567" is saved as "+48601234567".
        assertEquals("+48601234567", conversation.context("params.selectedNumber"));
        assertTrue(conversation.shows("Picked +48601234567"));
    }

    @Test
    public void multiPickSavesNumberNameAndOrganisationOfEach() throws Exception {
        // The output path sits under the conversation's scenario id; each picked contact is
        // written at params.contacts.N with its name, organisation and numbers.
        ToolConversation conversation = new ToolConversation(app).start("pickMultiContacts",
                "outputPath=i_{{params.currentScenarioId}}.contacts", "Picked {{params.contacts.1.contactName}}");
        conversation.tapButton(ContactPickerFragment.class);
        conversation.android.settle(500);

        click(conversation.text("Anna Nowak"));
        click(conversation.text("Bob Stone"));
        // The next button confirms the multi selection.
        click(conversation.window.findViewById(R.id.next_card_view_wrapper_picker));
        conversation.android.settle(1500);

        assertEquals("Anna Nowak", conversation.context("params.contacts.0.contactName"));
        assertEquals("Acme", conversation.context("params.contacts.0.organization"));
        assertEquals("+48601234567", conversation.context("params.contacts.0.details.0.normalizedNumber"));
        assertEquals("Bolt", conversation.context("params.contacts.1.organization"));
        assertEquals("+48602000111", conversation.context("params.contacts.1.details.0.normalizedNumber"));
        assertTrue(conversation.shows("Picked Bob Stone"));
    }

    @Test
    public void maxSelectionRefusesOneMore() throws Exception {
        // maxSelection=1 lets only the first of the two taps select a contact.
        ToolConversation conversation = new ToolConversation(app).start("pickMultiContacts",
                "outputPath=i_{{params.currentScenarioId}}.contacts,maxSelection=1", "Done");
        conversation.tapButton(ContactPickerFragment.class);
        conversation.android.settle(500);

        click(conversation.text("Anna Nowak"));
        click(conversation.text("Bob Stone"));
        click(conversation.window.findViewById(R.id.next_card_view_wrapper_picker));
        conversation.android.settle(1500);

        assertEquals("Anna Nowak", conversation.context("params.contacts.0.contactName"));
        // The refused second contact is never written, so its name reads back as an empty string.
        assertEquals("", conversation.context("params.contacts.1.contactName"));
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("pickContact", "", "Done");
        conversation.tapButton(ContactPickerFragment.class);
        conversation.android.settle(500);

        FloatingSearchView search = conversation.window.findViewById(R.id.picker_floating_default_search_view);
        search.setSearchText("bol");
        conversation.android.settle(500);

        assertTrue(conversation.shows("Bob Stone"));
        assertFalse(conversation.shows("Anna Nowak"));
    }
}
