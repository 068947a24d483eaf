/*
 * Checks the import that copies the device's call log into the app's callLog table and timeline.
 * With the read permission, every entry is imported once and the first import is marked done, and
 * an IMPORT_MAX_ITEMS_AT_ONCE limit splits that first import across runs. Without the permission,
 * the helper service hands the entries over; with neither, the import is marked done and nothing
 * is imported. setUp installs the call-log provider, and each test starts the app only after
 * setting up permissions or the helper.
 */
package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.assistant.helper.StandInHelper;
import ai.edward.assistant.calllog.MyCallLogImport;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.provider.CallLog;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Call-log import: the device's call log into the callLog table and the timeline, once per entry. */
@RunWith(RobolectricTestRunner.class)
public class CallLogImportTest {

    private Application app;
    private AndroidSystem android;
    private CallLogProvider calls;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        // The provider is installed before any test logs calls or starts the app.
        calls = CallLogProvider.install();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() throws Exception {
        DeviceApp.stop(android);
    }

    /**
     * Three calls five, about three and about two minutes ago: incoming for 20 s, outgoing for 40
     * s and missed for 0 s. The returned ids are in that order.
     */
    private long[] logThreeCalls() {
        long now = System.currentTimeMillis();
        return new long[]{
                calls.logCall("+48601234520", CallLog.Calls.INCOMING_TYPE, now - 300000, 20),
                calls.logCall("+48601234521", CallLog.Calls.OUTGOING_TYPE, now - 200000, 40),
                calls.logCall("+48601234522", CallLog.Calls.MISSED_TYPE, now - 100000, 0)};
    }

    /**
     * Counts only rows for these three ids, so rows left by other tests don't change the count.
     */
    private int imported(long[] ids) {
        return DeviceApp.count(app, "SELECT * FROM callLog WHERE callLogEntryId IN (?, ?, ?)", ids[0], ids[1], ids[2]);
    }

    private int onTimeline(long[] ids) {
        return DeviceApp.count(app, "SELECT * FROM timeline WHERE event_type = 'CALL' AND refId IN (?, ?, ?)", ids[0], ids[1], ids[2]);
    }

    @Test
    public void deviceCallLogIsImportedOncePerEntry() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        android = DeviceApp.start(app, false);
        long[] ids = logThreeCalls();

        assertTrue(MyCallLogImport.importCallLogToAssistantProvider(app));
        assertEquals(3, imported(ids));
        assertEquals(3, onTimeline(ids));
        // The outgoing call, the second id, is stored with type 2, the value of
        // CallLog.Calls.OUTGOING_TYPE, read back as a string.
        assertEquals("2", DeviceApp.query(app, "SELECT type FROM callLog WHERE callLogEntryId = ?", ids[1]));
        assertTrue(prefs.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false));

        // A second run adds nothing: the counts stay at 3 in both tables.
        assertTrue(MyCallLogImport.importCallLogToAssistantProvider(app));
        assertEquals(3, imported(ids));
        assertEquals(3, onTimeline(ids));
    }

    @Test
    public void firstImportLargerThanItsLimitGoesInParts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        android = DeviceApp.start(app, false);
        // With a limit of 2, the first run imports two of the three calls and the second run
        // imports the third.
        prefs.edit().putInt("IMPORT_MAX_ITEMS_AT_ONCE", 2).commit();
        long[] ids = logThreeCalls();

        MyCallLogImport.importCallLogToAssistantProvider(app);
        assertEquals(2, imported(ids));
        // The default is true, so this check passes only if the flag is actually stored as false.
        assertFalse(prefs.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true));

        MyCallLogImport.importCallLogToAssistantProvider(app);
        assertEquals(3, imported(ids));
        assertTrue(prefs.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false));
    }

    @Test
    public void withoutThePermissionTheHelperHandsOverTheCallLog() throws Exception {
        StandInHelper.install(app);
        android = DeviceApp.start(app, true);
        // The calls are logged only after the app reports the helper as connected.
        DeviceApp.waitFor(android, 5000, () -> "Yes".equals(DeviceApp.scenarioValue(app, "profile.helperConnected")));
        long[] ids = logThreeCalls();

        assertTrue(MyCallLogImport.importCallLogToAssistantProvider(app));
        // The import returns before the helper's entries are stored, so the test waits for the
        // completion flag before it counts rows.
        DeviceApp.waitFor(android, 10000, () -> prefs.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false));
        assertEquals(3, imported(ids));
        assertEquals(3, onTimeline(ids));
    }

    @Test
    public void withoutPermissionOrHelperTheImportIsMarkedDone() throws Exception {
        android = DeviceApp.start(app, false);
        long[] ids = logThreeCalls();

        // With no permission and no helper, the import still returns true and sets the flag,
        // although nothing is imported.
        assertTrue(MyCallLogImport.importCallLogToAssistantProvider(app));
        assertEquals(0, imported(ids));
        assertTrue(prefs.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false));
    }
}
