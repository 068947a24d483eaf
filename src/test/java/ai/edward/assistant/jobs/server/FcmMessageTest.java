/*
 * Tests how conversation items arriving as FCM data messages are handled, through a ServerDevice
 * started fresh for each test and stopped afterwards. A well-formed item pushed by the backend is
 * expected to be stored in the timeline under its thread, confirmed upstream with its message id,
 * opened in the notification window and posted as a status bar notification. Payloads the app
 * cannot read must leave no timeline row and send no confirmation.
 */
package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.ui.notification.NotificationWindowActivity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A conversation item in an FCM data message. */
@RunWith(RobolectricTestRunner.class)
public class FcmMessageTest {

    private ServerDevice device;

    @Before
    public void start() throws Exception {
        device = ServerDevice.start();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void itemFromFcmIsStoredShownAndConfirmed() throws Exception {
        // pushFcm returns the data map that the device then receives, including the msgId that the
        // confirmation must echo.
        Map<String, String> data = device.backend.pushFcm(device.androidId, ServerDevice.item(
                "Your 3 pm meeting with Anna moved to 4 pm", "{\"notification\":true,\"threadId\":\"fcm-thread-1\"}"));

        device.deliverFcm(data);

        assertTrue(device.waitFor(() -> !device.timeline("extracted_keywords", "fcm-thread-1").isEmpty(), 10000));
        assertTrue(device.timeline("extracted_keywords", "fcm-thread-1").get(0).contains("moved to 4 pm"));
        // An upstream message counts only if its messageReceived extra equals this item's msgId
        // and its messageType is confirmation.
        assertTrue(device.waitFor(() -> device.fcmUpstream().stream().anyMatch(sent ->
                data.get("msgId").equals(sent.getStringExtra("messageReceived"))
                        && "confirmation".equals(sent.getStringExtra("messageType"))), 5000));
        assertTrue(device.waitFor(() -> device.startedActivity(NotificationWindowActivity.class) != null, 5000));
        Intent window = device.startedActivity(NotificationWindowActivity.class);
        assertEquals(NotificationWindowActivity.class.getName(), window.getComponent().getClassName());
        // The window is tied to the item through the thread id passed in trigger_id_extra.
        assertEquals("fcm-thread-1", window.getStringExtra("trigger_id_extra"));
        NotificationManager notifications = (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().stream().anyMatch(n ->
                "Your 3 pm meeting with Anna moved to 4 pm".equals(n.extras.getCharSequence("android.text").toString())));
    }

    @Test
    public void unknownOrMalformedPayloadIsDropped() throws Exception {
        Map<String, String> unknown = new HashMap<>();
        unknown.put("msgId", "m-unknown");
        // This payload is well-formed JSON without the prefix that the next one carries; the next
        // one has the prefix but its JSON is cut off.
        unknown.put("params", "{\"message\":\"no prefix\",\"options\":{\"threadId\":\"fcm-dropped\"}}");
        Map<String, String> malformed = new HashMap<>();
        malformed.put("msgId", "m-malformed");
        malformed.put("params", "cui-{\"message\":\"cut off\",\"options\":{\"threadId\":\"fcm-dropped\"");

        device.deliverFcm(unknown);
        device.deliverFcm(malformed);
        // Nothing is expected to appear, so the test simply waits 1.5 s for both deliveries to be
        // handled before checking that they left no trace.
        device.waitFor(() -> false, 1500);

        assertTrue(device.timeline("uuid", "fcm-dropped").isEmpty());
        assertFalse(device.fcmUpstream().stream().anyMatch(sent -> sent.hasExtra("messageReceived")));
    }
}
