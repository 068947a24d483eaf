/*
 * Runs a fresh install against a ServerDevice, first through the onboarding conversation and then
 * through the first sync and a reonboarding pushed over FCM. Each test installs the device itself,
 * and the After method calls device.stop, so device must be set before any step can fail. Both
 * helpers hold the rule that a start after onboarding shows either the sync screen, which must
 * open MainActivity once AppState reports the initial import complete, or MainActivity directly.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.jobs.server.ServerDevice;
import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.main.MainActivity;
import ai.edward.assistant.ui.sync.SyncActivity;
import ai.edward.assistant.ui.onboarding.OnboardingActivity;
import ai.edward.assistant.utils.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A fresh install with the backend stand-in as its server. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private ServerDevice device;

    @Before
    public void freshInstall() throws Exception {
        // Resets the earlier install so the first launch lands on the onboarding screen, as the
        // first test asserts.
        FreshInstall.forget();
    }

    @After
    public void stop() {
        device.stop();
    }

    /** The sync screen opens the main screen once the first sync imported the data. */
    private void syncScreenOpensTheMainScreen() throws Exception {
        // The import may take long, so up to 60 s are allowed before the next started activity is
        // read; it must be MainActivity.
        assertTrue(device.waitFor(() -> AppState.INSTANCE.isInitialImportCompleted(), 60000));
        Intent next = device.android.waitForStartedActivity(10000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The start after onboarding: the sync screen, then the main screen (the main screen at once
     * when the first sync has already ended).
     */
    private void startEndsOnTheMainScreen() throws Exception {
        Activity start = Launcher.start(device.android, device.app);
        // If the sync already ended before the launch, the start is MainActivity itself and no
        // further intent is awaited.
        if (start instanceof SyncActivity) {
            syncScreenOpensTheMainScreen();
        } else {
            assertTrue(start instanceof MainActivity);
        }
    }

    @Test
    public void userAnswersTheOnboardingConversationAndTheFirstSyncOpensTheMainScreen() throws Exception {
        device = ServerDevice.install(null, null);
        Application app = device.app;
        AndroidSystem android = device.android;
        Activity onboarding = Launcher.start(android, app);
        assertTrue(onboarding instanceof OnboardingActivity);
        Screen screen = new Screen(android, onboarding);

        screen.waitFor("What should I call you?");
        // Sending an empty name must set the field's error to R.string.name_empty. The loop polls
        // every 100 ms for up to 5 s because the error is set only after the tap is processed.
        EditText name = screen.type("First name", "");
        screen.tap("Send");
        for (int waited = 0; name.getError() == null && waited < 5000; waited += 100) {
            android.settle(100);
        }
        assertEquals(app.getString(R.string.name_empty), String.valueOf(name.getError()));

        screen.type("First name", "Anna");
        screen.tap("Send");
        screen.waitFor("Nice to meet you, Anna!");
        screen.tap("Yes");
        screen.waitFor("record a voice note");
        screen.tap("No");
        screen.waitFor("All set, Anna!");
        screen.tap("Let's go");

        // The last answer marks onboarding complete, and this is polled before the app is started
        // again.
        assertTrue(device.waitFor(() -> Utils.isOnboardingCompleted(app), 5000));
        // the contacts permission was not granted: the import counts as done without it
        startEndsOnTheMainScreen();
    }

    @Test
    public void withContactsTheFirstSyncAndAReonboardingEndOnTheMainScreen() throws Exception {
        device = ServerDevice.install(null, null);
        // Granting READ_CONTACTS means the first sync runs with contacts access, unlike in the
        // first test.
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        AssistantService.setOnboardingCompleted(device.app); // as the onboarding's last answer does
        assertTrue(Launcher.start(device.android, device.app) instanceof SyncActivity);
        syncScreenOpensTheMainScreen();

        // The pushed item has the meta start_reonboarding and the thread reonboarding, and it is
        // addressed to this device's android id.
        device.deliverFcm(device.backend.pushFcm(device.androidId,
                ServerDevice.item("", "{\"meta\":\"start_reonboarding\",\"threadId\":\"reonboarding\"}")));
        // The flag is first awaited to turn on, so the later wait for it to clear shows that a
        // reonboarding ran and did not simply never start.
        assertTrue(device.waitFor(() -> AppState.INSTANCE.isReonboarding(), 5000));
        // the reonboarding's sync imports the data again and ends it
        assertTrue(device.waitFor(() -> !AppState.INSTANCE.isReonboarding(), 60000));
        // With the data imported again, a new start goes straight to MainActivity and skips the
        // sync screen.
        assertTrue(Launcher.start(device.android, device.app) instanceof MainActivity);
    }
}
