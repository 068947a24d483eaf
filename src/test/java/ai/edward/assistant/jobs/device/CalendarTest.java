/*
 * Checks the app's calendar handling against the installed calendar provider and the shadow alarm
 * manager. A calendar change broadcast, or a direct run of the calendar change job, reads the
 * meetings of the calendars listed in profile.userCalendarIdsToRead and schedules alarms; the
 * tests find those alarms by their exact trigger time and fire them to bring up the before-meeting
 * and after-meeting messages. Other tests move a meeting and check that its alarms follow, create
 * a local meetings calendar during onboarding, send the calendar list to a local HTTP server only
 * when it has changed, and export stored meetings page by page. Each test uses its own calendar id
 * and start time.
 */
package ai.edward.assistant.jobs.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.calendar.CalendarChangeJobService;
import ai.edward.assistant.calendar.CalendarEventChangeReceiver;
import ai.edward.assistant.calendar.MyCalendarImport;
import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.repositories.CalendarRepository;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.test.core.app.ApplicationProvider;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Calendar: a calendar change schedules the meeting alarms, which start m-beforemeeting and m-aftermeeting. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    /**
     * One minute in milliseconds; meeting times and alarm times are built from it.
     */
    private static final long MINUTE = 60000L;

    private Application app;
    private AndroidSystem android;
    private CalendarProvider calendar;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        FreshInstall.forget();
        app = ApplicationProvider.getApplicationContext();
        // Calendar permissions are granted and the provider is installed before DeviceApp.start.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        calendar = CalendarProvider.install();
        android = DeviceApp.start(app, false);
        alarms = shadowOf(app.getSystemService(AlarmManager.class));
    }

    @After
    public void tearDown() throws Exception {
        DeviceApp.onboarded(app, false);
        DeviceApp.stop(android);
    }

    /**
     * Returns the first alarm whose trigger time equals wakeUpTime exactly, or null; the times
     * must therefore be computed from the same begin value the meeting was given.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmAt(long wakeUpTime) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == wakeUpTime) {
                return alarm;
            }
        }
        return null;
    }

    /** Fires every alarm set for that time (a meeting's end has the scenario's and the context's). */
    private void fireAlarmsAt(long wakeUpTime) {
        // Fires each matching alarm, not just the first as alarmAt returns.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (alarm.getTriggerAtMs() == wakeUpTime) {
                alarms.fireAlarm(alarm);
            }
        }
    }

    /**
     * Marks the app onboarded and lists the one calendar to read as a JSON array of strings;
     * calendarId 1 is stored as ["1"].
     */
    private void readCalendar(long calendarId) {
        DeviceApp.onboarded(app, true);
        ScenarioContextUtils.INSTANCE.save(app, "profile.userCalendarIdsToRead", "[\"" + calendarId + "\"]", "client");
    }

    @Test
    public void changedCalendarSetsMeetingAlarmsThatStartTheMeetingScenarios() throws Exception {
        readCalendar(1);
        // Begins two hours from now, so the before-meeting alarm is at begin minus 30 minutes, now
        // plus 90, and the end alarm is at now plus 180.
        long begin = System.currentTimeMillis() + 120 * MINUTE;
        long end = begin + 60 * MINUTE;
        calendar.addMeeting(1, "Budget review", begin, end);

        // The broadcast is addressed to the receiver class, so only that receiver gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED, Uri.parse("content://com.android.calendar"))
                .setClass(app, CalendarEventChangeReceiver.class));
        // Both alarms must be scheduled before either one is fired.
        DeviceApp.waitFor(android, 10000, () -> alarmAt(begin - 30 * MINUTE) != null && alarmAt(end) != null);

        fireAlarmsAt(begin - 30 * MINUTE);
        DeviceApp.waitFor(android, 10000, () -> DeviceApp.shown(app, "Your meeting Budget review starts at"));
        fireAlarmsAt(end);
        DeviceApp.waitFor(android, 10000, () -> DeviceApp.shown(app, "Your meeting Budget review has ended."));
    }

    @Test
    public void movedMeetingGetsItsAlarmsMoved() throws Exception {
        readCalendar(2);
        long begin = System.currentTimeMillis() + 240 * MINUTE;
        long eventId = calendar.addMeeting(2, "Design sync", begin, begin + 30 * MINUTE);
        // Runs the change job directly, with null job parameters, instead of sending a broadcast.
        Robolectric.buildService(CalendarChangeJobService.class).create().get().onStartJob(null);
        DeviceApp.waitFor(android, 10000, () -> alarmAt(begin - 30 * MINUTE) != null && alarmAt(begin + 30 * MINUTE) != null);

        // moved by 45 minutes, then the user changes the time zone
        calendar.moveMeeting(eventId, begin + 45 * MINUTE, begin + 75 * MINUTE);
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        // After the 45-minute move, the before alarm goes from begin-30 to begin+15 and the end
        // alarm from begin+30 to begin+75; the old times must then have no alarms at all.
        DeviceApp.waitFor(android, 10000, () -> alarmAt(begin + 15 * MINUTE) != null && alarmAt(begin + 75 * MINUTE) != null);
        assertNull(alarmAt(begin - 30 * MINUTE));
        assertNull(alarmAt(begin + 30 * MINUTE));
    }

    @Test
    public void withoutAMeetingsCalendarOnboardingCreatesALocalOne() throws Exception {
        // An empty meetings calendar id is what this test sets before completing onboarding.
        ScenarioContextUtils.INSTANCE.save(app, "profile.userMeetingsCalendarId", "", "client");
        AssistantService.setOnboardingCompleted(app);
        // Waits until onboarding has stored a non-empty id, then looks that id up in the provider.
        DeviceApp.waitFor(android, 10000, () -> !DeviceApp.scenarioValue(app, "profile.userMeetingsCalendarId").isEmpty());

        String id = DeviceApp.scenarioValue(app, "profile.userMeetingsCalendarId");
        // Queries this provider directly by the stored id; moveToFirst fails if no such row
        // exists.
        try (Cursor c = calendar.query(CalendarContract.Calendars.CONTENT_URI, null, "_id = ?", new String[]{id}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Edward.ai", c.getString(c.getColumnIndex(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)));
            assertEquals(CalendarContract.ACCOUNT_TYPE_LOCAL, c.getString(c.getColumnIndex(CalendarContract.Calendars.ACCOUNT_TYPE)));
        }
    }

    @Test
    public void changedCalendarListGoesToTheServerOnce() throws Exception {
        List<String> received = new CopyOnWriteArrayList<>();
        // Starts a local server for that path, and the received list collects what reaches it.
        HttpServer server = DeviceApp.serverReceiving(app, "/api/calendarListImport/", received);
        try {
            // a Google user: the meetings calendar is their primary one, so no local calendar is added meanwhile
            ScenarioContextUtils.INSTANCE.save(app, "profile.googleAuthEmail", "me@example.com", "client");
            calendar.addCalendar("me@example.com", "Work");

            // The first send finds a new list, so exactly one request arrives, and it contains the
            // calendar name.
            assertTrue(new MyCalendarImport(app).sendCalendarListToServer());
            assertEquals(1, received.size());
            assertTrue(received.get(0).contains("Work"));

            // An unchanged list still returns true, but no second request arrives.
            assertTrue(new MyCalendarImport(app).sendCalendarListToServer());
            assertEquals(1, received.size());

            // Adding a calendar changes the list, so the next send gets through and makes two
            // requests.
            calendar.addCalendar("me@example.com", "Family");
            assertTrue(new MyCalendarImport(app).sendCalendarListToServer());
            assertEquals(2, received.size());
        } finally {
            // Clears the email and stops the server even if an assertion fails, so later tests
            // start without them.
            ScenarioContextUtils.INSTANCE.save(app, "profile.googleAuthEmail", "", "client");
            server.stop(0);
        }
    }

    @Test
    public void meetingsChangedTogetherAllGoToTheServerPageByPage() throws Exception {
        readCalendar(3);
        long begin = System.currentTimeMillis() + 300 * MINUTE;
        String[] titles = {"Standup", "Retro", "Planning"};
        for (String title : titles) {
            calendar.addMeeting(3, title, begin, begin + 30 * MINUTE);
        }
        // one calendar check stores the three with the same change time
        Robolectric.buildService(CalendarChangeJobService.class).create().get().onStartJob(null);
        CalendarRepository stored = new CalendarRepository(AssistantDatabase.Companion.getDatabase(app).getCalendarDao());
        // Waits until all three meetings are stored; the query asks for up to 10 entries from
        // timestamp 0.
        DeviceApp.waitFor(android, 10000, () -> stored.getEntriesByTimestamp(0, 10).size() == titles.length);

        // Checks that the export for this path and preference key delivers each of the three
        // titles to the server.
        DeviceApp.exportReachesTheServer(app, "/api/calendarImport/", SyncAdapter.EXPORT_CALENDAR_PREF_KEY, titles);
    }
}
