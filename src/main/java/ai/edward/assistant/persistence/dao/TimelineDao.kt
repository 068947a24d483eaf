/*
 * Room DAO for timelineevent rows. Most reads project thirteen columns into TimelineEventMinimal
 * instead of loading whole rows. Deletion is a flag: the mark methods set markedDeleted=1, and no
 * select here filters on it. Marked rows still come back, and readers must check the flag
 * themselves. Flowable methods re-emit whenever the table changes, while suspend methods read
 * once.
 */
package ai.edward.assistant.persistence.dao

import ai.edward.assistant.models.room.TimelineEvent
import ai.edward.assistant.models.room.TimelineEventMinimal
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Update

import androidx.sqlite.db.SupportSQLiteQuery

import io.reactivex.Flowable

@Dao
interface TimelineDao {

	@Insert
	suspend fun insertTimelineEvents(vararg timelineEvents: TimelineEvent): LongArray

	@Update
	suspend fun updateTimelineEvents(vararg timelineEvents: TimelineEvent): Int

	@Delete
	suspend fun deleteTimelineEvents(vararg timelineEvents: TimelineEvent): Int

	/**
	 * Flags every row with no WHERE clause and removes nothing; returns the number of rows
	 * flagged.
	 */
	@Query("UPDATE timelineevent SET markedDeleted=1")
	suspend fun markAllAsDeleted(): Int

	/**
	 * Room expands ids into one bind argument per element, so SQLite's per-statement limit on bind
	 * variables caps the list size.
	 */
	@Query("UPDATE timelineevent SET markedDeleted=1 WHERE timelineEventId IN (:ids)")
	suspend fun markDeletedByIds(ids: List<Long>): Int

	@Query("UPDATE timelineevent SET markedDeleted=1 WHERE refId=:refId AND eventType=:eventType")
	suspend fun markDeletedByRefIdAndEventType(refId: Long, eventType: String): Int

	@Query("UPDATE timelineevent SET markedDeleted=1 WHERE eventType=:eventType")
	suspend fun markDeletedByEventType(eventType: String): Int

	@Query("SELECT * FROM timelineevent WHERE uuid=:uuid")
	suspend fun getTimelineEventsByUUID(uuid: String): List<TimelineEvent>

	/**
	 * The column list must match TimelineEventMinimal's fields; adding a field there means adding
	 * it to every projection here.
	 */
	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE uuid=:uuid")
	suspend fun getMinimalEventsByUUID(uuid: String): List<TimelineEventMinimal>

	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE createdTime=:createdTime AND eventType=:eventType")
	suspend fun getMinimalEventsByCreatedTimeAndEventType(createdTime: Long, eventType: String): List<TimelineEventMinimal>

	/**
	 * Matches the startTime argument against createdTime, not against the startTime column.
	 */
	@Query("SELECT * FROM timelineevent WHERE eventType='calendar' AND refId=:eventId AND createdTime=:startTime")
	suspend fun getMeetingTimelineEvents(eventId: Long, startTime: Long): List<TimelineEvent>

	@Query("SELECT * FROM timelineevent WHERE eventType=:eventType AND refId=:refId")
	suspend fun getTimelineEventsByRefIdAndEventType(refId: Long, eventType: String): List<TimelineEvent>

	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE eventType=:eventType AND refId=:refId")
	suspend fun getMinimalEventsByRefIdAndEventType(refId: Long, eventType: String): List<TimelineEventMinimal>

	/**
	 * observedEntities ties the Flowable to timelineevent, so it re-runs the caller's SQL after
	 * changes to that table. The SQL must yield columns that map onto TimelineEventMinimal.
	 */
	@RawQuery(observedEntities = [TimelineEvent::class])
	fun getFlowableMinimalEventsByQuery(query: SupportSQLiteQuery): Flowable<List<TimelineEventMinimal>>

	/**
	 * List overload of the method above; the refId IN list grows with the number of ids, as with
	 * markDeletedByIds.
	 */
	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE refId IN (:refIdList) AND eventType=:eventType")
	suspend fun getMinimalEventsByRefIdAndEventType(refIdList: List<Long>, eventType: String): List<TimelineEventMinimal>

	/**
	 * One-shot form of the raw query; the caller's SQL carries the same column rule.
	 */
	@RawQuery(observedEntities = [TimelineEvent::class])
	suspend fun getMinimalEventsByQuery(query: SupportSQLiteQuery): List<TimelineEventMinimal>

	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE eventType=:eventType AND createdTime > :minStartTime ORDER BY createdTime")
	suspend fun getMinimalEventsByTypeAndStartTime(eventType: String, minStartTime: Long): List<TimelineEventMinimal>

	/**
	 * Both bounds are exclusive: with minTime 10 and maxTime 20, rows at 10 or 20 are left out.
	 */
	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE eventType IN (:eventTypes) AND createdTime > :minTime AND createdTime < :maxTime ORDER BY createdTime LIMIT :limit")
	suspend fun getMinimalEventsFromTimeRange(eventTypes: List<String>, minTime: Long, maxTime: Long, limit: Int): List<TimelineEventMinimal>

	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE eventType=:eventType ORDER BY createdTime ASC")
	suspend fun getMinimalEventsByEventType(eventType: String): List<TimelineEventMinimal>

	/**
	 * The filter is strict, so a row at exactly timestamp is excluded. Rows come newest first, and
	 * the last one's createdTime is the next cursor.
	 */
	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE createdTime < :timestamp ORDER BY createdTime DESC LIMIT :limit")
	fun getEventsOlderOrEqualThan(timestamp: Long, limit: Int): Flowable<List<TimelineEventMinimal>>

	/**
	 * Ascending and strict; the last row's createdTime can be passed to read the following rows.
	 */
	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE createdTime > :timestamp ORDER BY createdTime ASC LIMIT :limit")
	fun getEventsNewerThan(timestamp: Long, limit: Int): Flowable<List<TimelineEventMinimal>>

	/**
	 * The refId filter takes the triggerIds strings; results come newest first.
	 */
	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE refId IN (:triggerIds) ORDER BY createdTime DESC")
	fun getEventsForTriggerId(triggerIds: List<String>): Flowable<List<TimelineEventMinimal>>

	@Query("SELECT timelineEventId, displayTitle, displayText, uuid, refId, eventType, createdTime, deletedTime, startTime, endTime, priority, categories, markedDeleted FROM timelineevent WHERE refId IN (:triggerIds) AND eventType IN (:eventTypes) ORDER BY createdTime DESC")
	fun getEventsForTypesAndTriggerId(eventTypes: List<String>, triggerIds: List<String>): Flowable<List<TimelineEventMinimal>>

	@Query("SELECT createdTime FROM timelineevent WHERE eventType=:eventType ORDER BY createdTime ASC LIMIT 1")
	suspend fun getFirstCreatedTimeByEventType(eventType: String): Long

	@Query("SELECT COUNT (*) FROM timelineevent WHERE createdTime > :timestamp")
	suspend fun countEntriesByTimestamp(timestamp: Long): Long

	/**
	 * SELECT * is mapped onto TimelineEventMinimal, so columns outside its fields are read and
	 * dropped.
	 */
	@Query("SELECT * FROM timelineevent WHERE createdTime > :timestamp ORDER BY createdTime LIMIT :limit")
	suspend fun getEntriesByTimestamp(timestamp: Long, limit: Int): MutableList<TimelineEventMinimal>

}
