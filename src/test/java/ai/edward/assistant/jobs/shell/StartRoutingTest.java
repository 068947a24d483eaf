/*
 * Follows the app from a tap on its icon: the splash screen's first-start work, the screen it
 * hands over to for each app state, and the error view when the database can't be opened. Each
 * test starts the device through FreshInstall. routeFromSplash taps the icon, waits for the next
 * started activity and checks that the splash is finishing, so one test can walk several states in
 * turn. The routing test depends on its order, because each state it sets stays in place for the
 * next route.
 */
package ai.edward.assistant.jobs.shell;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.R;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.biometric.BiometricActivity;
import ai.edward.assistant.ui.main.MainActivity;
import ai.edward.assistant.ui.onboarding.OnboardingActivity;
import ai.edward.assistant.ui.sync.SyncActivity;
import ai.edward.assistant.utils.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The app's start (init, foreground hub) and the splash screen's routes. */
@RunWith(RobolectricTestRunner.class)
public class StartRoutingTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private AndroidSystem android;

    @Before
    public void install() throws Exception {
        android = FreshInstall.start(app);
    }

    @After
    public void leave() throws Exception {
        FreshInstall.forget();
    }

    @Test
    public void freshInstallInitialisesAndOpensOnboarding() throws Exception {
        // No init has run yet, so tapping the icon on a fresh install performs the first-start
        // work checked below.
        Activity splash = FreshInstall.tapIcon(app, android).get();

        assertEquals(OnboardingActivity.class.getName(), nextScreen());
        assertTrue(splash.isFinishing());
        assertTrue(app.getDatabasePath("assistant.db").exists());
        // The default 0 would come back if no build version had been stored.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getInt("APP_BUILD_VERSION", 0));
        // The bundled scenario is copied from assets into the files directory unchanged.
        String scenario = Utils.readFromAssets(app, "scenarios/m-authuser");
        assertEquals(scenario, Utils.readFromFile(app.getFilesDir() + "/scenarios", "m-authuser"));
        // The encrypted preferences hold the SHA-256 of the scenario's text under a key that is
        // the SHA-256 of its name.
        assertEquals(Utils.generateSHA256(scenario),
                SharedPrefsCryptoUtilsKt.getEncryptedSharedPrefString(app, Utils.generateSHA256("m-authuser")));
        AssistantService hub = android.service(AssistantService.class);
        assertNotNull(hub);
        assertNotNull(shadowOf(hub).getLastForegroundNotification());
    }

    /** Each route from the state as the app sets it, in the order a user's life sets them. */
    @Test
    public void splashRoutesByTheAppState() throws Exception {
        FreshInstall.init(android);

        // Onboarded but not yet imported routes to the sync screen.
        AssistantService.setOnboardingCompleted(app);
        assertEquals(SyncActivity.class.getName(), routeFromSplash());

        AppState.INSTANCE.updateInitialImportCompleted(true); // as a successful first sync does
        assertEquals(MainActivity.class.getName(), routeFromSplash());

        // The server's "save_to_context" command turns the protection on.
        ScenarioContextUtils.INSTANCE.save(app, "profile.biometric.timelineAuthRequired", "Yes", "server");
        assertEquals(BiometricActivity.class.getName(), routeFromSplash());

        // Started after the import and the biometric setting, re-onboarding still sends the splash
        // to the sync screen, so it is checked ahead of the biometric route.
        SyncAdapter.startReonboarding(app);
        assertEquals(SyncActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void databaseWithoutItsKeyShowsTheErrorViewWithStoreAndHelp() throws Exception {
        // A file of arbitrary bytes is put where the app's database lives before the first start,
        // so opening it fails.
        File database = app.getDatabasePath("assistant.db");
        database.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(database)) {
            out.write(new byte[]{7, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17});
        }
        Activity splash = FreshInstall.tapIcon(app, android).get();
        FreshInstall.init(android);

        assertTrue(AppState.INSTANCE.getDatabaseError());
        // With the database error set, no hub service is started.
        assertNull(android.service(AssistantService.class));
        assertEquals(View.GONE, splash.findViewById(R.id.loadingLayout).getVisibility());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.errorLayout).getVisibility());

        assertEquals(app.getString(R.string.label_open_store), ((TextView) splash.findViewById(R.id.settingsButton)).getText().toString());
        splash.findViewById(R.id.settingsButton).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the two clicks are
        // read in order.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=ai.edward.assistant.app", store.getDataString());

        splash.findViewById(R.id.infoButton).performClick();
        Intent help = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, help.getAction());
        assertArrayEquals(new String[]{AssistantPreferences.FEEDBACK_EMAIL_ADDRESS}, help.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject ends with the device's Android id in parentheses.
        assertTrue(help.getStringExtra(Intent.EXTRA_SUBJECT).endsWith("(id: " + AssistantApplication.getAndroidId() + ")"));
        // Nothing else was started, and the splash stays open on its error view.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
        assertTrue(!splash.isFinishing());
    }

    private String routeFromSplash() throws Exception {
        Activity splash = FreshInstall.tapIcon(app, android).get();
        // Waits up to 10 seconds for the splash to start its next screen.
        Intent next = android.waitForStartedActivity(10000);
        assertTrue(splash.isFinishing());
        // Only the biometric route must carry the flag saying the splash called it.
        if (BiometricActivity.class.getName().equals(next.getComponent().getClassName())) {
            assertTrue(next.getBooleanExtra(BiometricActivity.CALLED_FROM_SPLASH_ACTIVITY_KEY, false));
        }
        return next.getComponent().getClassName();
    }

    private String nextScreen() throws InterruptedException {
        // Waits up to 20 seconds for the next started activity and returns its class name.
        return android.waitForStartedActivity(20000).getComponent().getClassName();
    }
}
