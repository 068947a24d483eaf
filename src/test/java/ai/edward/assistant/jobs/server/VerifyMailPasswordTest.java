/*
 * Drives a scenario conversation whose input step asks for an email and a password, with the meta
 * value verifyMailPassword. It then reads what the app stored as the answer through the closing
 * message's {{profile.verifyEmailPasswordResponse}} placeholder. InputConversation shows the
 * template, and the test types into the fields by their hints and taps Send. One test has the
 * backend know the account and expects OK and an imapChecks record. The other cuts the network and
 * expects no_connection and no record.
 */
package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scenario message that asks for a mailbox's password has the server check it (imapCheck). */
@RunWith(RobolectricTestRunner.class)
public class VerifyMailPasswordTest {

    /**
     * Two required inputs, found on screen by their hints.
     */
    static final String TEMPLATE = "{\"interaction\":{\"inputs\":["
            + "{\"hint\":\"Email\",\"isEmail\":true,\"required\":true},"
            + "{\"hint\":\"Password\",\"isPassword\":true,\"required\":true}]},"
            + "\"options\":{\"notification\":true,\"meta\":\"verifyMailPassword\"}}";
    /**
     * The closing text shows the stored answer, so waiting for it checks the value the scenario
     * reads.
     */
    static final String CLOSING = "Mail check: {{profile.verifyEmailPasswordResponse}}";

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void serverAnswerLandsWhereTheScenarioReadsIt() throws Exception {
        device = ServerDevice.start();
        // Registers this pair on the backend so that the check can succeed.
        device.backend.addMailAccount("ada@example.org", "correct horse");
        InputConversation conversation = InputConversation.start(device, "m-testmailcheck", TEMPLATE, CLOSING);

        conversation.screen.type("Email", "ada@example.org");
        conversation.screen.type("Password", "correct horse");
        conversation.screen.tap("Send");

        conversation.screen.waitFor("Mail check: OK");
        assertEquals("ada@example.org", device.backend.records(device.androidId, "imapChecks").get(0).get("email").getAsString());
    }

    @Test
    public void withoutConnectionTheScenarioReadsNoConnection() throws Exception {
        device = ServerDevice.start("http://127.0.0.1:1/api/");
        InputConversation conversation = InputConversation.start(device, "m-testmailoffline", TEMPLATE, CLOSING);
        // The active network is removed after the conversation has started, so the app sees no
        // connection only when Send is tapped.
        shadowOf(device.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        conversation.screen.type("Email", "ada@example.org");
        conversation.screen.type("Password", "correct horse");
        conversation.screen.tap("Send");

        conversation.screen.waitFor("Mail check: no_connection");
        // ServerDevice's backend still keeps records, but the app points at port 1, so nothing can
        // reach it.
        assertTrue(device.backend.records(device.androidId, "imapChecks").isEmpty());
    }
}
