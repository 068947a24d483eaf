/*
 * Tests the periodic sync run through the sync adapter against a local server device. The first
 * test prepares data on both sides: a client context entry and a timeline row on the device, and a
 * server context entry and two scheduler entries on the backend. After one sync it checks both
 * directions, the cursor preferences, the scheduler rows and alarms, and the SYNC_ENDED status
 * message. The other two tests check that an unreachable server leaves the cursors unset with
 * SYNC_ERROR, and that DISABLE_SYNC sends nothing with SYNC_DISABLED. Each test starts its own
 * device, which the After method stops.
 */
package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.eventbus.SyncStatus;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;

import android.Manifest;
import android.app.AlarmManager;
import android.content.SharedPreferences;
import android.database.Cursor;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The periodic sync the system runs through the app's sync adapter. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicSyncTest {

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    @Test
    public void syncSendsRowsReceivesServerRowsAndMovesCursors() throws Exception {
        device = ServerDevice.start();
        // granted by the user during onboarding
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_CALENDAR);
        device.register();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "profile.city", "Gdansk", "client");
        // Delivering an item creates the timeline row whose uuid the sync must upload.
        device.deliverFcm(device.backend.pushFcm(device.androidId, ServerDevice.item("Call Anna back", "{\"threadId\":\"sync-thread\"}")));
        assertTrue(device.waitFor(() -> !device.timeline("uuid", "sync-thread").isEmpty(), 10000));
        String timelineUuid = device.timeline("uuid", "sync-thread").get(0);
        JsonObject held = new JsonObject();
        held.addProperty("key", "profile.serverNote");
        held.addProperty("value", "from the server");
        held.addProperty("source", "server");
        held.addProperty("timestamp", System.currentTimeMillis());
        // The backend holds this entry with source server and the current time, ready for the
        // device to import.
        device.backend.putEntry(device.androidId, "scenarioContext", held);
        // reminders another device of the user's scheduled: one still to come, one already fired
        long now = System.currentTimeMillis();
        // Wakes up one hour ahead (now + 3600000 ms) and was created a minute earlier.
        SchedulerEntry coming = new SchedulerEntry.Builder().alarmCreatedTime(now - 60000L).scenarioName("m-callreminder")
                .alarmWakeUpTime(now + 3600000L).build();
        // Was created two hours ago, with a wake-up time one hour in the past, and is marked as
        // fired.
        SchedulerEntry fired = new SchedulerEntry.Builder().alarmCreatedTime(now - 7200000L).scenarioName("m-callreminder")
                .alarmWakeUpTime(now - 3600000L).alreadyFired(true).build();
        for (SchedulerEntry entry : new SchedulerEntry[]{coming, fired}) {
            // Entries reach the backend as the JSON that SchedulerEntry itself produces.
            device.backend.putEntry(device.androidId, "scheduler", JsonParser.parseString(entry.toJson()).getAsJsonObject());
        }

        device.runSync();

        assertEquals(SyncStatus.SYNC_ENDED, SyncAdapterPerformer.getLastSyncStatus());
        assertTrue(device.backend.entries(device.androidId, "scenarioContext").stream().anyMatch(e ->
                "profile.city".equals(e.get("key").getAsString()) && "Gdansk".equals(e.get("value").getAsString())));
        assertTrue(device.backend.entries(device.androidId, "timeline").stream().anyMatch(e ->
                timelineUuid.equals(e.get("uuid").getAsString())));
        assertEquals("from the server", ScenarioContextUtils.INSTANCE.getValue(device.app, "profile.serverNote"));
        // The failure test below shows that these cursors stay unset after a failed sync; here
        // each one must be positive.
        assertTrue(prefs.getLong("LastSynchronizedScenarioContextTimestamp", 0) > 0);
        assertTrue(prefs.getLong("LastSynchronizedTimelineUpdateTime", 0) > 0);
        assertTrue(prefs.getLong("LastImportedScenarioContextTimestamp", 0) > 0);
        assertTrue(prefs.getLong("LastImportedSchedulerTimestamp", 0) > 0);
        // Each entry is imported exactly once, matched by its uuid.
        assertEquals(1, schedulerRows(coming.getUuid()));
        assertEquals(1, schedulerRows(fired.getUuid()));
        AlarmManager alarms = device.app.getSystemService(AlarmManager.class);
        // Only the coming entry gets an alarm at its wake-up time; the fired one, an hour in the
        // past, gets none.
        assertTrue(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == now + 3600000L));
        assertFalse(shadowOf(alarms).getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == now - 3600000L));
        // The SYNC_ENDED status also reaches the backend as an instant message, which can arrive
        // after runSync returns, hence the wait.
        assertTrue(device.waitFor(() -> device.backend.records(device.androidId, "instantMessages").stream().anyMatch(m ->
                m.toString().contains("SYNC_ENDED")), 5000));
    }

    private int schedulerRows(String uuid) {
        // Counts raw rows in the scheduler table by uuid through Room's open helper;
        // try-with-resources closes the cursor.
        try (Cursor cursor = AssistantDatabase.Companion.getDatabase(device.app).getOpenHelper().getReadableDatabase()
                .query("SELECT _id FROM scheduler WHERE uuid = ?", new Object[]{uuid})) {
            return cursor.getCount();
        }
    }

    @Test
    public void unreachableServerLeavesCursorsAndReportsFailure() throws Exception {
        // No server answers this base URL, so the sync cannot reach the backend.
        device = ServerDevice.start("http://127.0.0.1:1/api/");
        device.register();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "profile.city", "Gdansk", "client");

        device.runSync();

        assertEquals(SyncStatus.SYNC_ERROR, SyncAdapterPerformer.getLastSyncStatus());
        // No cursor was written, so the next sync starts from the same point.
        assertFalse(prefs.contains("LastSynchronizedScenarioContextTimestamp"));
        assertFalse(prefs.contains("LastImportedScenarioContextTimestamp"));
        assertFalse(prefs.contains("LastSynchronizedTimelineUpdateTime"));
    }

    @Test
    public void disabledSyncSendsNothing() throws Exception {
        device = ServerDevice.start();
        device.register();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
        // commit writes synchronously, so the flag is set before the sync reads it.
        prefs.edit().putBoolean("DISABLE_SYNC", true).commit();
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "profile.city", "Gdansk", "client");

        device.runSync();

        assertEquals(SyncStatus.SYNC_DISABLED, SyncAdapterPerformer.getLastSyncStatus());
        // The backend received no context entry at all.
        assertTrue(device.backend.entries(device.androidId, "scenarioContext").isEmpty());
        assertFalse(prefs.contains("LastSynchronizedScenarioContextTimestamp"));
    }
}
