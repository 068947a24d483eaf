/*
 * Checks how the app reacts while a call is still going on. A ringing phone-state broadcast, or an
 * off-hook report from the helper service, brings up the before-call message with the matching
 * call type. Before onboarding, a ringing call brings no such message, and once the call is logged
 * as missed an onboarding reminder lands on the timeline. Each test starts the app itself, because
 * the permissions and the helper differ between tests.
 */
package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import ai.assistant.helper.StandInHelper;
import ai.assistant.helper.StandInHelperService;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.utils.Utils;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.CallLog;
import android.telephony.TelephonyManager;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Before a call: a ringing or outgoing call starts m-beforecall; before onboarding a call brings the reminder. */
@RunWith(RobolectricTestRunner.class)
public class BeforeCallTest {

    private Application app;
    private AndroidSystem android;

    @Before
    public void setUp() {
        // Nothing else is set up here: each test grants permissions or installs the helper before
        // it calls DeviceApp.start.
        app = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() throws Exception {
        DeviceApp.onboarded(app, false);
        DeviceApp.stop(android);
    }

    /**
     * Sends the phone-state broadcast with the state and the incoming number as extras, the form
     * in which the system reports a change.
     */
    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
    }

    /**
     * The expected text uses the normalized number, so it matches however normalizePhoneNumber
     * formats it.
     */
    private String notInContacts(String number) {
        return "Calling " + Utils.normalizePhoneNumber(app, number) + ". This number is not in your contacts.";
    }

    @Test
    public void ringingPhoneStartsBeforeCall() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        android = DeviceApp.start(app, false);
        DeviceApp.onboarded(app, true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+48601234510");

        DeviceApp.waitFor(android, 10000, () -> DeviceApp.shown(app, notInContacts("+48601234510")));
        assertEquals("Incoming", DeviceApp.scenarioParam(app, "m-beforecall", "callType"));
    }

    @Test
    public void outgoingCallReportedByTheHelperStartsBeforeCall() throws Exception {
        // The helper is installed before the app starts, and start gets true in this test; no
        // phone-state permission is granted here.
        StandInHelperService helper = StandInHelper.install(app);
        android = DeviceApp.start(app, true);
        DeviceApp.onboarded(app, true);

        // OFFHOOK reported by the helper is expected to give callType "Outgoing", not "Incoming".
        helper.callStateChanged(TelephonyManager.CALL_STATE_OFFHOOK, "+48601234511");

        DeviceApp.waitFor(android, 10000, () -> DeviceApp.shown(app, notInContacts("+48601234511")));
        assertEquals("Outgoing", DeviceApp.scenarioParam(app, "m-beforecall", "callType"));
    }

    @Test
    public void beforeOnboardingACallBringsTheOnboardingReminder() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        CallLogProvider calls = CallLogProvider.install();
        android = DeviceApp.start(app, false);
        DeviceApp.onboarded(app, false);
        // Taken before the call, so that only reminder rows created at or after this time count
        // and rows from earlier tests are ignored.
        long before = System.currentTimeMillis();

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+48601234512");
        android.settle(300);
        // Not onboarded, so after 300 ms of running the before-call message must still be absent.
        assertFalse(DeviceApp.shown(app, notInContacts("+48601234512")));

        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "+48601234512");
        // After the phone goes idle, the call is logged as missed with zero duration, starting at
        // the time taken before the call.
        calls.logCall("+48601234512", CallLog.Calls.MISSED_TYPE, before, 0);
        DeviceApp.waitFor(android, 10000, () -> DeviceApp.count(app, "SELECT * FROM timeline WHERE event_type = 'INTERACTION'"
                + " AND extracted_keywords LIKE ? AND created_time >= ?", "You have not finished setting me up yet.%", before) > 0);
    }
}
