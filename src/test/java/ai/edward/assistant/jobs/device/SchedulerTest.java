/*
 * Tests of scheduled scenarios. ScenarioUtils stores a SchedulerEntry in the scheduler table and
 * sets an alarm at its wake-up time. Robolectric's ShadowAlarmManager records that alarm instead
 * of sending it, and the tests fire it by hand. setUp starts the app through DeviceApp and
 * tearDown stops it. The helper entry builds entries, alarmAt finds an alarm by its trigger time
 * and column reads one scheduler column by uuid. The tests cover firing, cancelling, setting
 * alarms again after a simulated reboot, and SchedulerUtils' removal of old fired and cancelled
 * rows.
 */
package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.receivers.RebootReceiver;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.scheduler.SchedulerUtils;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.HashMap;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    private Application app;
    private AndroidSystem android;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        android = DeviceApp.start(app, false);
        // The shadow of the application's AlarmManager is where scheduled alarms are recorded, so
        // tests can inspect and fire them.
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() throws Exception {
        DeviceApp.stop(android);
    }

    /**
     * contactName supplies the name that the call reminder shows ("Reminder: call Anna Nowak."). A
     * random uuid per entry lets column and the count queries reach only that entry's rows.
     */
    private SchedulerEntry entry(String scenario, long createdTime, long wakeUpTime) {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("params.contactName", "Anna Nowak");
        parameters.put("params.normalizedNumber", "+48601234567");
        return new SchedulerEntry.Builder().alarmCreatedTime(createdTime).scenarioName(scenario)
                .alarmWakeUpTime(wakeUpTime).scenarioParameters(parameters).uuid(UUID.randomUUID().toString()).build();
    }

    /**
     * The match is on exact trigger time and the first match is returned, or null if none matches.
     * The tests give their entries different wake-up offsets (1, 2 and 3 hours), so each time
     * points at one alarm.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmAt(long wakeUpTime) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == wakeUpTime) {
                return alarm;
            }
        }
        return null;
    }

    private String column(String column, SchedulerEntry entry) {
        // The uuid is bound as a query argument, and the result comes back as text, so flags
        // compare as "0" or "1".
        return DeviceApp.query(app, "SELECT " + column + " FROM scheduler WHERE uuid = ?", entry.getUuid());
    }

    @Test
    public void scheduledReminderFiresItsScenarioAtItsTime() throws Exception {
        long now = System.currentTimeMillis();
        SchedulerEntry reminder = entry("m-callreminder", now, now + 3600000L);
        // Scheduling runs on the calling thread, so the row, the alarm and the timeline item are
        // there when the next line checks them without waiting.
        ScenarioUtils.scheduleScenarioOnCurrentThread(app, reminder);

        assertEquals("0", column("already_fired", reminder));
        ShadowAlarmManager.ScheduledAlarm alarm = alarmAt(now + 3600000L);
        // the reminder shows on the timeline until it fires
        assertEquals(1, DeviceApp.count(app, "SELECT * FROM timeline WHERE uuid = ? AND event_type = 'REMINDER' AND deleted = 0", reminder.getUuid()));

        // Firing delivers the alarm's PendingIntent. The scenario shows its text, marks the entry
        // fired and flags the reminder's timeline row as deleted.
        alarms.fireAlarm(alarm);
        DeviceApp.waitFor(android, 10000, () -> DeviceApp.shown(app, "Reminder: call Anna Nowak."));
        assertEquals("1", column("already_fired", reminder));
        assertEquals(1, DeviceApp.count(app, "SELECT * FROM timeline WHERE uuid = ? AND event_type = 'REMINDER' AND deleted = 1", reminder.getUuid()));
    }

    @Test
    public void cancelledEntryLosesItsAlarmAndDoesNotFire() throws Exception {
        long now = System.currentTimeMillis();
        SchedulerEntry reminder = entry("m-callreminder", now + 1, now + 7200000L);
        ScenarioUtils.scheduleScenarioOnCurrentThread(app, reminder);
        ShadowAlarmManager.ScheduledAlarm alarm = alarmAt(now + 7200000L);

        // Cancelling completes asynchronously, so the test polls the canceled column for up to
        // 5000 ms before it checks that the alarm is gone.
        ScenarioUtils.cancelScenarioStart(app, reminder);
        DeviceApp.waitFor(android, 5000, () -> "1".equals(column("canceled", reminder)));
        assertNull(alarmAt(now + 7200000L));

        // an alarm already delivered finds its entry cancelled
        app.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        android.settle(300);
        assertEquals("0", column("already_fired", reminder));
    }

    @Test
    public void afterRebootEntriesNotFiredAreSetAgain() throws Exception {
        long now = System.currentTimeMillis();
        SchedulerEntry pending = entry("m-taskreminder", now + 2, now + 10800000L);
        ScenarioUtils.scheduleScenarioOnCurrentThread(app, pending);
        // the device restarts: its alarms are gone and the app starts in a new process
        ShadowAlarmManager.reset();
        DeviceApp.newProcess();

        // The boot broadcast is addressed to RebootReceiver by class. The test passes once an
        // alarm at the pending entry's wake-up time exists again, within 10 s.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setClass(app, RebootReceiver.class));
        DeviceApp.waitFor(android, 10000, () -> alarmAt(now + 10800000L) != null);
    }

    /**
     * The row is inserted in SQL, bypassing the app's scheduling, so no alarm is set. One
     * timestamp serves as created time, wake-up time and sync timestamp. The request code is the
     * timestamp mod 100000000, so it stays below 100,000,000 and the int cast cannot overflow.
     */
    private String storedEntry(boolean fired, boolean canceled, long timestamp) {
        String uuid = UUID.randomUUID().toString();
        AssistantDatabase.Companion.getDatabase(app).getOpenHelper().getWritableDatabase().execSQL(
                "INSERT INTO scheduler (alarm_created_time, scenario_name, alarm_wake_up_time, already_fired, alarm_request_code,"
                        + " canceled, source, timestamp, uuid) VALUES (?, 'm-taskreminder', ?, ?, ?, ?, 'client', ?, ?)",
                new Object[]{timestamp, timestamp, fired ? 1 : 0, (int) (timestamp % 100000000L), canceled ? 1 : 0, timestamp, uuid});
        return uuid;
    }

    private boolean kept(String uuid) {
        // An entry counts as kept when exactly one row still has its uuid.
        return DeviceApp.count(app, "SELECT * FROM scheduler WHERE uuid = ?", uuid) == 1;
    }

    @Test
    public void firedAndCancelledEntriesGoOnlyWhenSyncedAndADayOld() {
        long now = System.currentTimeMillis();
        long twoDaysAgo = now - 2 * 86400000L;
        String oldFired = storedEntry(true, false, twoDaysAgo);
        String oldCancelled = storedEntry(false, true, twoDaysAgo + 1);
        String oldPending = storedEntry(false, false, twoDaysAgo + 2);
        String recentFired = storedEntry(true, false, now - 3600000L);
        String notSyncedFired = storedEntry(true, false, twoDaysAgo + 10);

        // lastSynced falls between the rows' timestamps. The rows at twoDaysAgo, +1 and +2 are
        // below it, while notSyncedFired (+10) and recentFired (an hour ago) are above it. So only
        // oldFired and oldCancelled are both synced and over a day old, and each clear call
        // removes exactly one row; oldPending is neither fired nor cancelled.
        long lastSynced = twoDaysAgo + 5;
        assertEquals(1, SchedulerUtils.INSTANCE.clearFiredSchedulersOlderThanOneDay(app, lastSynced));
        assertEquals(1, SchedulerUtils.INSTANCE.clearCanceledSchedulersOlderThanOneDay(app, lastSynced));

        assertFalse(kept(oldFired));
        assertFalse(kept(oldCancelled));
        assertTrue(kept(oldPending));
        assertTrue(kept(recentFired));
        assertTrue(kept(notSyncedFired));
    }
}
