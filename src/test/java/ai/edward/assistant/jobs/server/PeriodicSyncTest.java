package ai.edward.assistant.jobs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.authenticator.AuthenticatorService;
import ai.edward.assistant.eventbus.SyncStatus;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.os.Bundle;

import androidx.preference.PreferenceManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the periodic sync the system runs through the app's sync adapter. */
@RunWith(RobolectricTestRunner.class)
public class PeriodicSyncTest {

    private ServerDevice device;

    @After
    public void stop() {
        device.stop();
    }

    /** As the system's sync manager runs it: on a sync thread of its own. */
    private void runPeriodicSync() throws InterruptedException {
        SyncAdapter adapter = new SyncAdapter(device.app, true);
        Thread syncThread = new Thread(() -> adapter.onPerformSync(AuthenticatorService.GetAccount(), new Bundle(),
                "ai.edward.assistant.provider", null, new SyncResult()));
        syncThread.start();
        while (syncThread.isAlive()) {
            device.android.settle(50);
        }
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
        device.deliverFcm(device.backend.pushFcm(device.androidId, ServerDevice.item("Call Anna back", "{\"threadId\":\"sync-thread\"}")));
        assertTrue(device.waitFor(() -> !device.timeline("uuid", "sync-thread").isEmpty(), 10000));
        String timelineUuid = device.timeline("uuid", "sync-thread").get(0);
        JsonObject held = new JsonObject();
        held.addProperty("key", "profile.serverNote");
        held.addProperty("value", "from the server");
        held.addProperty("source", "server");
        held.addProperty("timestamp", System.currentTimeMillis());
        device.backend.putEntry(device.androidId, "scenarioContext", held);

        runPeriodicSync();

        assertEquals(SyncStatus.SYNC_ENDED, SyncAdapterPerformer.getLastSyncStatus());
        assertTrue(device.backend.entries(device.androidId, "scenarioContext").stream().anyMatch(e ->
                "profile.city".equals(e.get("key").getAsString()) && "Gdansk".equals(e.get("value").getAsString())));
        assertTrue(device.backend.entries(device.androidId, "timeline").stream().anyMatch(e ->
                timelineUuid.equals(e.get("uuid").getAsString())));
        assertEquals("from the server", ScenarioContextUtils.INSTANCE.getValue(device.app, "profile.serverNote"));
        assertTrue(prefs.getLong("LastSynchronizedScenarioContextTimestamp", 0) > 0);
        assertTrue(prefs.getLong("LastSynchronizedTimelineUpdateTime", 0) > 0);
        assertTrue(prefs.getLong("LastImportedScenarioContextTimestamp", 0) > 0);
        assertTrue(device.waitFor(() -> device.backend.records(device.androidId, "instantMessages").stream().anyMatch(m ->
                m.toString().contains("SYNC_ENDED")), 5000));
    }

    @Test
    public void unreachableServerLeavesCursorsAndReportsFailure() throws Exception {
        device = ServerDevice.start("http://127.0.0.1:1/api/");
        device.register();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "profile.city", "Gdansk", "client");

        runPeriodicSync();

        assertEquals(SyncStatus.SYNC_ERROR, SyncAdapterPerformer.getLastSyncStatus());
        assertFalse(prefs.contains("LastSynchronizedScenarioContextTimestamp"));
        assertFalse(prefs.contains("LastImportedScenarioContextTimestamp"));
        assertFalse(prefs.contains("LastSynchronizedTimelineUpdateTime"));
    }

    @Test
    public void disabledSyncSendsNothing() throws Exception {
        device = ServerDevice.start();
        device.register();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(device.app);
        prefs.edit().putBoolean("DISABLE_SYNC", true).commit();
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "profile.city", "Gdansk", "client");

        runPeriodicSync();

        assertEquals(SyncStatus.SYNC_DISABLED, SyncAdapterPerformer.getLastSyncStatus());
        assertTrue(device.backend.entries(device.androidId, "scenarioContext").isEmpty());
        assertFalse(prefs.contains("LastSynchronizedScenarioContextTimestamp"));
    }
}
