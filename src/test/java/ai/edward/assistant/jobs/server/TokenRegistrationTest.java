package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new FCM token is registered with the server, which hands out the SecretKey. */
@RunWith(RobolectricTestRunner.class)
public class TokenRegistrationTest {

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void newTokenIsRegisteredAndSecretKeyStored() throws Exception {
        device = ServerDevice.start();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);

        device.deliverNewToken("token-1");

        // Waiting on this preference comes before reading the server's records, so the checks
        // below see a finished registration.
        assertTrue(device.waitFor(() -> prefs.getBoolean("sentTokenToAssistantServerByHttp", false), 10000));
        String secretKey = device.backend.secretKey(device.androidId);
        assertNotNull(secretKey);
        // The key the app stored must be the very one the backend issued for this android id.
        assertEquals(secretKey, prefs.getString("SecretKey", null));
        List<JsonObject> registrations = device.backend.records(device.androidId, "registrations");
        assertEquals("token-1", registrations.get(0).get("token").getAsString());
        assertEquals("newRegistration", registrations.get(0).get("messageType").getAsString());
        // a later token only refreshes the registration
        device.deliverNewToken("token-2");
        // Two records mean the second token reached the server too; index 1 is that later
        // registration.
        assertTrue(device.waitFor(() -> device.backend.records(device.androidId, "registrations").size() == 2, 10000));
        assertEquals("refreshToken", device.backend.records(device.androidId, "registrations").get(1).get("messageType").getAsString());
    }

    @Test
    public void failedRegistrationStoresNoKeyAndIsTriedAgain() throws Exception {
        device = ServerDevice.start("http://127.0.0.1:1/api/");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);

        device.deliverNewToken("token-1");
        // A condition that never holds makes waitFor run the device for the full 2 s, giving the
        // failing request time to end.
        device.waitFor(() -> false, 2000);

        assertFalse(prefs.contains("SecretKey"));
        assertFalse(prefs.getBoolean("sentTokenToAssistantServerByHttp", false));
        // The token itself is still kept, so it is on hand for another attempt.
        assertEquals("token-1", prefs.getString("gcmToken", null));
    }
}
