/*
 * Checks the sync screen after onboarding. During the first import it forces a sync, shows
 * progress and moves to the main screen once the import completes; during re-onboarding without a
 * network it offers the Wi-Fi settings. Setup starts and initialises the device, each test sets
 * the app state before opening from the icon, and the main looper is advanced by hand so the
 * screen's queued updates run.
 */
package ai.edward.assistant.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.syncadapter.SyncPerformerService;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.main.MainActivity;
import ai.edward.assistant.ui.sync.SyncActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The sync screen during the first import and re-onboarding. */
@RunWith(RobolectricTestRunner.class)
public class SyncScreenTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private AndroidSystem android;

    @Before
    public void installed() throws Exception {
        android = FreshInstall.start(app);
        FreshInstall.init(android);
    }

    @After
    public void leave() throws Exception {
        FreshInstall.forget();
    }

    @Test
    public void firstImportForcesASyncShowsProgressAndOpensMainWhenDone() throws Exception {
        // Onboarded without the import done, the icon opens the sync screen.
        AssistantService.setOnboardingCompleted(app);
        Activity sync = FreshInstall.openFromIcon(app, android).get();
        assertEquals(SyncActivity.class, sync.getClass());
        // Among all started services there must be a SyncPerformerService start that carries the
        // expiry-time extra.
        assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(started ->
                SyncPerformerService.class.getName().equals(started.getComponent().getClassName())
                        && started.hasExtra(SyncPerformerService.SERVICE_REQUEST_EXPIRE_TIME_MILLIS)));
        // Advances the main looper's clock by two seconds so the screen's queued updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(app.getString(R.string.sync_not_completed_title), text(sync, R.id.titleTextView));
        assertEquals(View.VISIBLE, sync.findViewById(R.id.syncProgressBar).getVisibility());
        // The settings button stays hidden while a network is present.
        assertTrue(sync.findViewById(R.id.settingsButton).getVisibility() != View.VISIBLE);

        AppState.INSTANCE.updateInitialImportCompleted(true); // as a successful first sync does
        // Runs the reaction to the import flag, which starts the main screen and finishes this
        // one.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(sync.isFinishing());
    }

    @Test
    public void reonboardingOfflineShowsTheWifiButton() throws Exception {
        FreshInstall.onboardedAndImported(app);
        SyncAdapter.startReonboarding(app);
        // The network is removed after re-onboarding starts and before the screen opens, so the
        // offline title is shown.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity sync = FreshInstall.openFromIcon(app, android).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(app.getString(R.string.reonboarding_performing_no_connection_title), text(sync, R.id.titleTextView));
        assertEquals(View.VISIBLE, sync.findViewById(R.id.settingsButton).getVisibility());
        sync.findViewById(R.id.settingsButton).performClick();
        // The Wi-Fi picker is started for a result from the sync screen, so it is read from the
        // activity's shadow rather than the application's.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(sync).getNextStartedActivityForResult().intent.getAction());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
