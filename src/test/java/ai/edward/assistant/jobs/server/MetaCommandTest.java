/*
 * Tests meta commands carried in the options of FCM items sent to a registered device. Each
 * command arrives as an empty-text item on one shared thread. The tests check the effect in
 * preferences, the scenario context and the backend, check that commands are confirmed upstream,
 * and check that they never reach the timeline. Malformed commands must be consumed without
 * writing anything.
 */
package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.scenariocontext.ScenarioContextUtils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Meta commands in server messages take effect and are confirmed, not shown. */
@RunWith(RobolectricTestRunner.class)
public class MetaCommandTest {

    private ServerDevice device;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        device = ServerDevice.start();
        device.register();
        prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
    }

    @After
    public void stop() {
        device.stop();
    }

    /**
     * Puts the command in the meta option of an item with empty text. All commands share
     * meta-thread, so one timeline check covers every one of them.
     */
    private void send(String meta) {
        device.deliverFcm(device.backend.pushFcm(device.androidId,
                ServerDevice.item("", "{\"meta\":\"" + meta + "\",\"notification\":true,\"threadId\":\"meta-thread\"}")));
    }

    @Test
    public void metaCommandsTakeEffect() throws Exception {
        send("disable_sync");
        assertTrue(device.waitFor(() -> prefs.getBoolean("DISABLE_SYNC", false), 5000));

        send("save_to_context:profile.favouriteColour=green");
        // The int prefix asks for the value to be stored as an integer, which is read back below
        // with getInt.
        send("save_shared_pref:int|messages_delay=450");
        send("enable_sync");
        send("force_run_sync");

        // the forced sync sends the scenario context the command wrote
        assertTrue(device.waitFor(() -> device.backend.entries(device.androidId, "scenarioContext").stream().anyMatch(e ->
                "profile.favouriteColour".equals(e.get("key").getAsString()) && "green".equals(e.get("value").getAsString())), 20000));
        assertEquals("green", ScenarioContextUtils.INSTANCE.getValue(device.app, "profile.favouriteColour"));
        assertEquals(450, prefs.getInt("messages_delay", 0));
        // enable_sync undoes the earlier disable_sync, so the flag reads false again.
        assertFalse(prefs.getBoolean("DISABLE_SYNC", true));
        assertTrue(prefs.getLong("LastRunSyncCommandDate", 0) > 0);
        // confirmed, never shown
        assertEquals(5, device.fcmUpstream().stream().filter(sent -> "confirmation".equals(sent.getStringExtra("messageType"))).count());
        assertTrue(device.timeline("uuid", "meta-thread").isEmpty());
    }

    @Test
    public void badCommandArgumentsAreConsumedWithoutEffect() throws Exception {
        // The bad commands are a non-numeric int value, a command without its argument, and
        // runScenario with no argument.
        send("save_shared_pref:int|messages_delay=soon");
        send("set_max_item_sync_at_once");
        send("runScenario");
        send("save_to_context:profile.afterBadCommands=reached");

        // The valid command that follows the bad ones is the signal to check; once it has taken
        // effect, the bad ones are expected to have written nothing.
        assertTrue(device.waitFor(() -> "reached".equals(ScenarioContextUtils.INSTANCE.getValue(device.app, "profile.afterBadCommands")), 5000));
        assertFalse(prefs.contains("messages_delay"));
        assertFalse(prefs.contains("SYNC_MAX_ITEMS_AT_ONCE"));
        assertTrue(device.timeline("uuid", "meta-thread").isEmpty());
    }
}
