/*
 * Checks what the app does once a finished call appears in the device's call log: it copies the
 * entry into its callLog and timeline tables and shows the after-call message unless the call is
 * to stay hidden. setUp grants the call-log and phone-state permissions and installs the call-log
 * provider before DeviceApp.start, then marks the app onboarded with working hours always on. Each
 * test logs a call through that provider and polls the screen or the app's database with
 * DeviceApp.waitFor until the expected text or row appears. tearDown clears onboarding and stops
 * the app.
 */
package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.utils.Utils;

import android.Manifest;
import android.app.Application;
import android.provider.CallLog;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** After a call: the phone logs it, the app imports it and starts m-aftercall. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallTest {

    private Application app;
    private AndroidSystem android;
    /**
     * Each test logs calls through this provider, and the id that logCall returns is the one
     * callRow and timelineRow look the app's rows up by.
     */
    private CallLogProvider calls;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
        calls = CallLogProvider.install();
        android = DeviceApp.start(app, false);
        DeviceApp.onboarded(app, true);
        DeviceApp.workingHoursAlways(app, true);
        // Stores the flag that CallLogImportTest shows the first import sets when it completes, so
        // these tests begin as if that import has already run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).commit();
    }

    @After
    public void tearDown() throws Exception {
        DeviceApp.onboarded(app, false);
        DeviceApp.stop(android);
    }

    /**
     * The column name is pasted into the SQL, so it must be a real callLog column, while the id is
     * bound as a parameter; the result is the value DeviceApp.query returns for that row.
     */
    private String callRow(String column, long id) {
        return DeviceApp.query(app, "SELECT " + column + " FROM callLog WHERE callLogEntryId = ?", id);
    }

    /**
     * Only timeline rows of type CALL are matched, and their refId is the device's call-log id.
     */
    private String timelineRow(String column, long id) {
        return DeviceApp.query(app, "SELECT " + column + " FROM timeline WHERE event_type = 'CALL' AND refId = ?", id);
    }

    @Test
    public void endedCallIsImportedAndStartsAfterCall() throws Exception {
        // An incoming call that started a minute ago and lasted 45 seconds; the checks below
        // expect that duration to come back as the string "45".
        long id = calls.logCall("+48601234500", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 45);

        // The message names the number as logged, while normalizedNumber is compared with
        // normalizePhoneNumber's form of it.
        DeviceApp.waitFor(android, 10000, () -> DeviceApp.shown(app, "Your call with +48601234500 has ended."));
        assertEquals("No", DeviceApp.scenarioParam(app, "m-aftercall", "callback"));
        assertEquals("No", DeviceApp.scenarioParam(app, "m-aftercall", "contactExists"));
        assertEquals("Incoming", DeviceApp.scenarioParam(app, "m-aftercall", "callType"));
        assertEquals(Utils.normalizePhoneNumber(app, "+48601234500"), DeviceApp.scenarioParam(app, "m-aftercall", "normalizedNumber"));

        // The timeline row is awaited on its own before hidden_event is read; 0 means the call is
        // shown on the timeline.
        DeviceApp.waitFor(android, 5000, () -> timelineRow("hidden_event", id) != null);
        assertEquals("45", callRow("duration", id));
        assertEquals("0", timelineRow("hidden_event", id));
    }

    @Test
    public void privateNumberAndCallsOutsideWorkingHoursStayOffTheTimeline() throws Exception {
        // The private mark is stored under the normalized number, the same form
        // normalizePhoneNumber gives.
        String privateNumber = Utils.normalizePhoneNumber(app, "+48601234501");
        ScenarioContextUtils.INSTANCE.save(app, "phoneNumbersInfo." + privateNumber + ".numberType", "private", "client");
        long privateCall = calls.logCall("+48601234501", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60000, 30);
        DeviceApp.waitFor(android, 10000, () -> timelineRow("hidden_event", privateCall) != null);
        assertEquals("1", timelineRow("hidden_event", privateCall));
        // The call to the private number is stored with contactCharacter "P" and hidden_event 1.
        assertEquals("P", callRow("contactCharacter", privateCall));

        // Turning off always-on working hours makes the second call fall outside them, and it too
        // must get hidden_event 1.
        DeviceApp.workingHoursAlways(app, false);
        long lateCall = calls.logCall("+48601234502", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 30);
        DeviceApp.waitFor(android, 10000, () -> timelineRow("hidden_event", lateCall) != null);
        assertEquals("1", timelineRow("hidden_event", lateCall));
    }

    @Test
    public void duringSnoozeTheCallIsHiddenAndNoScenarioStarts() throws Exception {
        String snooze = DeviceApp.snooze(app);
        try {
            long id = calls.logCall("+48601234503", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 30);
            DeviceApp.waitFor(android, 10000, () -> timelineRow("hidden_event", id) != null);
            assertEquals("1", timelineRow("hidden_event", id));
            // Gives the app another 500 ms, so that a message, had one been started, would be on
            // screen before the negative check.
            android.settle(500);
            assertFalse(DeviceApp.shown(app, "Your call with +48601234503"));
        } finally {
            // Deletes the snooze key even if an assertion fails, so later tests don't run snoozed.
            ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(app, snooze);
        }
    }
}
