/*
 * Robolectric tests of SMS and MMS reaching the app through its helper. The fake SMS and MMS
 * providers and the helper service are installed, and the app is started with the helper and
 * waited on until it records the helper as connected. Tests put a message in a provider, tell the
 * helper it arrived, and poll the app's timeline for the row keyed by that message id. Settings a
 * test changes in the scenario context are put back, since that context outlives a test.
 */
package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.assistant.helper.StandInHelper;
import ai.assistant.helper.StandInHelperService;
import ai.edward.assistant.aidl.DeleteMessage;
import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.utils.Utils;

import android.app.Application;
import android.provider.Telephony;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;



/** SMS from the helper app: its records become timeline SMS rows; deletions and permission requests. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private Application app;
    private AndroidSystem android;
    private SmsProvider sms;
    private MmsProvider mms;
    private StandInHelperService helper;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        sms = SmsProvider.install();
        mms = MmsProvider.install();
        helper = StandInHelper.install(app);
        android = DeviceApp.start(app, true);
        // Waits up to 5 s for profile.helperConnected to read Yes before any test talks to the
        // helper.
        DeviceApp.waitFor(android, 5000, () -> "Yes".equals(DeviceApp.scenarioValue(app, "profile.helperConnected")));
        // Marks onboarding as done and the first import as completed, then sets working hours to
        // every day from hour 0 to 24.
        DeviceApp.onboarded(app, true);
        DeviceApp.workingHoursAlways(app, true);
    }

    @After
    public void tearDown() throws Exception {
        // Onboarding is reset here because the scenario context and AppState live on into the next
        // test.
        DeviceApp.onboarded(app, false);
        DeviceApp.stop(android);
    }

    /**
     * Returns null until the app has written the timeline SMS row for this device SMS id, which
     * the waits below poll for.
     */
    private String smsRow(String column, long id) {
        return DeviceApp.query(app, "SELECT " + column + " FROM timeline WHERE event_type = 'SMS' AND refId = ?", id);
    }

    @Test
    public void receivedSmsGoesOnTheTimelineAndLeavesItWhenDeleted() throws Exception {
        long id = sms.add("+48601234530", "Running 10 minutes late", Telephony.Sms.MESSAGE_TYPE_INBOX);
        helper.smsArrived(id);

        DeviceApp.waitFor(android, 10000, () -> smsRow("hidden_event", id) != null);
        // The row exists and is not hidden.
        assertEquals("0", smsRow("hidden_event", id));
        assertTrue(smsRow("extracted_keywords", id).endsWith("Running 10 minutes late"));

        // Deletion keeps the row and sets its deleted column to 1.
        helper.messageDeleted(DeleteMessage.Type.SMS, id);
        DeviceApp.waitFor(android, 10000, () -> "1".equals(smsRow("deleted", id)));
    }

    @Test
    public void receivedMmsGoesOnTheTimeline() throws Exception {
        long id = mms.receive("+48601234533", "Photo from the site");
        helper.mmsArrived(id);

        // Exactly one visible MMS row must appear for the id that receive wrote into the pdu, part
        // and addr tables.
        DeviceApp.waitFor(android, 10000, () -> DeviceApp.count(app,
                "SELECT * FROM timeline WHERE event_type = 'MMS' AND refId = ? AND hidden_event = 0", id) == 1);
    }

    @Test
    public void smsFromAPrivateNumberOrDuringSnoozeIsHidden() throws Exception {
        // The number is marked private in the same normalized form the app's utility produces,
        // before its SMS arrives.
        ScenarioContextUtils.INSTANCE.save(app, "phoneNumbersInfo." + Utils.normalizePhoneNumber(app, "+48601234531") + ".numberType", "private", "client");
        long privateSms = sms.add("+48601234531", "See you", Telephony.Sms.MESSAGE_TYPE_INBOX);
        helper.smsArrived(privateSms);
        DeviceApp.waitFor(android, 10000, () -> smsRow("hidden_event", privateSms) != null);
        assertEquals("1", smsRow("hidden_event", privateSms));

        // Saves a one-hour snooze that began a second ago, so the next SMS arrives inside it.
        String snooze = DeviceApp.snooze(app);
        try {
            long snoozedSms = sms.add("+48601234532", "Call me", Telephony.Sms.MESSAGE_TYPE_INBOX);
            helper.smsArrived(snoozedSms);
            DeviceApp.waitFor(android, 10000, () -> smsRow("hidden_event", snoozedSms) != null);
            assertEquals("1", smsRow("hidden_event", snoozedSms));
        } finally {
            // The snooze is removed even when the test fails, so later tests are not snoozed.
            ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(app, snooze);
        }
    }

    @Test
    public void helperPermissionRequestIsAnsweredFromTheSetting() throws Exception {
        ScenarioContextUtils.INSTANCE.save(app, "profile.needHelperPermission.sms", "No", "client");
        // With the setting at No, the helper's SMS permission request is refused.
        assertFalse(helper.requestSmsPermission(true));

        ScenarioContextUtils.INSTANCE.save(app, "profile.needHelperPermission.sms", "Yes", "client");
        assertTrue(helper.requestSmsPermission(true));
        // After a Yes, the app records the send permission as granted and the user as asked.
        DeviceApp.waitFor(android, 5000, () -> "granted".equals(DeviceApp.scenarioValue(app, "profile.helperPermission.sendSms.state")));
        assertEquals("Yes", DeviceApp.scenarioValue(app, "profile.helperPermission.sendSms.askedUser"));
        // Put back to No for later tests.
        ScenarioContextUtils.INSTANCE.save(app, "profile.needHelperPermission.sms", "No", "client");
    }

    @Test
    public void smsTheAppSendsGoesThroughTheHelper() throws Exception {
        // a scenario, stored as the scenario download stores it, whose step sends a text; the app lacks SEND_SMS
        String scenario = "{\"nodeDataArray\": [{\"key\": 1, \"category\": \"Start\", \"text\": \"Start\"},"
                + " {\"key\": 2, \"category\": \"Scenario\", \"text\": \"sendSms|phoneNumber=+48601234550,message=On my way\"},"
                + " {\"key\": 3, \"category\": \"End\"}],"
                + " \"linkDataArray\": [{\"from\": 1, \"to\": 2}, {\"from\": 2, \"to\": 3}]}";
        SharedPrefsCryptoUtilsKt.saveEncryptedSharedPrefString(app, Utils.generateSHA256("m-testsendsms"), Utils.generateSHA256(scenario));
        Utils.writeToFile(app.getFilesDir() + "/scenarios/", "m-testsendsms", scenario);

        // Starts the stored scenario from its first node with a fresh trigger id.
        ScenarioUtils.startScenarioFromScratch(app, "m-testsendsms", null, System.currentTimeMillis(), Utils.generateRandomTriggerId());

        // The text is looked for on the helper service's SmsManager, because the send happens
        // there.
        ShadowSmsManager sent = shadowOf(StandInHelperService.smsManager());
        DeviceApp.waitFor(android, 10000, () -> sent.getLastSentMultipartTextMessageParams() != null);
        assertEquals("+48601234550", sent.getLastSentMultipartTextMessageParams().getDestinationAddress());
        // The parts joined back together must equal the scenario's message.
        assertEquals("On my way", String.join("", sent.getLastSentMultipartTextMessageParams().getParts()));
    }

    @Test
    public void syncImportsTheHelpersMessagesWithinTheImportRange() throws Exception {
        ScenarioContextUtils.INSTANCE.save(app, "profile.needHelperPermission.sms", "Yes", "client");
        long now = System.currentTimeMillis();
        // One sent SMS from an hour ago, inside the import range, and one received 100 days ago,
        // outside it.
        long recent = sms.add("+48601234560", "Invoice sent", Telephony.Sms.MESSAGE_TYPE_SENT, now - 3600000L);
        long tooOld = sms.add("+48601234561", "Happy new year", Telephony.Sms.MESSAGE_TYPE_INBOX, now - 100 * 86400000L);
        try {
            SyncAdapterPerformer.Companion.getInstance(app).performSyncMethod(SyncAdapter.IMPORT_MESSAGES_PREF_KEY);
            DeviceApp.waitFor(android, 10000, () -> smsRow("hidden_event", recent) != null);
            // Checked only after the recent row has appeared, so the import has already passed
            // over the old message.
            assertNull(smsRow("hidden_event", tooOld));
        } finally {
            // Reset in finally so the setting does not leak into later tests.
            ScenarioContextUtils.INSTANCE.save(app, "profile.needHelperPermission.sms", "No", "client");
        }
    }
}
