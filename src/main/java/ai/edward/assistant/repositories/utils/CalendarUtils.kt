/*
 * Connects the app's stored calendar data to the platform calendar provider and to scenario
 * scheduling. Stored events and meeting timeline events are read through repositories and turned
 * into plain maps or lists. Attendees are read from the provider, grouped by event id and then
 * written back onto each event. Scheduler entries are passed one by one to ScenarioUtils, to start
 * or cancel scenarios. Some helpers block the caller with runBlocking until the repository
 * returns.
 */
package ai.edward.assistant.repositories.utils

import ai.edward.assistant.models.other.calendar.AttendeeMap
import ai.edward.assistant.models.room.CalendarEvent
import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.models.room.TimelineEvent
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.persistence.dao.CalendarDao
import ai.edward.assistant.repositories.CalendarRepository
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.canRead

import android.Manifest.permission
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract.Attendees

import com.elvishew.xlog.XLog
import com.google.common.collect.Lists

import kotlinx.coroutines.runBlocking

object CalendarUtils {
    const val TAG = "CalendarUtils"

    /**
     * Blocks until all stored events are loaded. Events whose instanceEventId is null are dropped.
     * If two events share an id, associateBy keeps the later one.
     */
    fun getCalendarEventsFromAppDb(context: Context): MutableMap<String, CalendarEvent> {
        val calendarDao: CalendarDao = AssistantDatabase.getDatabase(context).calendarDao
        val calendarRepository = CalendarRepository(calendarDao)
        return runBlocking {
            // The cast in mapKeys cannot fail because null keys are filtered out just before it.
            calendarRepository.getAllCalendarEvents().associateBy { it.instanceEventId }
                .filter { it.key != null }.mapKeys { it.key as String }.toMutableMap()
        }
    }

    fun getMeetingTimelineEvents(timelineRepository: TimelineRepository, event: CalendarEvent): List<TimelineEvent> {
        // If the start date does not parse as a Long, or the entry id is null, an empty list is
        // returned and the repository is never queried.
        val startDate = Utils.safeParseLong(event.startDate) ?: return emptyList()
        val calendarEntryId = event.calendarEntryId ?: return emptyList()
        return runBlocking {
            timelineRepository.getMeetingTimelineEvents(
                calendarEntryId, startDate
            )
        }
    }

    fun cancelSchedulers(context: Context, schedulerEntries: MutableList<SchedulerEntry>) {
        schedulerEntries.forEach {
            ScenarioUtils.cancelScenarioStart(context, it)
        }
    }

    fun setNewSchedulers(context: Context, schedulerEntries: MutableList<SchedulerEntry>) {
        schedulerEntries.forEach {
            ScenarioUtils.scheduleScenarioStart(context, it)
        }
    }

    fun setNewSchedulersOnCurrentThread(context: Context, schedulerEntries: MutableList<SchedulerEntry>) {
        schedulerEntries.forEach {
            ScenarioUtils.scheduleScenarioOnCurrentThread(context, it)
        }
    }

    /**
     * Searches title, description and attendee text joined by spaces, and returns the first number
     * found or an empty string if there is none.
     */
    fun getRefPhoneNumberFromEvent(context: Context, title: String, description: String, attendeeMap: String): String {
        val phoneNumbers = Utils.findPhoneNumbersInText(context, "${title} ${description} $attendeeMap")
        return if (phoneNumbers.isNotEmpty()) phoneNumbers.first() else ""
    }

    /**
     * Works like the phone lookup, but for email addresses, and returns an empty string when none
     * is found.
     */
    fun getRefEmailFromEvent(title: String, description: String, attendeeMap: String): String {
        val emails = Utils.findEmailsInText("${title} ${description} $attendeeMap")
        return if (emails.isNotEmpty()) emails.first() else ""
    }

    fun addAttendeesToCalendarEvents(context: Context, calendarEvents: MutableList<CalendarEvent>) {
        // Ids are turned into strings so they match the event id strings read from the provider. A
        // null calendarEntryId becomes the text "null".
        val eventIds = calendarEvents.map { it.calendarEntryId.toString() }.toMutableList()
        val attendees = readAttendees(context, eventIds)
        calendarEvents.forEach {
            val attendeeList = attendees[it.calendarEntryId.toString()]
            // Events with no attendee rows keep their current attendee fields. Events that have
            // rows get the map, its string form, and hasAttendeeData set to "1" or "0" depending
            // on whether the map has entries.
            attendeeList?.apply {
                it.attendeesList = this.toString()
                it.attendeeMap = this
                it.hasAttendeeData = if (this.getAll().isNotEmpty()) "1" else "0"
            }
        }
    }

    fun readAttendees(
        context: Context,
        eventIds: List<String>,
    ): Map<String, AttendeeMap> {
        val attendees: MutableMap<String, AttendeeMap> = HashMap()

        // Without READ_CALENDAR the method returns an empty map, so callers see events with no
        // attendees instead of an error.
        if (!PermissionUtil.checkIfPermissionGranted(context, permission.READ_CALENDAR)) {
            XLog.Log.e(TAG, "No permission to read attendees.")

            return attendees
        }


        val projection: Array<String> = arrayOf(
            Attendees._ID,
            Attendees.EVENT_ID,
            Attendees.ATTENDEE_NAME,
            Attendees.ATTENDEE_EMAIL
        )
        // Attendees are queried in batches of 500 event ids
        val partitions = Lists.partition(eventIds, 500)
        // Each batch builds one placeholder per id, so three ids give "event_id IN (?, ?, ?)", and
        // the ids are bound as selection arguments. For example, 1200 ids become batches of 500,
        // 500 and 200.
        for (partition in partitions) {
            val selectionBuilder = StringBuilder("${Attendees.EVENT_ID} IN (")
            for (i in partition.indices) {
                if (i > 0) selectionBuilder.append(", ")
                selectionBuilder.append("?")
            }
            selectionBuilder.append(")")
            // The cursor is declared outside the try so the finally block can close it, even when
            // the query throws or returns null.
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    Attendees.CONTENT_URI,
                    projection,
                    selectionBuilder.toString(),
                    partition.toTypedArray(),
                    "${Attendees._ID} ASC"
                )
                if (cursor != null && cursor.canRead()) {
                    while (cursor.moveToNext()) {
                        val eventId =  cursor.getString(cursor.getColumnIndex(Attendees.EVENT_ID))
                        // The first row for an event creates a new map, and later rows add to that
                        // same map. Because of the _ID ASC sort, attendees are added in provider
                        // id order.
                        val attendeeList: AttendeeMap = attendees[eventId] ?: AttendeeMap("")
                        val name =  cursor.getString(cursor.getColumnIndex(Attendees.ATTENDEE_NAME))
                        val email = cursor.getString(cursor.getColumnIndex(Attendees.ATTENDEE_EMAIL))
                        attendeeList.add(
                            email,
                            name
                        )
                        // Storing the map here is what registers a newly created map. For a map
                        // that already exists, it stores the same object again.
                        attendees[eventId] = attendeeList
                    }
                }
            } finally {
                Utils.closeQuietly(cursor)
            }
        }
        // Event ids with no attendee rows are absent from the result, which is why callers get
        // null for them.
        return attendees
    }
}
