/*
 * Tests what tapping or swiping away the status bar notification of a server item does. A helper
 * pushes and delivers an item with notification set, then finds its notification by the text
 * extra. A tap is simulated by sending the content intent, and a swipe by sending the delete
 * intent. A tap should add a second timeline row for the thread and replace or remove the
 * notification. A dismissal should finish or hide the open notification window without adding a
 * row.
 */
package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.ui.notification.NotificationWindowActivity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user taps or swipes away the status bar notification of a server message. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionTest {

    private ServerDevice device;
    private NotificationManager notifications;

    @Before
    public void start() throws Exception {
        device = ServerDevice.start();
        notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void stop() {
        device.stop();
    }

    private Notification deliverWithNotification(String threadId) throws Exception {
        device.deliverFcm(device.backend.pushFcm(device.androidId,
                ServerDevice.item("Lunch with Tom at 1 pm?", "{\"notification\":true,\"threadId\":\"" + threadId + "\"}")));
        assertTrue(device.waitFor(() -> shown("Lunch with Tom at 1 pm?") != null, 10000));
        return shown("Lunch with Tom at 1 pm?");
    }

    /**
     * String.valueOf keeps a notification without a text extra from throwing. The first match
     * wins, and the result is null when nothing matches.
     */
    private Notification shown(String text) {
        return shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
                .findFirst().orElse(null);
    }

    @Test
    public void clickRepostsTheItem() throws Exception {
        Notification notification = deliverWithNotification("click-thread");

        notification.contentIntent.send();

        assertTrue(device.waitFor(() -> device.timeline("uuid", "click-thread").size() == 2, 10000));
        // Either the notification is gone, or it was posted again, which shows as a different post
        // time.
        assertTrue(device.waitFor(() -> shown("Lunch with Tom at 1 pm?") == null
                || shown("Lunch with Tom at 1 pm?").when != notification.when, 5000));
    }

    @Test
    public void dismissFinishesTheScenarioAndHidesTheWindow() throws Exception {
        Notification notification = deliverWithNotification("dismiss-thread");
        assertTrue(device.waitFor(() -> device.startedActivity(NotificationWindowActivity.class) != null, 5000));
        Activity window = device.android.launch(device.startedActivity(NotificationWindowActivity.class)).get();
        // Pauses 1.2 s so the window is up before the dismissal arrives.
        device.waitFor(() -> false, 1200);

        notification.deleteIntent.send();

        assertTrue(device.waitFor(() -> window.isFinishing() || !window.getWindow().getDecorView().isShown(), 10000));
        // A dismissal leaves the single original row, unlike a tap.
        assertEquals(1, device.timeline("uuid", "dismiss-thread").size());
    }
}
