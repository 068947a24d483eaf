/*
 * Tests the biometric lock in front of the app's protected screens, using Robolectric's
 * fingerprint and biometric-prompt shadows. Before each test the app is freshly installed,
 * initialised, onboarded with its first import done, and the profile value that requires
 * authentication is saved. The device has fingerprint hardware and an enrolled finger. The tests
 * cover a recognised finger, cancelling the lock, a device without an enrolled finger, and how
 * long an authentication lasts. After each test, FreshInstall.forget clears the app's static state
 * for the next one.
 */
package ai.edward.assistant.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.biometric.BiometricActivity;
import ai.edward.assistant.ui.main.MainActivity;
import ai.edward.assistant.utils.Utils;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;

/** The biometric lock in front of the protected screens. */
@RunWith(RobolectricTestRunner.class)
public class BiometricLockTest {

    private final Application app = ApplicationProvider.getApplicationContext();
    private AndroidSystem android;

    @Before
    public void protectedByFingerprint() throws Exception {
        // FreshInstall clears static state left by earlier tests before the device starts, and
        // init runs the app's startup to its end.
        android = FreshInstall.start(app);
        FreshInstall.init(android);
        // With onboarding and the first import done, the splash routes on to the protected screens
        // rather than to onboarding.
        FreshInstall.onboardedAndImported(app);
        // The server's "save_to_context" command turns the protection on.
        ScenarioContextUtils.INSTANCE.save(app, "profile.biometric.timelineAuthRequired", "Yes", "server");
        // The feature flag and both shadow flags together make the fingerprint usable; a test can
        // undo enrolment to reach the unavailable case.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        fingerprints().setIsHardwareDetected(true);
        fingerprints().setHasEnrolledFingerprints(true);
    }

    @After
    public void leave() throws Exception {
        FreshInstall.forget();
    }

    @Test
    public void recognisedFingerLetsTheUserIn() throws Exception {
        // Opening from the icon lands on the lock because protection is on and the last auth time
        // was reset to 0.
        Activity lock = FreshInstall.openFromIcon(app, android).get();
        assertEquals(BiometricActivity.class, lock.getClass());
        assertEquals(app.getString(R.string.biometric_auth_required_to_proceed), text(lock, R.id.biometric_information));
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Idling the main looper runs the prompt's success callback, which starts the main screen
        // and finishes the lock.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lock.isFinishing());
        assertFalse(Utils.isBiometricAuthNeeded(app));
    }

    @Test
    public void cancelClosesTheProtectedTask() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // MainActivity, set up directly, asks for the lock as an activity for result.
        ShadowActivity.IntentForResult asked = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(BiometricActivity.class.getName(), asked.intent.getComponent().getClassName());
        Activity lock = android.launch(asked.intent).get();

        lock.onBackPressed();
        // Android hands the lock's result to the screen that asked for it.
        shadowOf(main.get()).receiveResult(asked.intent, shadowOf(lock).getResultCode(), null);

        // The back press leaves RESULT_CANCELED, and receiving that result makes the main screen
        // finish as well.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
        assertTrue(main.get().isFinishing());
    }

    @Test
    public void noEnrolledFingerOffersTheSetPasswordScreen() throws Exception {
        // Without an enrolled finger the lock shows the unavailable text, and its button opens the
        // system's set-new-password screen.
        fingerprints().setHasEnrolledFingerprints(false);
        Activity lock = FreshInstall.openFromIcon(app, android).get();

        assertEquals(app.getString(R.string.biometric_fingerprint_unavailable), text(lock, R.id.biometric_information));
        lock.findViewById(R.id.biometric_auth_button).performClick();
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, shadowOf(app).getNextStartedActivity().getAction());
    }

    /** The lock comes back once the interval (15 s unless the profile says otherwise) has passed. */
    @Test
    public void authLastsForTheProfilesInterval() {
        // Time counts from this refresh on Robolectric's clock. After 14999 ms no authentication
        // is needed, and after one more ms it is, which pins the default interval at 15000 ms.
        BiometricActivity.Companion.refreshLastBiometricUserAuthTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(14999));
        assertFalse(Utils.isBiometricAuthNeeded(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(Utils.isBiometricAuthNeeded(app));

        // With a 60000 ms interval from the profile, the 15000 ms already elapsed is within the
        // limit again.
        ScenarioContextUtils.INSTANCE.save(app, "profile.biometric.userAuthTimeInterval", "60000", "server");
        assertFalse(Utils.isBiometricAuthNeeded(app));
        ScenarioContextUtils.INSTANCE.save(app, "profile.biometric.timelineAuthRequired", "No", "server");
        // Two minutes exceed the 60000 ms interval, yet with timelineAuthRequired set to No no
        // authentication is needed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertFalse(Utils.isBiometricAuthNeeded(app));
    }

    private ShadowFingerprintManager fingerprints() {
        // The shadow behind the system FingerprintManager, whose hardware and enrolment flags the
        // tests set.
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
