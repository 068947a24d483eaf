package ai.edward.assistant.persistence.dao

import ai.edward.assistant.models.room.CalendarEvent
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CalendarDao {

	@Insert
	suspend fun insertCalendarEvents(vararg events: CalendarEvent): LongArray

	@Update
	suspend fun updateCalendarEvents(vararg events: CalendarEvent): Int

	@Delete
	suspend fun deleteCalendarEvents(vararg events: CalendarEvent): Int

	@Query("SELECT * FROM calendarevent")
	suspend fun getCalendarEvents(): List<CalendarEvent>

	@Query("SELECT COUNT (*) FROM calendarevent WHERE updated > :timestamp")
	suspend fun countEntriesByTimestamp(timestamp: Long): Long

	/**
	 * Pages on a strict updated > timestamp. If the limit cuts through a run of equal updated
	 * values, the page is extended to the end of that run, so restarting from the last row's value skips nothing.
	 */
	@Query("SELECT * FROM calendarevent WHERE updated > :timestamp AND updated <= (SELECT MAX(updated) FROM (SELECT updated FROM calendarevent WHERE updated > :timestamp ORDER BY updated LIMIT :limit)) ORDER BY updated")
	suspend fun getEntriesByTimestamp(timestamp: Long, limit: Int): List<CalendarEvent>

}
