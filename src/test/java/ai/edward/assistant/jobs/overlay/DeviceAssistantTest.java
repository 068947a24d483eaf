/*
 * Tests that both of the system's assist entry points open NotificationWindowActivity showing the
 * m-onassist conversation. One plays the system's side of a voice interaction session through
 * ShadowVoiceInteractionSession. The other resolves ACTION_ASSIST and launches the activity that
 * handles it. Each passes the resulting intent to assertAssistConversationShown, which launches it
 * and waits for the greeting and the snooze option. start and stop bring the app up and down
 * through DeviceApp around each test.
 */
package ai.edward.assistant.jobs.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.deviceassistant.AssistActivity;
import ai.edward.assistant.deviceassistant.DeviceAssistantSessionService;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.jobs.device.DeviceApp;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.service.voice.VoiceInteractionSession;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowVoiceInteractionSession;

/** The system's assist gesture starts m-onassist in the notification window. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAssistantTest {

    private Application app;
    private AndroidSystem android;

    @Before
    public void start() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        android = DeviceApp.start(app, false);
    }

    @After
    public void stop() throws Exception {
        DeviceApp.stop(android);
    }

    /** The window the assist flow opened, launched as the system launches it, showing m-onassist. */
    private void assertAssistConversationShown(Intent window) throws Exception {
        assertNotNull("the assist flow opens a window", window);
        // The intent has to name its component; an intent without one would fail here with a
        // NullPointerException rather than an assertion.
        assertEquals(NotificationWindowActivity.class.getName(), window.getComponent().getClassName());
        Activity shown = android.launch(window).get();
        Screen screen = new Screen(android, shown);
        // Both texts belong to the m-onassist conversation; Screen.waitFor waits for each to
        // appear.
        screen.waitFor("How can I help?");
        screen.waitFor("Snooze for an hour");
    }

    @Test
    public void assistGestureOnTheDefaultAssistantShowsTheAssistConversation() throws Exception {
        // the system binds the session service and shows a new session, as for the assist gesture
        DeviceAssistantSessionService sessions = Robolectric.buildService(DeviceAssistantSessionService.class).create().get();
        VoiceInteractionSession session = sessions.onNewSession(new Bundle());
        ShadowVoiceInteractionSession system = Shadow.extract(session);
        system.create();
        session.onPrepareShow(new Bundle(), VoiceInteractionSession.SHOW_WITH_ASSIST);
        session.onShow(new Bundle(), VoiceInteractionSession.SHOW_WITH_ASSIST);

        // The session turns off its own UI and instead starts an activity, whose intent the shadow
        // records as the last assistant activity intent.
        assertTrue("no session window of its own", !system.isUiEnabled());
        assertAssistConversationShown(system.getLastAssistantActivityIntent());
    }

    @Test
    public void assistIntentStartsTheAssistConversationAndLeavesNoScreen() throws Exception {
        Intent assist = new Intent(Intent.ACTION_ASSIST);
        // The first activity that resolves for ACTION_ASSIST must be AssistActivity; another
        // handler ranked first would fail this check.
        String handler = app.getPackageManager().queryIntentActivities(assist, 0).get(0).activityInfo.name;
        assertEquals(AssistActivity.class.getName(), handler);

        Activity activity = android.launch(assist.setClassName(app, handler)).get();

        // AssistActivity finishes at once, and the window it starts must arrive within 5000 ms.
        assertTrue(activity.isFinishing());
        assertAssistConversationShown(android.waitForStartedActivity(5000));
    }
}
