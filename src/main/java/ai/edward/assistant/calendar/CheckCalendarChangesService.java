/*
 * Keeps the app database and its MEETING timeline events in step with the device calendar, through
 * a background job queued by enqueueWork or through direct calls. onHandleWork drops a request if
 * the app is not initialized, if alarms can't be scheduled, or if a user-visible request comes too
 * soon after the last check. checkCalendarChanges then reads device instances for the chosen
 * calendars, loads the stored events and hands both to applyChanges, which writes calendar rows
 * and calls saveMeetingToTimeline for each change. updateCalendarEventInstant runs the same read,
 * compare and write path for one event id. Both hold CHECK_LOCK, and the full check records its
 * time in preferences that onHandleWork reads for throttling.
 */
package ai.edward.assistant.calendar;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.api.Meeting;
import ai.edward.assistant.api.TimelineEvent;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.fcm.InstantMessageType;
import ai.edward.assistant.fcm.MyFcmSender;
import ai.edward.assistant.models.other.calendar.AttendeeMap;
import ai.edward.assistant.models.room.CalendarEvent;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.repositories.CalendarRepository;
import ai.edward.assistant.repositories.RepoHelpersKt;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.repositories.utils.CalendarUtils;
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.ApplicationUtilsImpl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.CalendarContract.Instances;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.MyJobIntentService;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Brings the app's copy of the device calendar up to date: the event instances of the calendars
 * the user reads from, within a window around today, are compared with the app database. New and
 * changed instances are stored with a fresh timestamp (so the sync sends them) and get a MEETING
 * timeline event; instances gone from the device are stored as deleted and their timeline events
 * marked deleted.
 */
public class CheckCalendarChangesService extends MyJobIntentService {

    /**
     * Tag for every log line written here.
     */
    public static final String TAG = "CheckCalendarChangesService";

    /**
     * Intent extra key that carries the userVisibleRequest flag from enqueueWork to onHandleWork;
     * a missing extra reads as false.
     */
    public static final String SERVICE_REQUEST_USER_VISIBLE = "ai.edward.assistant.USER_VISIBLE_REQUEST";

    /**
     * Every enqueue from this class uses this one job id.
     */
    private static final int JOB_ID = AssistantPreferences.JOB_ID_CHECK_CALENDAR_CHANGES_SERVICE;

    /**
     * The checked window: from local midnight this many days back to local midnight this many days
     * ahead.
     */
    private static final int CHECK_DAYS_BACK = 7;
    /**
     * With 7 days back and 30 ahead, the checked window spans 37 days around today.
     */
    private static final int CHECK_DAYS_AHEAD = 30;

    /**
     * Default of 20 s in milliseconds, used when the preference CalendarCheckShortTimeLimit is
     * unset; a user-visible request within this time of the last check is dropped.
     */
    private static final long DEFAULT_CHECK_SHORT_TIME_LIMIT = 20000L;
    /**
     * Default of 120 s for CalendarCheckMediumTimeLimit; reportLongCheck reports any check that
     * takes at least this long.
     */
    private static final long DEFAULT_CHECK_MEDIUM_TIME_LIMIT = 120000L;

    /**
     * Checks and single-event updates never run at the same time.
     */
    private static final Object CHECK_LOCK = new Object();

    /**
     * Columns read from CalendarContract.Instances; readCalendarEventFromCursor finds them by name.
     */
    public static final String[] CALENDAR_EVENTS_INSTANCES_PROJECTION = new String[]{
            Instances.EVENT_ID,
            Instances.BEGIN,
            Instances.END,
            Instances.TITLE,
            Instances.DESCRIPTION,
            Instances.EVENT_LOCATION,
            Instances.ALL_DAY,
            Instances.ORGANIZER,
            Instances.HAS_ATTENDEE_DATA,
            Instances.RRULE,
            Instances.RDATE,
            Instances.ACCESS_LEVEL,
            Instances.CALENDAR_ID,
            Instances.OWNER_ACCOUNT,
            Instances.CUSTOM_APP_PACKAGE,
            Instances.CUSTOM_APP_URI
    };

    /**
     * userVisibleRequest is true when a screen showing the calendar asks (main screen, date
     * picker). Such requests are skipped when the last check is younger than
     * CalendarCheckShortTimeLimit; requests caused by calendar changes always run.
     */
    public static void enqueueWork(@Nullable Context context, boolean userVisibleRequest) {
        // A null context is logged and ignored rather than thrown, so callers may pass one from a
        // component that is already gone.
        if (context == null) {
            XLog.Log.e(TAG, "Cannot check calendar changes - context is null!");
            return;
        }
        XLog.Log.d(TAG, "Received start command, userVisibleRequest: " + userVisibleRequest);
        Intent intent = new Intent(context, CheckCalendarChangesService.class);
        intent.putExtra(SERVICE_REQUEST_USER_VISIBLE, userVisibleRequest);
        // Hands the intent to the job queue; the work itself runs later in onHandleWork.
        enqueueWork(context, CheckCalendarChangesService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Until app state is initialized the request is dropped, not retried, so a later enqueue
        // has to start the check.
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet!");
            return;
        }
        Context context = getApplicationContext();
        // Returns without logging when alarms can't be scheduled, so neither a check nor an update
        // of LastCalendarChangesCheckDate happens.
        if (!CalendarSchedulerUtils.INSTANCE.canScheduleAlarms(context)) {
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Only user-visible requests are throttled; a request without the extra counts as
        // change-driven and always goes ahead.
        if (intent.getBooleanExtra(SERVICE_REQUEST_USER_VISIBLE, false)) {
            long shortTimeLimit = prefs.getLong("CalendarCheckShortTimeLimit", DEFAULT_CHECK_SHORT_TIME_LIMIT);
            // With no stored date the default of 0 makes the gap huge, so the check runs. Example
            // with the 20000 ms default: a last check 5000 ms ago gives 0 <= 5000 < 20000, so the
            // request is skipped, while one 25000 ms ago runs.
            long sinceLastCheck = System.currentTimeMillis() - prefs.getLong("LastCalendarChangesCheckDate", 0L);
            // A last check date in the future (clock moved back) does not block.
            if (sinceLastCheck >= 0 && sinceLastCheck < shortTimeLimit) {
                XLog.Log.d(TAG, "Calendar checked " + sinceLastCheck + " ms ago - skipping.");
                return;
            }
        }
        // May wait on CHECK_LOCK while another check or a single-event update is running.
        checkCalendarChanges(context);
    }

    /**
     * Compares the device calendar with the app database and stores the differences; also usable
     * outside the service (e.g. by the sync).
     */
    public static void checkCalendarChanges(Context context) {
        // Neither early return writes LastCalendarChangesCheckDate, so the next user-visible
        // request is not throttled by them.
        if (!PermissionUtil.isAllowedToReadCalendar(context)) {
            XLog.Log.d(TAG, "Not allowed to read calendar - not checking.");
            return;
        }
        // With no calendar chosen there is nothing to query, and no stored event is marked deleted
        // either.
        ArrayList<Integer> calendarIds = MyCalendarImport.getCalendarIdsToRead(context);
        if (calendarIds.isEmpty()) {
            XLog.Log.d(TAG, "No calendar selected to read from - not checking.");
            return;
        }
        // Holding the lock across read, compare and write stops two checks from both seeing the
        // same new instance and inserting it twice, and keeps updateCalendarEventInstant from
        // interleaving its writes.
        synchronized (CHECK_LOCK) {
            // elapsedRealtime measures the duration, so a wall-clock change during the check does
            // not distort it.
            long operationStartTime = SystemClock.elapsedRealtime();
            // The bounds are computed once and used both for the device query and for choosing
            // which stored events may be marked deleted, so both sides cover the same span.
            long windowBegin = ApplicationUtilsImpl.INSTANCE.getTimeForDaysAhead(-CHECK_DAYS_BACK);
            long windowEnd = ApplicationUtilsImpl.INSTANCE.getTimeForDaysAhead(CHECK_DAYS_AHEAD);

            String selection = CalendarSchedulerUtils.INSTANCE.buildCalendarEventsSelection(calendarIds);
            // The order of these arguments must match the placeholders written by
            // buildCalendarEventsSelection.
            String[] selectionArgs = CalendarSchedulerUtils.INSTANCE.buildCalendarEventsSelectionArgs(calendarIds, windowEnd, windowBegin);
            List<CalendarEvent> deviceEvents = readInstances(context, windowBegin, windowEnd, selection, selectionArgs);
            // Attendees for all the read events are added in one pass instead of one query per
            // row, which is why readInstances passes false for readAttendees.
            CalendarUtils.INSTANCE.addAttendeesToCalendarEvents(context, deviceEvents);

            // Stored events hold the calendar id as a string, so the ids are converted before they
            // are compared with contains.
            List<String> calendarIdStrings = new ArrayList<>();
            for (Integer calendarId : calendarIds) {
                calendarIdStrings.add(String.valueOf(calendarId));
            }
            // Every stored event is loaded. The full map is the lookup for device instances, and
            // only the filtered list below may be marked deleted.
            Map<String, CalendarEvent> storedEvents = CalendarUtils.INSTANCE.getCalendarEventsFromAppDb(context);
            List<CalendarEvent> storedInWindow = new ArrayList<>();
            for (CalendarEvent storedEvent : storedEvents.values()) {
                // A stored event is a deletion candidate only if its calendar is still read, it is
                // not all-day, and it lies fully inside the window. An event from a calendar the
                // user stopped reading is never marked deleted by this check.
                if (calendarIdStrings.contains(storedEvent.getCalendarId())
                        && !"1".equals(storedEvent.getAllDay())
                        && isInWindow(storedEvent, windowBegin, windowEnd)) {
                    storedInWindow.add(storedEvent);
                }
            }
            // changed counts inserts, updates and deletions together.
            int changed = applyChanges(context, deviceEvents, storedEvents, storedInWindow);

            long operationTime = SystemClock.elapsedRealtime() - operationStartTime;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            // Wall-clock time is stored because onHandleWork subtracts it from
            // System.currentTimeMillis; apply writes the preferences asynchronously.
            prefs.edit()
                    .putLong("LastCalendarChangesCheckDate", System.currentTimeMillis())
                    .putLong("LastCalendarChangesCheckDuration", operationTime)
                    .apply();
            XLog.Log.d(TAG, "Calendar checked: " + deviceEvents.size() + " instances, " + changed + " changes, took " + operationTime + " ms");
            // Runs after the preferences are written and while the lock is still held.
            reportLongCheck(prefs, operationTime);
        }
    }

    /**
     * Reads the given event's instances again right after the app changed it in the device
     * calendar, so the timeline shows the change without waiting for the next check.
     */
    public static void updateCalendarEventInstant(Context context, String eventId) {
        // Rejects ids that are empty or not numeric, for example "abc", because instances are
        // selected by EVENT_ID.
        if (context == null || TextUtils.isEmpty(eventId) || Utils.safeParseLong(eventId) == null) {
            XLog.Log.e(TAG, "Cannot update calendar event - no context or invalid event id: " + eventId);
            return;
        }
        if (!PermissionUtil.isAllowedToReadCalendar(context)) {
            XLog.Log.d(TAG, "Not allowed to read calendar - not updating event.");
            return;
        }
        // Uses the same lock as checkCalendarChanges, so a full check and this update never write
        // at the same time.
        synchronized (CHECK_LOCK) {
            long windowBegin = ApplicationUtilsImpl.INSTANCE.getTimeForDaysAhead(-CHECK_DAYS_BACK);
            long windowEnd = ApplicationUtilsImpl.INSTANCE.getTimeForDaysAhead(CHECK_DAYS_AHEAD);
            // Selects by event id alone within the same window, so every instance of a recurring
            // event in the window is read, whatever its calendar.
            List<CalendarEvent> deviceEvents = readInstances(context, windowBegin, windowEnd,
                    Instances.EVENT_ID + " = ?", new String[]{eventId});
            CalendarUtils.INSTANCE.addAttendeesToCalendarEvents(context, deviceEvents);

            // Loads every stored event even for this one id, because applyChanges looks device
            // instances up by key in the full map.
            Map<String, CalendarEvent> storedEvents = CalendarUtils.INSTANCE.getCalendarEventsFromAppDb(context);
            List<CalendarEvent> storedInWindow = new ArrayList<>();
            for (CalendarEvent storedEvent : storedEvents.values()) {
                // Unlike the full check, neither the calendar selection nor the all-day status
                // limits the candidates. Any stored instance of this event inside the window that
                // the device no longer returns is marked deleted.
                if (storedEvent.getCalendarEntryId() != null
                        && eventId.equals(String.valueOf(storedEvent.getCalendarEntryId()))
                        && isInWindow(storedEvent, windowBegin, windowEnd)) {
                    storedInWindow.add(storedEvent);
                }
            }
            // No preferences are written, so this update does not reset the throttle that
            // onHandleWork uses.
            int changed = applyChanges(context, deviceEvents, storedEvents, storedInWindow);
            XLog.Log.d(TAG, "Calendar event " + eventId + " updated, changes: " + changed);
        }
    }

    /**
     * Reads one instance row; returns null for a row without an event id or begin time. The
     * instance is keyed as "eventId_begin", which stays the same while the instance does not
     * move. readAttendees adds the event's attendees with their own query; callers reading many
     * rows add them in one batch instead (CalendarUtils.addAttendeesToCalendarEvents).
     */
    @Nullable
    public static CalendarEvent readCalendarEventFromCursor(Context context, ContentResolver contentResolver, Cursor cursor, boolean readAttendees) {
        // Columns are found by name, so a cursor without a column yields null for it instead of
        // failing.
        Long eventId = getLong(cursor, Instances.EVENT_ID);
        Long begin = getLong(cursor, Instances.BEGIN);
        // Both values are needed for the instance key; readInstances skips rows that lack them.
        if (eventId == null || begin == null) {
            return null;
        }
        Long end = getLong(cursor, Instances.END);
        String rrule = getString(cursor, Instances.RRULE);
        String rdate = getString(cursor, Instances.RDATE);

        CalendarEvent calendarEvent = new CalendarEvent();
        // Example: event 42 beginning at 3600000 gets the key "42_3600000". Moving that instance
        // changes begin and so the key, and applyChanges then sees one new instance and one
        // missing instance.
        calendarEvent.setInstanceEventId(eventId + "_" + begin);
        calendarEvent.setCalendarEntryId(eventId);
        calendarEvent.setTitle(getString(cursor, Instances.TITLE));
        calendarEvent.setDescription(getString(cursor, Instances.DESCRIPTION));
        calendarEvent.setEventLocation(getString(cursor, Instances.EVENT_LOCATION));
        // Times are stored as decimal strings of milliseconds and parsed back with
        // Utils.safeParseLong.
        calendarEvent.setStartDate(String.valueOf(begin));
        calendarEvent.setEndDate(end != null ? String.valueOf(end) : null);
        calendarEvent.setAllDay(getString(cursor, Instances.ALL_DAY));
        calendarEvent.setOrganizer(getString(cursor, Instances.ORGANIZER));
        calendarEvent.setHasAttendeeData(getString(cursor, Instances.HAS_ATTENDEE_DATA));
        // Set to "1" when either a recurrence rule or recurrence dates are present, otherwise "0".
        calendarEvent.setEventIsRecurring(!TextUtils.isEmpty(rrule) || !TextUtils.isEmpty(rdate) ? "1" : "0");
        // The instance's own length in milliseconds; recurring events hold only an RFC 2445
        // duration in the provider.
        calendarEvent.setDuration(end != null ? String.valueOf(end - begin) : null);
        calendarEvent.setRrule(rrule);
        calendarEvent.setRdate(rdate);
        calendarEvent.setAccessLevel(getString(cursor, Instances.ACCESS_LEVEL));
        calendarEvent.setCalendarId(getString(cursor, Instances.CALENDAR_ID));
        calendarEvent.setOwnerAccount(getString(cursor, Instances.OWNER_ACCOUNT));
        // The Instances table holds no deleted events.
        calendarEvent.setDeleted("0");
        calendarEvent.setCustomAppPackage(getString(cursor, Instances.CUSTOM_APP_PACKAGE));
        calendarEvent.setCustomAppUri(getString(cursor, Instances.CUSTOM_APP_URI));

        // When attendees are found, whether the attendee map is empty overrides the flag read from
        // the row; without a map the flag from the row stays.
        if (readAttendees) {
            // One provider query for this single event id, keyed in the result by the id as a
            // string.
            Map<String, AttendeeMap> attendees = CalendarUtils.INSTANCE.readAttendees(context, Collections.singletonList(String.valueOf(eventId)));
            AttendeeMap attendeeMap = attendees.get(String.valueOf(eventId));
            if (attendeeMap != null) {
                calendarEvent.setAttendeesList(attendeeMap.toString());
                calendarEvent.setAttendeeMap(attendeeMap);
                calendarEvent.setHasAttendeeData(attendeeMap.getAll().isEmpty() ? "0" : "1");
            }
        }
        return calendarEvent;
    }

    /**
     * Reads every instance row that matches the selection between windowBegin and windowEnd.
     * Returns an empty list when the query gives no cursor or is refused.
     */
    private static List<CalendarEvent> readInstances(Context context, long windowBegin, long windowEnd, String selection, String[] selectionArgs) {
        List<CalendarEvent> events = new ArrayList<>();
        ContentResolver contentResolver = context.getContentResolver();
        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes begin and end as two trailing path segments, and the provider
        // expands events into the instances for that range.
        ContentUris.appendId(builder, windowBegin);
        ContentUris.appendId(builder, windowEnd);
        Cursor cursor = null;
        try {
            // Sorted by event id, so the instances of one event come out together.
            cursor = contentResolver.query(builder.build(), CALENDAR_EVENTS_INSTANCES_PROJECTION,
                    selection, selectionArgs, Instances.EVENT_ID + " ASC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Passes false because the caller adds the attendees afterwards in one batch.
                    CalendarEvent calendarEvent = readCalendarEventFromCursor(context, contentResolver, cursor, false);
                    if (calendarEvent != null) {
                        events.add(calendarEvent);
                    }
                }
            }
        } catch (SecurityException e) {
            // On a permission failure the rows read so far are returned, which may be none.
            XLog.Log.e(TAG, "No access to calendar instances: " + XLog.Log.getStackTraceString(e));
        } finally {
            // Closes the cursor on every path, including when the query threw.
            Utils.closeQuietly(cursor);
        }
        return events;
    }

    /**
     * Stores new and changed device instances and marks the stored ones missing from the device as
     * deleted. Returns the number of stored changes.
     */
    private static int applyChanges(Context context, List<CalendarEvent> deviceEvents,
                                    Map<String, CalendarEvent> storedEvents, List<CalendarEvent> storedToCompare) {
        // Repositories are created on each call, over the shared database.
        AssistantDatabase database = AssistantDatabase.Companion.getDatabase(context);
        CalendarRepository calendarRepository = new CalendarRepository(database.getCalendarDao());
        TimelineRepository timelineRepository = new TimelineRepository(database.getTimelineDao());
        int changes = 0;
        // One timestamp for every change in this pass, so all of them carry the same sync time.
        long now = System.currentTimeMillis();

        // Keys of every instance the device returned, used below to find stored instances that
        // have disappeared.
        Set<String> deviceKeys = new HashSet<>();
        for (CalendarEvent deviceEvent : deviceEvents) {
            deviceKeys.add(deviceEvent.getInstanceEventId());
            // Looked up by instance key in the full stored map, so a match outside the deletion
            // candidates still counts as existing.
            CalendarEvent storedEvent = storedEvents.get(deviceEvent.getInstanceEventId());
            if (storedEvent == null) {
                // A fresh timestamp marks the row as changed for the sync.
                deviceEvent.setTimestamp(now);
                long[] ids = RepoHelpersKt.insertToCalendar(calendarRepository, deviceEvent);
                // The new row id is copied back so the timeline meeting refers to it. If the
                // insert gives no id, the event keeps none and the meeting gets 0.
                if (ids.length > 0) {
                    deviceEvent.setId(ids[0]);
                }
                // With no previous state, saveMeetingToTimeline inserts a new timeline event.
                saveMeetingToTimeline(context, timelineRepository, deviceEvent, null);
                changes++;
            } else if (!deviceEvent.equals(storedEvent)) {
                // Keeping the stored row id makes the update overwrite that row instead of adding
                // another one.
                deviceEvent.setId(storedEvent.getId());
                deviceEvent.setTimestamp(now);
                RepoHelpersKt.updateInCalendar(calendarRepository, deviceEvent);
                // The stored state is passed so that the timeline events found for it are updated
                // in place.
                saveMeetingToTimeline(context, timelineRepository, deviceEvent, storedEvent);
                changes++;
            }
        }

        // Only the window-limited candidates are checked, so stored instances the query could not
        // have returned are not taken as deleted.
        for (CalendarEvent storedEvent : storedToCompare) {
            // Rows already marked deleted are skipped, so they are neither rewritten nor counted
            // again.
            if (!deviceKeys.contains(storedEvent.getInstanceEventId()) && !"1".equals(storedEvent.getDeleted())) {
                storedEvent.setDeleted("1");
                storedEvent.setTimestamp(now);
                RepoHelpersKt.updateInCalendar(calendarRepository, storedEvent);
                // The event serves as its own previous state, so its existing timeline events are
                // found and rewritten as deleted.
                saveMeetingToTimeline(context, timelineRepository, storedEvent, storedEvent);
                changes++;
            }
        }
        return changes;
    }

    /**
     * Inserts the event's MEETING timeline event, or updates the ones found for its previous
     * stored state. A deleted event's timeline events are marked deleted.
     */
    private static void saveMeetingToTimeline(Context context, TimelineRepository timelineRepository,
                                              CalendarEvent calendarEvent, @Nullable CalendarEvent previousEvent) {
        // Missing or unparsable numbers go through Utils.checkForLongNull, which yields a plain
        // long for the builders.
        long startTime = Utils.checkForLongNull(Utils.safeParseLong(calendarEvent.getStartDate()));
        long endTime = Utils.checkForLongNull(Utils.safeParseLong(calendarEvent.getEndDate()));
        long duration = Utils.checkForLongNull(Utils.safeParseLong(calendarEvent.getDuration()));
        boolean deleted = "1".equals(calendarEvent.getDeleted());
        // Becomes 0 when the event has no calendar entry id; the same value becomes the timeline
        // refId.
        long calendarEntryId = calendarEvent.getCalendarEntryId() != null ? calendarEvent.getCalendarEntryId() : 0L;
        String title = Utils.checkForStringNull(calendarEvent.getTitle());
        String description = Utils.checkForStringNull(calendarEvent.getDescription());
        String attendeesList = Utils.checkForStringNull(calendarEvent.getAttendeesList());

        // The meeting mirrors the calendar row, with "1" flags turned into booleans and nulls
        // replaced through the Utils.checkFor helpers.
        Meeting meeting = Meeting.newBuilder()
                .setId(calendarEvent.getId() != null ? calendarEvent.getId().intValue() : 0)
                .setCalendarEntryId((int) calendarEntryId)
                .setTitle(title)
                .setDescription(description)
                .setEventLocation(Utils.checkForStringNull(calendarEvent.getEventLocation()))
                .setDtstart(startTime)
                .setDtend(endTime)
                .setAllDay("1".equals(calendarEvent.getAllDay()))
                .setOrganizer(Utils.checkForStringNull(calendarEvent.getOrganizer()))
                .setHasAttendeeData("1".equals(calendarEvent.getHasAttendeeData()))
                .setAttendeesList(attendeesList)
                .setEventIsRecurring("1".equals(calendarEvent.getEventIsRecurring()))
                .setDuration(duration)
                .setRrule(Utils.checkForStringNull(calendarEvent.getRrule()))
                .setRdate(Utils.checkForStringNull(calendarEvent.getRdate()))
                .setAccessLevel(Utils.checkForStringNull(calendarEvent.getAccessLevel()))
                .setCalendarId(Utils.checkForIntNull(Utils.safeParseInt(calendarEvent.getCalendarId())))
                .setOwnerAccount(Utils.checkForStringNull(calendarEvent.getOwnerAccount()))
                .setDeleted(deleted)
                .setTimestamp(Utils.checkForLongNull(calendarEvent.getTimestamp()))
                .setCustomAppPackage(Utils.checkForStringNull(calendarEvent.getCustomAppPackage()))
                .setCustomAppUri(Utils.checkForStringNull(calendarEvent.getCustomAppUri()))
                .setInstanceEventId(Utils.checkForStringNull(calendarEvent.getInstanceEventId()))
                .build();

        // Attendees are searched for phone numbers and emails but left out of the extracted
        // keywords, which use the location instead.
        String keywordsText = title + " " + description + " " + attendeesList;
        // Example: title "Review" with an empty description and location gives "Review" once the
        // trailing spaces are trimmed.
        String extractedKeywords = (title + " " + description + " " + Utils.checkForStringNull(calendarEvent.getEventLocation())).trim();
        String referencePhoneNumbers = TimelineEventsUtilsImpl.INSTANCE.convertPhoneNumbersSetToReferenceString(Utils.findPhoneNumbersInText(context, keywordsText));
        String referenceEmails = TimelineEventsUtilsImpl.INSTANCE.convertEmailsSetToReferenceString(Utils.findEmailsInText(keywordsText));

        // The creation time is the meeting's start rather than now, and the trigger id is drawn at
        // random on every call.
        TimelineEvent timelineEventProto = TimelineEvent.newBuilder()
                .setRefId(calendarEntryId)
                .setCreatedTime(startTime)
                .setAdditionalKeywords("")
                .setExtractedKeywords(extractedKeywords)
                .setSource(TimelineEvent.SourceType.CLIENT)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setDuration(duration)
                .setTimelineUpdatedTimestamp(System.currentTimeMillis())
                .setEventType(TimelineEvent.EventType.MEETING)
                .setRenderType(TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING)
                .setMeeting(meeting)
                .setHiddenEvent(false)
                .setTriggerId(Utils.generateRandomTriggerId())
                .build();

        // The room row copies the proto's fields and also stores the whole proto as bytes. A null
        // id lets the database assign one on insert, and a new UUID is drawn on each call.
        ai.edward.assistant.models.room.TimelineEvent timelineEventRoom = new ai.edward.assistant.models.room.TimelineEvent(null,
                timelineEventProto.getRefId(),
                timelineEventProto.getCreatedTime(),
                timelineEventProto.getAdditionalKeywords(),
                timelineEventProto.getExtractedKeywords(),
                timelineEventProto.getSource().name(),
                timelineEventProto.getStartTime(),
                timelineEventProto.getEndTime(),
                timelineEventProto.getDuration(),
                timelineEventProto.getTimelineUpdatedTimestamp(),
                timelineEventProto.getEventType().name(),
                timelineEventProto.getRenderType().name(),
                timelineEventProto.toByteArray(),
                timelineEventProto.getHiddenEvent(),
                UUID.randomUUID().toString(),
                referencePhoneNumbers,
                referenceEmails,
                deleted,
                timelineEventProto.getTriggerId());

        // Without a previous state nothing is looked up, so a new event always takes the insert
        // path.
        List<ai.edward.assistant.models.room.TimelineEvent> existing = previousEvent != null
                ? CalendarUtils.INSTANCE.getMeetingTimelineEvents(timelineRepository, previousEvent)
                : Collections.emptyList();
        // A deleted event that has no timeline events gets none inserted.
        if (existing.isEmpty()) {
            if (!deleted) {
                try {
                    RepoHelpersKt.insertToTimeline(timelineRepository, timelineEventRoom);
                } catch (InterruptedException e) {
                    XLog.Log.e(TAG, "saveMeetingToTimeline: Interrupted: " + XLog.Log.getStackTraceString(e));
                    // Restores the interrupt flag so the calling thread still sees it.
                    Thread.currentThread().interrupt();
                }
            }
        } else {
            // Rows keep their id and uuid, so references to them stay valid.
            for (ai.edward.assistant.models.room.TimelineEvent existingEvent : existing) {
                // Each existing row gets the new content under its own id, and setUuid then puts
                // the existing uuid back.
                ai.edward.assistant.models.room.TimelineEvent eventToUpdate = timelineEventRoom.javaCopy(existingEvent.getId());
                eventToUpdate.setUuid(existingEvent.getUuid());
                RepoHelpersKt.updateInTimeline(timelineRepository, eventToUpdate);
            }
        }
    }

    /**
     * True when the stored instance lies fully inside the checked window, so a device query of the
     * same window would have returned it.
     */
    private static boolean isInWindow(CalendarEvent calendarEvent, long windowBegin, long windowEnd) {
        // Example: for a window from 1000 to 5000, an instance from 2000 to 4000 is inside and one
        // from 4000 to 6000 is not. A missing or unparsable start or end makes the event count as
        // outside.
        Long start = Utils.safeParseLong(calendarEvent.getStartDate());
        Long end = Utils.safeParseLong(calendarEvent.getEndDate());
        return start != null && end != null && start >= windowBegin && end <= windowEnd;
    }

    private static void reportLongCheck(SharedPreferences prefs, long operationTime) {
        // The limit is read on every call, so a changed preference applies from the next check.
        long mediumTimeLimit = prefs.getLong("CalendarCheckMediumTimeLimit", DEFAULT_CHECK_MEDIUM_TIME_LIMIT);
        if (operationTime >= mediumTimeLimit) {
            XLog.Log.d(TAG, "Reporting long calendar check time: " + operationTime);
            HashMap<String, String> eventSeverityData = new HashMap<>();
            eventSeverityData.put("longCalendarChangesCheck", String.valueOf(operationTime));
            // Sends the duration in milliseconds, for example longCalendarChangesCheck=150000 for
            // a 150000 ms check against the 120000 default.
            MyFcmSender.getInstance().sendInstantMessage(eventSeverityData, InstantMessageType.DEVICE_REPORT);
        }
    }

    @Nullable
    private static String getString(Cursor cursor, String column) {
        // getColumnIndex gives -1 for a column the cursor lacks, and that case returns null just
        // like an SQL NULL.
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) ? cursor.getString(index) : null;
    }

    @Nullable
    private static Long getLong(Cursor cursor, String column) {
        // Follows the same rule as getString, reading a present value with getLong.
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : null;
    }
}
