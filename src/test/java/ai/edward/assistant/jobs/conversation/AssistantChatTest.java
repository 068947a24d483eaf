/*
 * Runs the app against a ServerDevice: it registers, then syncs until the device has its
 * certificate flag. It then opens the main screen and drives a conversation there. A button reply,
 * typed text that starts the feedback scenario, and answers given across two syncs must all lead
 * to the final thank-you text.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.server.ServerDevice;
import ai.edward.assistant.ui.main.MainActivity;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AssistantChatTest {

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    /** Runs a whole sync, again while another one held it off. */
    private void sync() throws InterruptedException {
        // Retries without any limit and settles 100 ms between tries, so a sync that never
        // completes keeps the test waiting.
        while (!device.runSync()) {
            device.android.settle(100);
        }
    }

    @Test
    public void typedTextStartsTheScenarioOfItsIntentAndAnswersContinueIt() throws Exception {
        ShadowLog.stream = System.out;
        device = ServerDevice.start();
        device.register();
        // the first sync, and the one that the device's new certificate starts
        sync();
        // waitFor gives false if the preference "AssistantSSLTempCertReceived" is not true within
        // 30000 ms, and the assertion then fails.
        assertTrue(device.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(device.app)
                .getBoolean("AssistantSSLTempCertReceived", false), 30000));
        device.android.settle(3000);
        Activity main = device.openMainScreen();
        // The chat layout is looked up by R.id.assistantMainLayout on this activity, so it must be
        // the main screen.
        assertTrue(main instanceof MainActivity);
        Screen assistant = new Screen(device.android, main.findViewById(R.id.assistantMainLayout));

        assistant.waitFor("Hi! What can I do for you?");
        assistant.tap("Tools");
        assistant.waitFor("Which tool would you like to use?");
        assistant.waitFor("Pick from a list");

        assistant.type(null, "I have some feedback");
        assistant.tap("Send");
        assistant.waitFor("How do you like the assistant so far?");
        sync(); // sends the question as it stands
        assistant.tap("Good");
        sync(); // the server hands back that earlier copy
        assistant.tap("Next");
        assistant.waitFor("Anything you would like to tell us?");
        assistant.type("Your feedback", "More reminders please");
        assistant.tap("Send");
        // The expected text holds both answers. It fails if the copy the server handed back
        // replaced the tapped Good or the typed feedback.
        assistant.waitFor("Thank you! You said Good: More reminders please.");
    }
}
