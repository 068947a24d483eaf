/*
 * Wraps CalendarDao for calendar events. The timestamp-based paging and count reads block the
 * calling thread with runBlocking, so callers outside coroutines can use them. The other calls are
 * suspend functions that pass straight through to the DAO, and only getAllCalendarEvents rebuilds
 * each event's attendeeMap from its attendeesList.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.models.other.calendar.AttendeeMap
import ai.edward.assistant.models.room.CalendarEvent
import ai.edward.assistant.persistence.dao.CalendarDao
import kotlinx.coroutines.runBlocking

class CalendarRepository(private val calendarDao: CalendarDao){
    companion object {
        const val TAG = "CalendarRepository"
    }

    /**
     * Blocks the calling thread until the DAO query completes.
     */
    fun getEntriesByTimestamp(timestamp: Long, limit: Int): List<CalendarEvent> = runBlocking {
        calendarDao.getEntriesByTimestamp(timestamp, limit)
    }

    fun countEntriesByTimestamp(timestamp: Long): Long = runBlocking {
        calendarDao.countEntriesByTimestamp(timestamp)
    }

    suspend fun getAllCalendarEvents(): List<CalendarEvent> {
        // apply returns the same list after it fills in attendeeMap on each event, so callers get
        // populated events, and an empty list comes back unchanged.
        return calendarDao.getCalendarEvents().apply {
            forEach {
                it.attendeeMap = AttendeeMap(it.attendeesList)
            }
        }
    }

    suspend fun insert(vararg calendarEvent: CalendarEvent): LongArray = calendarDao.insertCalendarEvents(*calendarEvent)

    suspend fun delete(vararg calendarEvent: CalendarEvent): Int = calendarDao.deleteCalendarEvents(*calendarEvent)

    suspend fun update(vararg calendarEvent: CalendarEvent): Int = calendarDao.updateCalendarEvents(*calendarEvent)
}
