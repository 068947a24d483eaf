/*
 * Drives a scenario through the overlay window and its status-bar notification under Robolectric.
 * Each test saves message templates and a scenario graph with TestScenario. The open helper then
 * starts the scenario as a trigger, waits for its first message, checks that the activity the app
 * launches is NotificationWindowActivity carrying that run's trigger id, and launches it. Screen
 * taps buttons by their text, while notified reads the text of the first notification that is not
 * an ongoing one. The Before method must finish first: it resets the install and waits both for
 * the app to start and for the bundled templates to be copied.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/** The notification window, the overlay conversation of one trigger. */
@RunWith(RobolectricTestRunner.class)
public class NotificationWindowTest {

    private Application app;
    private AndroidSystem android;
    private NotificationManager notifications;

    @Before
    public void initializedApp() throws Exception {
        // Runs before the application context is taken, so each test begins from whatever state
        // FreshInstall resets.
        FreshInstall.forget();
        app = ApplicationProvider.getApplicationContext();
        android = new AndroidSystem(app);
        // the hub service opens the window for the scenario's message
        android.waitForAppStarted(60000);
        // the app's init copies the bundled templates after it is initialized
        assertTrue(android.waitFor(() -> new File(app.getFilesDir(), "messagesTemplates/notification-start").exists(), 20000));
        // Taken after startup, so notified reads this manager's shadow, which holds every
        // notification the app has posted.
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Starts the scenario as a trigger does and opens the window the app asks for. */
    private Activity open(String name, String... params) throws Exception {
        // The listener is opened before the start so the first message cannot arrive unheard; it
        // is stopped once that message came, since open needs no later ones.
        TestScenario.Messages messages = TestScenario.Messages.listen();
        long id = TestScenario.start(app, name, params);
        // Waiting for this run's first message means the scenario has already produced output when
        // its trigger id is read on the next line.
        messages.next(id);
        messages.stop();
        String triggerId = ScenarioUtils.getRunningScenario(id).getTriggerId();
        // The app opens the window itself. The captured intent must name the window activity and
        // carry the run's trigger id in trigger_id_extra, which ties the window to this run.
        Intent shown = android.waitForStartedActivity(60000);
        assertNotNull("the window opens", shown);
        assertEquals(NotificationWindowActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(triggerId, shown.getStringExtra("trigger_id_extra"));
        // The activity is built from the intent the app asked for, so the test holds that very
        // window.
        return android.launch(shown).get();
    }

    /**
     * Returns the text of the first notification without FLAG_ONGOING_EVENT, or null when there is
     * none; String.valueOf turns a missing text into the string "null", not into null.
     */
    private String notified() {
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            if ((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                continue; // the hub service's own
            }
            return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return null;
    }

    /** A message template with one button, shown in the window and the status bar. */
    private void buttonTemplate(String name, String button) {
        // One button with an empty action and payload, plus options.notification set to true so
        // the message also goes to the status bar. The button text is spliced into the JSON as it
        // is, so it must hold no quote or backslash.
        TestScenario.download(app, "messagesTemplates", name, "{\"interaction\":{\"buttons\":[{\"text\":\"" + button
                + "\",\"action\":\"\",\"actionPayload\":\"\"}]},\"options\":{\"notification\":true}}");
    }

    @Test
    public void aTriggerOpensItsWindowTheAnswerUpdatesTheNotificationAndTheEndHidesBoth() throws Exception {
        buttonTemplate("t-testmeeting-tell", "Tell Tom");
        buttonTemplate("t-testmeeting-ok", "OK");
        // Node 1 is the start that link(1, 2) leaves from. Links labelled with a button's text are
        // the answers that move the run on, and node 4 calls hideWindow before End.
        new TestScenario()
                .node(2, "Question", "Your meeting with Tom starts in 10 minutes.").template(2, "t-testmeeting-tell")
                .node(3, "Question", "I told Tom you are on your way.").template(3, "t-testmeeting-ok")
                .node(4, "Scenario", "hideWindow")
                .node(5, "End", null)
                .link(1, 2, null).link(2, 3, "Tell Tom").link(3, 4, "OK").link(4, 5, null)
                .download(app, "m-testmeeting");

        Activity window = open("m-testmeeting");
        Screen screen = new Screen(android, window);
        screen.waitFor("Your meeting with Tom starts in 10 minutes.");
        // The first question appears both on screen and in the notification, because its template
        // sets notification to true.
        assertEquals("Your meeting with Tom starts in 10 minutes.", notified());

        screen.tap("Tell Tom");
        screen.waitFor("I told Tom you are on your way.");
        // The notification is replaced after the answer, so it is polled for up to 5 s rather than
        // read once.
        assertTrue(android.waitFor(() -> "I told Tom you are on your way.".equals(notified()), 5000));

        screen.tap("OK");
        // Each poll idles the main looper for 100 ms so posted tasks run, among them the window's
        // finish; without idling, those tasks stay queued under Robolectric's paused looper.
        assertTrue("the window hides", android.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return window.isFinishing();
        }, 10000));
        // Once the window hides, no non-ongoing notification is left, so notified returns null.
        assertNull("its notification is gone", notified());
    }

    @Test
    public void theSwipeUpPanelShowsTheButtonsItIsGivenAndTheirActionsRun() throws Exception {
        buttonTemplate("t-testswipeup-ok", "OK"); // the scenario, and with it its panel, stays until the answer
        // After the bar come key=value settings separated by commas. button.1 and button.2 fill
        // the first two button views of the panel, and {{params.number}} is filled from the start
        // parameters.
        new TestScenario()
                .node(2, "Scenario", "swipeUp|action=updateAndShow,refPhoneNumber={{params.number}},"
                        + "button.1.text=Dial,button.1.action=dial,button.1.actionPayload={{params.number}},"
                        + "button.2.text=Close,button.2.action=hideWindow")
                .node(3, "Question", "Calling Tom.").template(3, "t-testswipeup-ok")
                .link(1, 2, null).link(2, 3, null).link(3, 4, "OK").node(4, "End", null)
                .download(app, "m-testswipeup");

        // Parameters follow the scenario name as name and value pairs.
        Activity window = open("m-testswipeup", "params.number", "+48601234567");
        Screen screen = new Screen(android, window);
        screen.waitFor("Calling Tom.");
        // The panel is filled after the question is shown, so the test waits for the first button;
        // this wait's result is not asserted, and the text checks below fail instead.
        android.waitFor(() -> window.findViewById(R.id.button1).getVisibility() == View.VISIBLE, 5000);
        assertEquals("Dial", ((TextView) window.findViewById(R.id.button1).findViewById(R.id.swipe_up_button_text)).getText().toString());
        assertEquals("Close", ((TextView) window.findViewById(R.id.button2).findViewById(R.id.swipe_up_button_text)).getText().toString());
        // Only two buttons were given, so the third view stays gone.
        assertEquals(View.GONE, window.findViewById(R.id.button3).getVisibility());

        window.findViewById(R.id.button1).performClick();
        // A one-element array lets the lambda hand out the intent it found, since a lambda may
        // capture only effectively final locals.
        Intent[] dial = new Intent[1];
        assertTrue("Dial opens the dialer", android.waitFor(() -> (dial[0] = shadowOf(app).getNextStartedActivity()) != null, 5000));
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        // The Dial payload becomes a tel: URI on an ACTION_DIAL intent.
        assertEquals("tel:+48601234567", dial[0].getDataString());
    }
}
