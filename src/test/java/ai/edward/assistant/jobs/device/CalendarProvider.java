/*
 * A content provider for the calendar authority, backed by three tables for calendars, event
 * instances and attendees, which tests install and fill with meetings. addMeeting writes an
 * instance row and an attendee row that share a newly drawn event id. moveMeeting rewrites the
 * times of every instance row with that id. addCalendar adds a primary, visible calendar row for
 * an account.
 */
package ai.edward.assistant.jobs.device;

import android.content.ContentValues;
import android.provider.CalendarContract;

import java.util.concurrent.atomic.AtomicLong;

/** The device's calendar provider: calendars, event instances and attendees. */
public class CalendarProvider extends FakeProvider {

    /** Event ids go on across tests, since the app's database does. */
    private static final AtomicLong NEXT_EVENT_ID = new AtomicLong(5000);

    /**
     * Columns with defaults, deleted and allDay, read as 0 on rows inserted without them, so such
     * calendars count as not deleted and meetings as not all-day.
     */
    public CalendarProvider() {
        super("calendars",
                "CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name TEXT, account_type TEXT,"
                        + " ownerAccount TEXT, isPrimary INTEGER, name TEXT, calendar_displayName TEXT, calendar_color TEXT,"
                        + " calendar_access_level INTEGER, visible INTEGER, sync_events INTEGER, calendar_location TEXT,"
                        + " calendar_timezone TEXT, deleted INTEGER DEFAULT 0)",
                "CREATE TABLE instances (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, begin INTEGER, end INTEGER,"
                        + " dtend INTEGER, title TEXT, description TEXT, eventLocation TEXT, allDay INTEGER DEFAULT 0,"
                        + " organizer TEXT, hasAttendeeData INTEGER, rrule TEXT, rdate TEXT, accessLevel INTEGER,"
                        + " calendar_id INTEGER, ownerAccount TEXT, customAppPackage TEXT, customAppUri TEXT)",
                "CREATE TABLE attendees (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id INTEGER, attendeeName TEXT, attendeeEmail TEXT)");
    }

    public static CalendarProvider install() {
        // Installs this provider class for CalendarContract.AUTHORITY, the authority that the
        // CalendarContract URIs used in these tests point at.
        return install(CalendarProvider.class, CalendarContract.AUTHORITY);
    }

    /** A primary calendar of the account. */
    void addCalendar(String account, String displayName) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        // The account type is a fixed literal, and the owner account is the account name itself.
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.google");
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        // Both IS_PRIMARY and VISIBLE are 1, so every calendar added here is a visible primary
        // one.
        values.put(CalendarContract.Calendars.IS_PRIMARY, 1);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        insert(CalendarContract.Calendars.CONTENT_URI, values);
    }

    /** A meeting with one attendee in the given calendar; returns its event id. */
    public long addMeeting(long calendarId, String title, long begin, long end) {
        // incrementAndGet on a counter that starts at 5000 gives 5001 to the first meeting, then
        // 5002 and so on.
        long eventId = NEXT_EVENT_ID.incrementAndGet();
        ContentValues instance = new ContentValues();
        instance.put("event_id", eventId);
        instance.put("begin", begin);
        instance.put("end", end);
        instance.put("dtend", end);
        instance.put("title", title);
        instance.put("calendar_id", calendarId);
        // hasAttendeeData is 1 to match the single attendee row inserted below under the same
        // event id.
        instance.put("hasAttendeeData", 1);
        instance.put("organizer", "me@example.com");
        instance.put("ownerAccount", "me@example.com");
        // Instances and attendees go in through the content resolver by their CalendarContract
        // URIs, not through this object's insert.
        getContext().getContentResolver().insert(CalendarContract.Instances.CONTENT_URI, instance);
        ContentValues attendee = new ContentValues();
        attendee.put("event_id", eventId);
        attendee.put("attendeeName", "Anna Nowak");
        attendee.put("attendeeEmail", "anna@example.com");
        getContext().getContentResolver().insert(CalendarContract.Attendees.CONTENT_URI, attendee);
        return eventId;
    }

    /**
     * Updates every instance row of the event, and keeps dtend equal to end as addMeeting writes
     * it.
     */
    void moveMeeting(long eventId, long begin, long end) {
        ContentValues values = new ContentValues();
        values.put("begin", begin);
        values.put("end", end);
        values.put("dtend", end);
        update(CalendarContract.Instances.CONTENT_URI, values, "event_id = ?", new String[]{String.valueOf(eventId)});
    }
}
