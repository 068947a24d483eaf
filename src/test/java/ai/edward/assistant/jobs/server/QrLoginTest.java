/*
 * Tests QR login from the main screen. Before each test the device registers, the camera
 * permission is granted, the last tab is selected and the scanner is turned on; the tests then
 * hand scanner results straight to the fragment. A code built by the backend for a session
 * succeeds and is recorded with that session id. With a wrong stored key the call is still made
 * but shows the auth error. A URL whose host only begins with the server address is refused
 * without reaching the backend.
 */
package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.tools.ScanQrTest;
import ai.edward.assistant.jobs.tools.ToolConversation;
import ai.edward.assistant.ui.main.MainActivity;
import ai.edward.assistant.ui.qrscanner.ScanQRFragment;

import android.Manifest;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.android.material.tabs.TabLayout;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen's Login tab opens the scanner in login mode; a login code of this
 * server is called with the device's id, hash and one-time password filled in.
 */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    private ServerDevice device;
    private ScanQRFragment scanner;

    @Before
    public void openScanner() throws Exception {
        device = ServerDevice.start();
        device.register();
        shadowOf(device.app).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = (MainActivity) device.openMainScreen();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        // Selects the last tab (index getTabCount() - 1), the Login tab.
        tabs.getTabAt(tabs.getTabCount() - 1).view.performClick();
        device.android.settle(200);
        // The button turns the scanner on, and the fragment is fetched only after the half-second
        // settle.
        main.findViewById(R.id.turnOnScannerButton).performClick();
        device.android.settle(500);
        scanner = main.getScanQRFragment();
    }

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void loginCodeOfTheServerIsCalledAndSucceeds() throws Exception {
        // cameraSees wraps the text as a scan result, so no camera frame is needed.
        scanner.handleResult(ScanQrTest.cameraSees(device.backend.qrLoginUrl("desk-7")));

        assertTrue(shows(R.string.successfully_connected));
        // The backend saw one call for session desk-7 and marked it as successful.
        assertEquals("desk-7", device.backend.records(device.androidId, "qrLogins").get(0).get("session").getAsString());
        assertTrue(device.backend.records(device.androidId, "qrLogins").get(0).get("ok").getAsBoolean());
    }

    @Test
    public void wrongKeyShowsTheAuthErrorAndCodesElsewhereAreRefused() throws Exception {
        // A stored key that differs from the server's is the case expected to end in the auth
        // error.
        PreferenceManager.getDefaultSharedPreferences(device.app).edit().putString("SecretKey", "not-the-server-key").commit();
        scanner.handleResult(ScanQrTest.cameraSees(device.backend.qrLoginUrl("desk-8")));
        assertTrue(shows(R.string.auth_error));
        // The failed call still reaches the backend and is recorded once.
        assertEquals(1, device.backend.records(device.androidId, "qrLogins").size());

        // the server's address followed by more host name is another server
        scanner.handleResult(ScanQrTest.cameraSees(device.backend.getServerUrl() + ".example.org/qrLogin/desk-9/_1_/_2_/_3_"));
        assertTrue(shows(R.string.incorrect_login_code));
        // The count is still one, because the refused code never produced a call.
        assertEquals(1, device.backend.records(device.androidId, "qrLogins").size());
    }

    /** Whether the scanner's message shows the text, letting its animations run for up to 10 s. */
    private boolean shows(int text) throws InterruptedException {
        String expected = device.app.getString(text);
        return device.waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so the message's animations run and
            // its text can appear in the view.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ToolConversation.find(scanner.requireView(), expected) != null;
        }, 10000);
    }

}
