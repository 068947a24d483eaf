package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.ui.contactpicker.ContactPickerFragment;

import android.Manifest;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 4: the conversation's contact picker button, single and multi pick, and its search. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerTest {

    private Application app;

    @Before
    public void device() {
        ShadowLog.stream = System.out;
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        DeviceContacts.install(
                new String[]{"1", "Anna Nowak", "+48 601 234 567", "Acme", "anna@acme.pl"},
                new String[]{"2", "Bob Stone", "+48 602 000 111", "Bolt", "bob@bolt.pl"});
    }

    @Test
    public void singlePickSavesTheNumberAndTheScenarioGoesOn() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("pickContact", "", "Picked {{params.selectedNumber}}");
        conversation.tapButton(ContactPickerFragment.class);
        conversation.android.settle(500);

        click(conversation.text("Anna Nowak"));
        conversation.android.settle(200);
        click(conversation.text("+48 601 234 567"));
        conversation.android.settle(1500);

        assertEquals("+48601234567", conversation.context("params.selectedNumber"));
        assertTrue(conversation.shows("Picked +48601234567"));
    }
}
