/*
 * Tests an input whose suggestions come from the server. The first test serves a fixed
 * organization list from a temporary bundle folder and checks that the popup filters it by the
 * typed text. It also checks that picking an entry fills both its name and its id into the closing
 * message, and that the query reached the server. The second test points the app at an unreachable
 * address and checks the field's error text, first for the failed call and then with no active
 * network. Each test starts its own ServerDevice, which the After method stops.
 */
package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.tools.ToolConversation;

import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An input whose suggestions come from the server (action autocompleteApi). */
@RunWith(RobolectricTestRunner.class)
public class AutoCompleteApiTest {

    /**
     * One required input using the autocompleteApi action with dataType=organization; the same
     * data type names the organization.json file that the first test writes.
     */
    static final String TEMPLATE = "{\"interaction\":{\"inputs\":[{\"hint\":\"Company\",\"required\":true,"
            + "\"action\":\"autocompleteApi\",\"actionPayload\":\"dataType=organization\"}]},\"options\":{\"notification\":true}}";
    /**
     * The placeholders read the answer and tag of input 0 in interaction 2, the question node.
     * Picking the second served entry renders its name followed by "is org-18".
     */
    static final String CLOSING = "Company {{params.interaction.2.input.0.answer}} is {{params.interaction.2.input.0.tag}}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void suggestionFromTheServerIsPickedIntoTheAnswer() throws Exception {
        Path bundles = folder.newFolder().toPath();
        Files.createDirectories(bundles.resolve("autocomplete"));
        // Three entries, of which typing acme is expected to list the second and not the third.
        Files.writeString(bundles.resolve("autocomplete/organization.json"),
                "[{\"id\":\"org-17\",\"name\":\"Acme Rockets\"},{\"id\":\"org-18\",\"name\":\"Acme Tools\"},{\"id\":\"org-19\",\"name\":\"Globex\"}]");
        device = ServerDevice.start(null, bundles);
        InputConversation conversation = InputConversation.start(device, "m-testcompany", TEMPLATE, CLOSING);

        conversation.screen.type("Company", "acme");
        // Waits until the latest popup is showing and lists the second entry, while the third is
        // filtered out.
        assertTrue(device.waitFor(() -> suggestion("Acme Tools") != null && suggestion("Globex") == null, 10000));
        ToolConversation.click(ToolConversation.find(suggestion("Acme Tools").getContentView(), "Acme Tools"));
        conversation.screen.tap("Send");

        conversation.screen.waitFor("Company Acme Tools is org-18");
        // The server records the query Base64-encoded. The MIME decoder tolerates line breaks in
        // it, and trim drops trailing whitespace before the comparison with the typed text.
        String query = device.backend.records(device.androidId, "autoComplete").get(0).get("base64Query").getAsString();
        assertEquals("acme", new String(Base64.getMimeDecoder().decode(query), StandardCharsets.UTF_8).trim());
    }

    @Test
    public void unreachableServerOrNoNetworkIsShownOnTheField() throws Exception {
        // No server answers this base URL, so each suggestion call fails.
        device = ServerDevice.start("http://127.0.0.1:1/api/");
        InputConversation conversation = InputConversation.start(device, "m-testcompanyoffline", TEMPLATE, CLOSING);

        EditText input = conversation.screen.type("Company", "acme");
        String error = device.app.getString(R.string.autocomplete_error_getting_data);
        // String.valueOf turns a missing error into "null", so the comparison stays false until
        // the error text is set.
        assertTrue(device.waitFor(() -> error.equals(String.valueOf(input.getError())), 10000));

        // Clearing the active network info makes the app see no connection. Typing a changed text
        // then runs another lookup, which should report the offline message.
        shadowOf(device.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        conversation.screen.type("Company", "acm");
        String offline = device.app.getString(R.string.autocomplete_no_internet_connection);
        assertTrue(device.waitFor(() -> offline.equals(String.valueOf(input.getError())), 10000));
    }

    /** The shown suggestion popup when it lists the given name, or null. */
    private PopupWindow suggestion(String name) {
        PopupWindow popup = shadowOf(device.app).getLatestPopupWindow();
        // A popup counts only if it is the latest one, is showing and contains the name; otherwise
        // the result is null.
        return popup != null && popup.isShowing() && ToolConversation.find(popup.getContentView(), name) != null ? popup : null;
    }
}
