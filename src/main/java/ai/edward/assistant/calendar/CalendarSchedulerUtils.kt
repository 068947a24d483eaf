/*
 * Rebuilds calendar-driven alarms. It reads non-all-day event instances from the Android calendar
 * provider for a window running from now to a couple of days ahead, and turns each event into up
 * to four scheduler entries. It then compares those entries with the not-yet-fired calendar
 * entries, cancels the stale ones and sets only those not already scheduled.
 * scheduleCalendarAlarmsForNextDay drives the whole path: permission and calendar-selection
 * checks, the instances query, entry building with its parameter map, the list diff, and a local
 * broadcast of whether a meeting is running now. Each run also records its time and duration in
 * default shared preferences and reports runs of two minutes or more to the backend.
 */
package ai.edward.assistant.calendar

import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.fcm.InstantMessageType
import ai.edward.assistant.fcm.MyFcmSender
import ai.edward.assistant.models.room.CalendarEvent
import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.repositories.utils.CalendarUtils
import ai.edward.assistant.scheduler.SchedulerUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.app.ApplicationUtilsImpl
import ai.edward.assistant.utils.canRead

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.SystemClock
import android.provider.CalendarContract
import android.util.Base64

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog
import com.google.gson.Gson

object CalendarSchedulerUtils {

    const val TAG = "CalendarSchedulerUtils"

    private const val READ_CALENDAR_EVENTS_AHEAD_IN_DAYS = 2

    /**
     * Main calendar events schedule method which will schedule proper alarms.
     */
    @Synchronized
    fun scheduleCalendarAlarmsForNextDay(context: Context) {

        // @Synchronized on an object member locks on the object itself, so overlapping calls run
        // one after another instead of diffing against the same old entries at once.
        if(!canScheduleAlarms(context)) {
            return
        }

        // The not-fired entries are read first so that every early exit below can still cancel
        // them; an interrupt during the read ends the run without touching any alarm.
        val oldCalendarSchedulers = try {
            SchedulerUtils.getNotFiredCalendarSchedulerEntries(context).filterNotNull().toMutableList()
        } catch (e: InterruptedException) {
            XLog.Log.e(
                TAG, "scheduleCalendarAlarmsForNextDay: interrupted, exiting. " + XLog.Log.getStackTraceString(e)
            )
            return
        }

        val permissionIsgranted = PermissionUtil.isAllowedToReadCalendar(context)
        // Without calendar permission, each previously scheduled calendar entry that has not fired
        // is cancelled, so no alarm for an unreadable event remains.
        if(!permissionIsgranted) {
            XLog.Log.d(TAG, "Not allowed to read calendar - clear all calendar scheduler entries.")
            CalendarUtils.cancelSchedulers(context, oldCalendarSchedulers)
            return
        }

        val calendarIdsToRead = MyCalendarImport.getCalendarIdsToRead(context)
        // An empty calendar selection is treated like a missing permission: all pending calendar
        // entries are cancelled.
        if(calendarIdsToRead.isEmpty()) {
            XLog.Log.e(TAG, "No calendar selected to read from - clear all calendar scheduler entries.")
            CalendarUtils.cancelSchedulers(context, oldCalendarSchedulers)
            return
        }

        XLog.Log.d(TAG, "Schedule calendar alarms for next day.")
        // elapsedRealtime is monotonic and does not move with wall-clock changes, so the measured
        // duration stays valid if the user changes the time during the run.
        val operationStartTime = SystemClock.elapsedRealtime()
        val prefs =  PreferenceManager.getDefaultSharedPreferences(context)
        // Read once per run and passed to every event's parameter map as the lead time used when
        // the event does not carry its own.
        val defaultBeforeMeetingTriggerTime = getDefaultBeforeMeetingTriggerTime(context)

        val newCalendarSchedulers = ArrayList<SchedulerEntry>()

        val calendarEvents = getCurrentCalendarEvents(context, calendarIdsToRead)
        // Runs before entries are built, because getParametersMapForCalendarEvent reads
        // calendarEvent.attendeeMap when it looks for a reference phone number and email.
        CalendarUtils.addAttendeesToCalendarEvents(context, calendarEvents)
        val inMeeting = isCurrentlyInMeeting(calendarEvents)

        // Seeds the id sequence. The first call returns the current time, and each later call
        // returns at least the previous id plus 5. Each event uses its id +1 to +4, so two events
        // never share a created-time value.
        var lastScheduleId = 0L
        for(currentEvent in calendarEvents) {
            lastScheduleId = getNewCurrentScheduleId(lastScheduleId)
            newCalendarSchedulers.addAll(
                createSchedulerEntries(context, currentEvent, defaultBeforeMeetingTriggerTime, lastScheduleId)
            )
        }

        // After this call, the old list holds only entries with no equal new entry, and the new
        // list holds only entries that are not yet scheduled. Alarms whose event did not change
        // are left as they are.
        removeSameSchedulersFromLists(oldCalendarSchedulers, newCalendarSchedulers)

        // Stale entries are cancelled before the new set is written.
        CalendarUtils.cancelSchedulers(context, oldCalendarSchedulers)

        // Set schedulers on the current thread, fall back to the asynchronous variant when interrupted
        try {
            CalendarUtils.setNewSchedulersOnCurrentThread(context, newCalendarSchedulers)
        } catch (e: InterruptedException){
            XLog.Log.e(
                TAG, "Interrupted while setting new schedules: " + XLog.Log.getStackTraceString(e)
            )
            CalendarUtils.setNewSchedulers(context, newCalendarSchedulers)
            // Re-sets the interrupt flag cleared by the catch, so code further up still sees that
            // the thread was interrupted.
            Thread.currentThread().interrupt()
        }

        // One of the two intents is sent on every successful run, so listeners get the current
        // meeting state even when no schedule changed.
        val localIntent = if(inMeeting) {
            Intent("ai.edward.assistant.meetingStarted")
        } else {
            Intent("ai.edward.assistant.meetingFinished")
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent)

        val operationTime = SystemClock.elapsedRealtime() - operationStartTime

        // Two separate edits, each applied asynchronously; readers may briefly see the new date
        // with the previous duration.
        prefs.edit()
            .putLong("LastCalendarAlarmScheduleDate", System.currentTimeMillis()).apply()
        prefs.edit()
            .putLong("LastCalendarAlarmScheduleDuration", operationTime).apply()

        XLog.Log.d(TAG, "OperationTime (calendar events check duration): " + operationTime)
        // Only durations of 120000 ms or more lead to a backend message.
        reportCalendarCheckDuration(context, operationTime)
    }

    /**
     * Reads the scenario setting "profile.beforeMeetingScenarioTriggerTime" and falls back to the
     * default trigger time constant.
     */
    private fun getDefaultBeforeMeetingTriggerTime(context: Context): Long {
        val defaultBeforeMeetingTriggerTime = Utils.getLongSettingFromScenarioContext(
            context,
            "profile.beforeMeetingScenarioTriggerTime", AssistantPreferences.DEFAULT_BEFORE_MEETING_SCENARIO_TRIGGER_TIME
        )
        return defaultBeforeMeetingTriggerTime
    }

    fun canScheduleAlarms(context: Context): Boolean {
        // Onboarding must be complete and the initial import must be done before any calendar
        // alarm is touched.
        val onboardingComplete = Utils.isOnboardingCompleted(context) && AppState.isInitialImportCompleted
        if(!onboardingComplete) {
            XLog.Log.d(TAG, "Not allowed to schedule alarms!")
        }

        return onboardingComplete
    }

    /**
     * Returns the events in the cursor's event_id order. It returns an empty list when the cursor
     * can't be read. If a checked exception occurs, it returns the events read up to that point.
     * The finally block closes the cursor on every path, including the rethrow.
     */
    private fun getCurrentCalendarEvents(context: Context, calendarIds: ArrayList<Int>): ArrayList<CalendarEvent> {

        val calEvents = ArrayList<CalendarEvent>()
        var eventsCursor: Cursor? = null

        try {
            val endDateTime = ApplicationUtilsImpl.getTimeForDaysAhead(READ_CALENDAR_EVENTS_AHEAD_IN_DAYS)
            eventsCursor = getCursorForCalendarInstanceEvents(context, endDateTime, calendarIds)
            // The query helper returns null on missing permission, empty ids or a query error, and
            // this check decides whether the cursor is read at all.
            if(!eventsCursor.canRead()) {
                return calEvents
            }
            XLog.Log.d(TAG, "Main events to be processed: " + eventsCursor!!.count + " ")

            // Loop through cursor
            while (eventsCursor.moveToNext()) {
                // Rows that readCalendarEventFromCursor returns as null are skipped rather than
                // ending the loop.
                val calEvent = CheckCalendarChangesService.readCalendarEventFromCursor(
                    context, context.contentResolver,
                    eventsCursor, false
                ) ?: continue
                calEvents.add(calEvent)
            }
        } catch (e: RuntimeException) {
            // Runtime exceptions propagate to the caller; only checked exceptions are logged and
            // swallowed below.
            throw e
        } catch (e: Exception) {
            XLog.Log.d(TAG, "Exception in scheduleCalendarAlarmsForNextDay: " + e + ", Stack trace: " + XLog.Log.getStackTraceString(e))
        } finally {
            Utils.closeQuietly(eventsCursor)
        }
        return calEvents
    }

    private fun getCursorForCalendarInstanceEvents(context: Context, endCalDate: Long, calendarIdsList: ArrayList<Int>): Cursor? {
        // Repeats the caller's permission and selection checks, so this query never runs without
        // them.
        val accessGranted = PermissionUtil.isAllowedToReadCalendar(context)
        if(!accessGranted) {
            XLog.Log.d(TAG, "Not allowed to read calendar, return null cursor.")
            return null
        }

        if(calendarIdsList.isEmpty()) {
            XLog.Log.e(TAG, "No calendar selected to read from, return null cursor.")
            return null
        }

        var instancesCursor: Cursor? = null
        try {
            // The window starts at the current time. The Instances URI carries the begin and end
            // millis as its last two path segments, which the provider uses to expand recurring
            // events into instances.
            val beginDateTime = System.currentTimeMillis()

            // Construct the query with the desired date range.
            val selection = buildCalendarEventsSelection(calendarIdsList)
            // Argument order must follow the placeholder order produced by
            // buildCalendarEventsSelection.
            val selectionArgs = buildCalendarEventsSelectionArgs(calendarIdsList, endCalDate, beginDateTime)

            val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
            ContentUris.appendId(builder, beginDateTime)
            ContentUris.appendId(builder, endCalDate)
            instancesCursor = context.contentResolver.query(
                builder.build(),
                CheckCalendarChangesService.CALENDAR_EVENTS_INSTANCES_PROJECTION, selection, selectionArgs, "event_id ASC"
            )
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error reading cursor for calendar event instances: " + XLog.Log.getStackTraceString(e))
        } finally {
            // Returning from finally hands back whatever instancesCursor holds. When the query throws, that
            // is null and the exception goes no further.
            return instancesCursor
        }
    }

    /**
     * Builds one "calendar_id = ?" term per id, joined by OR, then adds the all-day and end-time
     * filters. For ids [3, 7] it yields "(calendar_id = ? OR calendar_id = ?) AND allDay  != ? AND
     * (( dtend BETWEEN ? AND ?) OR (dtend IS NULL))". Rows with a null dtend pass regardless of
     * the window.
     */
    fun buildCalendarEventsSelection(calendarIdsList: ArrayList<Int>): String {
        val builder = StringBuilder("(")
        for (i in calendarIdsList.indices) {
            builder.append("calendar_id = ?")
            if (i != calendarIdsList.lastIndex) {
                builder.append(" OR ")
            }
        }
        builder.append(")")
        val calendarIdsSelection =  builder.toString()

        return "$calendarIdsSelection AND allDay  != ? AND" +
                " (( dtend BETWEEN ? AND ?) OR (dtend IS NULL))"
    }

    /**
     * Fills the ids first, then "1" to exclude all-day rows, then the window bounds. For ids [3,
     * 7], begin B and end E it gives ["3", "7", "1", "B", "E"], five arguments for five
     * placeholders.
     */
    fun buildCalendarEventsSelectionArgs(calendarIdsList: ArrayList<Int>, endCalDate: Long, beginDateTime: Long): Array<String?> {
        val selectionArgs = arrayOfNulls<String>(calendarIdsList.size + 3)
        for (i in calendarIdsList.indices) {
            selectionArgs[i] = calendarIdsList[i].toString()
        }
        selectionArgs[selectionArgs.size - 3] = "1" // is all day
        selectionArgs[selectionArgs.size - 2] = beginDateTime.toString()
        selectionArgs[selectionArgs.size - 1] = endCalDate.toString()

        return selectionArgs
    }

    /**
     * Mutates both lists in place. For old {A, B} and new {B, C}, old becomes {A} to cancel and
     * new becomes {C} to schedule, while B stays scheduled. Each pass compares every pair of
     * entries.
     */
    fun removeSameSchedulersFromLists(oldCalendarSchedulers: MutableList<SchedulerEntry>, newCalendarSchedulers: MutableList<SchedulerEntry>) {
        XLog.Log.d(TAG, "Schedulers to cancel, before removing same, count: " +  oldCalendarSchedulers.size)
        XLog.Log.d(TAG, "Schedulers to schedule, before removing same, count: " + newCalendarSchedulers.size)

        // The copy is needed because the old list is trimmed first. Without it, entries in the new
        // list that match old ones would find nothing left to match and would be scheduled again.
        val tmpOldSchedulersList = ArrayList<SchedulerEntry>(oldCalendarSchedulers)
        oldCalendarSchedulers.removeAll {
                notFiredEntry -> newCalendarSchedulers.any { entry ->
            schedulersAreEqual(entry, notFiredEntry)
        }
        }
        newCalendarSchedulers.removeAll {
                currentEntry -> tmpOldSchedulersList.any { entry ->
            schedulersAreEqual(entry, currentEntry)
        }
        }

        XLog.Log.d(TAG, "Schedulers to cancel count: " + oldCalendarSchedulers.size)
        XLog.Log.d(TAG, "Schedulers to schedule count: " + newCalendarSchedulers.size)
    }

    private fun isCurrentlyInMeeting(calendarEvents: MutableList<CalendarEvent>): Boolean {
        val currentTime = System.currentTimeMillis()
        for(calEvent in calendarEvents) {
            // A date that doesn't parse becomes -1. A missing end therefore never counts as
            // ongoing, while a missing start counts as already started.
            val startTime = Utils.safeParseLong(calEvent.startDate) ?: -1L
            val endTime = Utils.safeParseLong(calEvent.endDate) ?: -1L
            if(startTime <= currentTime && currentTime < endTime) {
                return true
            }
        }

        return false
    }

    /**
     * Builds the entries for one event. Start and finish alarms are made only for events with
     * attendees or events created by the app package. Before-meeting and after-meeting alarms are
     * made for any event with parsable dates. Created-time ids are scheduleId +1 to +4, and every
     * trigger id ends with the instance id, so instances of a recurring event stay distinct.
     */
    fun createSchedulerEntries(context: Context, calendarEvent: CalendarEvent,
        defaultBeforeMeetingTrigger: Long, scheduleId: Long): MutableList<SchedulerEntry> {
        val schedulerEntries = ArrayList<SchedulerEntry>()

        val extractArgs = getParametersMapForCalendarEvent(context, calendarEvent, defaultBeforeMeetingTrigger)
        val instanceIdPost = "_" + Utils.checkForStringNull(calendarEvent.instanceEventId)
        val currentTime = System.currentTimeMillis()
        // The parameter map is built first, but an event whose start or end does not parse gets no
        // entries at all.
        val startDateTime = calendarEvent.startDate?.toLongOrNull() ?: return schedulerEntries
        val endDateTime = calendarEvent.endDate?.toLongOrNull() ?: return schedulerEntries
        val hasAttendees = ("1" == calendarEvent.hasAttendeeData)
        val isCustomAppMeeting = (calendarEvent.customAppPackage == "ai.edward.assistant.app")

        if(hasAttendees || isCustomAppMeeting) {
            // Only the start alarm is skipped when its time has passed; the finish and
            // after-meeting alarms are added without a time check.
            if (startDateTime > currentTime) {
                // Add meeting start scheduler entry
                schedulerEntries.add(
                    SchedulerEntry.Builder().alarmCreatedTime(scheduleId + 1).scenarioName(
                        "alarmContextMeetingStart").alarmWakeUpTime(
                        startDateTime
                    ).source("client").triggerId(
                        "alarmContextMeetingStart" + instanceIdPost
                    ).build()
                )
            }

            // Add meeting finish scheduler entry
            schedulerEntries.add(
                SchedulerEntry.Builder().alarmCreatedTime(scheduleId + 2).scenarioName(
                    "alarmContextMeetingFinish"
                ).alarmWakeUpTime(endDateTime).source("client").triggerId(
                    "alarmContextMeetingFinish" + instanceIdPost
                ).build()
            )
        }

        // getParametersMapForCalendarEvent always writes this key from a Long, so the parse
        // succeeds and the default here is not reached for maps built by that method.
        val beforeMeetingScenarioTriggerTime = extractArgs["params.eventReminderTime"]?.toLong() ?: AssistantPreferences.DEFAULT_BEFORE_MEETING_SCENARIO_TRIGGER_TIME

        // Set m-beforemeeting scheduler
        val startScenarioTime = startDateTime - beforeMeetingScenarioTriggerTime
        if(startScenarioTime > currentTime) {
            // Add m-beforemeeting scheduler entry
            schedulerEntries.add(
                SchedulerEntry.Builder().alarmCreatedTime(scheduleId + 3).scenarioName(
                    "m-beforemeeting"
                ).alarmWakeUpTime(startScenarioTime).scenarioParameters(extractArgs).source(
                    "client").triggerId(
                    "m-beforemeeting" + instanceIdPost
                ).build()
            )
        }

        // Set m-aftermeeting scheduler
        val afterMeetingStartTime = endDateTime
        // Add m-aftermeeting scheduler entry
        schedulerEntries.add(
            SchedulerEntry.Builder().alarmCreatedTime(scheduleId + 4).scenarioName(
                "m-aftermeeting"
            ).alarmWakeUpTime(afterMeetingStartTime).scenarioParameters(extractArgs).source(
                "client").triggerId(
                "m-aftermeeting" + instanceIdPost
            ).build()
        )

        return schedulerEntries
    }

    /**
     * Copies the event's fields into string parameters, using checkForStringNull on each nullable
     * value. It derives a reference phone number, a reference email, and Yes/No flags for
     * app-created and organizer events. The reminder time is the caller's default unless the
     * event's custom app URI carries its own value.
     */
    fun getParametersMapForCalendarEvent(
        context: Context, calendarEvent: CalendarEvent,
        defaultBeforeMeetingTimeParam: Long
    ): HashMap<String, String> {
        var defaultBeforeMeetingTime = defaultBeforeMeetingTimeParam
        val parametersArgs = HashMap<String, String>()

        val eventTitle = Utils.checkForStringNull(calendarEvent.title)
        val eventDescription = Utils.checkForStringNull(calendarEvent.description)
        val eventUri = Utils.checkForStringNull(calendarEvent.customAppUri)
        val eventAppPackage = Utils.checkForStringNull(calendarEvent.customAppPackage)
        // The attendee map's toString() text is what the phone and email lookups search, together
        // with the title and description.
        val eventAttendeesJson = calendarEvent.attendeeMap.toString()

        parametersArgs["params.eventTitle"] = eventTitle
        parametersArgs["params.startDate"] = Utils.checkForStringNull(calendarEvent.startDate)
        parametersArgs["params.endDate"] = Utils.checkForStringNull(calendarEvent.endDate)
        parametersArgs["params.duration"] = Utils.checkForStringNull(calendarEvent.duration)
        parametersArgs["params.location"] = Utils.checkForStringNull(calendarEvent.eventLocation)
        parametersArgs["params.ownerAccount"] = Utils.checkForStringNull(calendarEvent.ownerAccount)
        parametersArgs["params.hasAttendee"] = Utils.checkForStringNull(calendarEvent.hasAttendeeData)
        parametersArgs["params.eventId"] =  Utils.checkForStringNull(calendarEvent.calendarEntryId.toString())
        parametersArgs["params.instanceEventId"] = Utils.checkForStringNull(calendarEvent.instanceEventId)
        parametersArgs["params.desc"] = eventDescription
        parametersArgs["params.customAppUri"] = eventUri
        parametersArgs["params.isRecurring"] = Utils.checkForStringNull(calendarEvent.eventIsRecurring)
        parametersArgs["params.eventOrganizer"] = Utils.checkForStringNull(calendarEvent.organizer)

        val refPhoneNumber = CalendarUtils.getRefPhoneNumberFromEvent(context, eventTitle, eventDescription, eventAttendeesJson)
        val refEmail = CalendarUtils.getRefEmailFromEvent(eventTitle, eventDescription, eventAttendeesJson)
        val isCreatedByAppCall = "Yes".takeIf { eventAppPackage == "ai.edward.assistant.app" } ?: "No"
        // Compares the raw values, so an event with both owner and organizer null is marked "Yes".
        val isOrganizer = "Yes".takeIf { calendarEvent.ownerAccount == calendarEvent.organizer } ?: "No"

        try {
            // The custom app URI is read as Base64-encoded JSON. Any decode or parse failure is
            // logged, and so is a reminder value that is not a String, which fails the cast. In
            // each of these cases the default reminder time is kept.
            val uriStr = String(Base64.decode(eventUri, Base64.DEFAULT));
            if(uriStr.isNotEmpty()) {
                val uriMap = Gson().fromJson(uriStr, HashMap::class.java)
                if(uriMap != null && uriMap.containsKey("params.eventReminderTime")) {
                    val eventTriggerTime = uriMap["params.eventReminderTime"] as String
                    // The override is taken only when the value parses as a Long; otherwise the
                    // default stays without a log entry.
                    if(Utils.safeParseLong(eventTriggerTime) != null) {
                        defaultBeforeMeetingTime = eventTriggerTime.toLong()
                    }
                }
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Invalid app uri format, eventId: " + calendarEvent.calendarEntryId);
        }

        parametersArgs["params.eventReminderTime"] = defaultBeforeMeetingTime.toString()
        parametersArgs["params.refPhoneNumber"] = refPhoneNumber
        parametersArgs["params.refEmail"] = refEmail
        parametersArgs["params.isCreatedByAssistant"] = isCreatedByAppCall
        parametersArgs["params.isOrganizer"] = isOrganizer

        return parametersArgs
    }

    /**
     * Returns the later of the current time and the previous id plus 5. With the time at 1000 and
     * a previous id of 1000, it returns 1005. Events then use 1001 to 1004 and 1006 to 1009, which
     * do not overlap.
     */
    private fun getNewCurrentScheduleId(lastScheduleId: Long): Long {
        var currentScheduleTime = System.currentTimeMillis()
        val newTime = lastScheduleId + 5
        if (newTime > currentScheduleTime) {
            currentScheduleTime = newTime
        }
        return currentScheduleTime
    }

    private fun reportCalendarCheckDuration(context: Context?, operationTime: Long) {
        // With no context, nothing is reported.
        if (context == null) {
            return
        }

        // 120000 ms is two minutes; shorter runs are only logged by the caller.
        if (operationTime >= 120000L) {
            XLog.Log.d(TAG, "Reporting long operation time: " + operationTime)

            // inform backend
            val eventSeverityData = HashMap<String, String>()
            eventSeverityData["longCalendarAlarmsSchedule"] = operationTime.toString()
            MyFcmSender.getInstance().sendInstantMessage(eventSeverityData, InstantMessageType.DEVICE_REPORT)
        }
    }


    /**
     * alarmCreatedTime is not compared. New entries always get fresh created-time
     * ids, so comparing it would make no entry ever match.
     */
    internal fun schedulersAreEqual(entry: SchedulerEntry, oldEntry: SchedulerEntry): Boolean {
        // Because scenarioParameters is compared, a change in any event detail held in the
        // parameter map, such as the title or the reminder time, makes the old entry be cancelled
        // and a new one be scheduled.
        return entry.scenarioName == oldEntry.scenarioName
                && entry.triggerId == oldEntry.triggerId
                && entry.alarmWakeUpTime == oldEntry.alarmWakeUpTime
                && entry.scenarioParameters == oldEntry.scenarioParameters
                && entry.alreadyFired == oldEntry.alreadyFired
                && entry.scenarioStartKey == oldEntry.scenarioStartKey
                && entry.canceled == oldEntry.canceled
                && entry.source == oldEntry.source
                && entry.runMode == oldEntry.runMode
                && entry.rescheduledCount == oldEntry.rescheduledCount
                && entry.priority == oldEntry.priority
                && entry.categories == oldEntry.categories

    }
}
