/*
 * Reads and writes timeline events through the injected TimelineDao, which is the only state the
 * class keeps. Most methods pass their arguments straight to the DAO. Keyword search and lookups
 * of events by phone number or email instead build raw SQL strings, wrap them in SimpleSQLiteQuery
 * and run them through the DAO's query-by-raw-SQL methods, either as a Flowable or as a one-shot
 * suspend call. insertOrUpdate combines the update and insert wrappers, and two wrappers block on
 * suspend DAO calls so they can be used from non-coroutine code.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.api.TimelineEvent
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.persistence.dao.TimelineDao
import android.database.DatabaseUtils
import android.text.TextUtils
import androidx.sqlite.db.SimpleSQLiteQuery
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking

class TimelineRepository(private val timelineDao: TimelineDao) {
    fun getEventsForTypesAndTriggerId(eventTypes: List<String>, triggerIds: List<String>): Flowable<List<TimelineEventMinimal>> {
        return timelineDao.getEventsForTypesAndTriggerId(eventTypes = eventTypes, triggerIds = triggerIds)
    }

    fun getEventsForTriggerId(triggerIds: List<String>): Flowable<List<TimelineEventMinimal>> {
        return timelineDao.getEventsForTriggerId(triggerIds = triggerIds)
    }

    /**
     * Returns events at or before timestamp, newest first, and narrows them by keyword when query
     * yields tokens. A null query falls back to the DAO's fixed query. An empty string is still
     * treated as a search: it splits into one empty token whose pattern "%%" matches any non-null
     * extracted_keywords.
     */
    fun getEventsOlderOrEqualThan(timestamp: Long, limit: Int, query: String? = null): Flowable<List<TimelineEventMinimal>>? {
        val queryForExtractedKeywordsSearch = getQueryForExtractedKeywordsSearch(
            searchQuery = query,
            limit = limit,
            timestamp = timestamp,
            findOlderOrEqual = true
        )
        return if (queryForExtractedKeywordsSearch.isNullOrEmpty()) {
            timelineDao.getEventsOlderOrEqualThan(timestamp = timestamp, limit = limit)
        } else {
            timelineDao.getFlowableMinimalEventsByQuery(SimpleSQLiteQuery(queryForExtractedKeywordsSearch))
        }
    }

    /**
     * Mirror of getEventsOlderOrEqualThan with a strictly-later start_time bound, so one timestamp
     * never returns the same row from both methods.
     */
    fun getEventsNewerThan(timestamp: Long, limit: Int, query: String? = null): Flowable<List<TimelineEventMinimal>>? {
        val queryForExtractedKeywordsSearch = getQueryForExtractedKeywordsSearch(
            searchQuery = query,
            limit = limit,
            timestamp = timestamp,
            findOlderOrEqual = false
        )
        return if (queryForExtractedKeywordsSearch.isNullOrEmpty()) {
            timelineDao.getEventsNewerThan(timestamp = timestamp, limit = limit)
        } else {
            timelineDao.getFlowableMinimalEventsByQuery(SimpleSQLiteQuery(queryForExtractedKeywordsSearch))
        }
    }

    /**
     * Produces null only when searchQuery is null. Otherwise every one of the first 50
     * space-separated tokens must occur as a substring of extracted_keywords, and the conditions
     * are ANDed. For example, "lunch bob" becomes extracted_keywords LIKE '%lunch%' AND
     * extracted_keywords LIKE '%bob%'. Repeated spaces create empty tokens whose '%%' matches any
     * non-null value.
     */
    private fun getQueryForExtractedKeywordsSearch(searchQuery: String?, limit: Int, timestamp: Long, findOlderOrEqual: Boolean): String? {
        val tokens = searchQuery?.split(" ")?.take(50)
        if (tokens.isNullOrEmpty()) {
            return null
        }
        val query = StringBuilder()
        tokens.forEach { token ->
            if (query.isEmpty()) {
                query.append("extracted_keywords LIKE ")
            } else {
                query.append(" AND extracted_keywords LIKE ")
            }
            // appendValueToSql writes the value as a quoted, escaped SQL string literal. Any % or
            // _ typed inside a token still acts as a LIKE wildcard.
            DatabaseUtils.appendValueToSql(query, "%$token%")
        }
        // The timestamp and, below, the limit are numeric, so they are interpolated directly
        // rather than quoted.
        val condition = if(findOlderOrEqual) "start_time <= ${timestamp}" else "start_time > ${timestamp}"
        // Hidden events and soft-deleted rows (deleted = '1') are excluded, and the keyword group
        // is parenthesised so its ANDs stay separate from the other filters.
        return "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline WHERE hidden_event = '0' AND (deleted IS NULL OR NOT deleted = '1') AND $condition AND ($query) ORDER BY start_time DESC LIMIT ${limit}"
    }

    /**
     * Observable variant: the same SQL as getMinimalReferencedEvents, returned as a Flowable
     * instead of a one-shot list.
     */
    fun getReferencedTimelineEvents(normalizedNumbers: List<String>? = null, emails: List<String>? = null, limit: Int): Flowable<List<TimelineEventMinimal>> {
        val query = SimpleSQLiteQuery(getQueryForReferencedEvents(normalizedNumbers = normalizedNumbers, emails = emails, limit = limit))
        return timelineDao.getFlowableMinimalEventsByQuery(query)
    }

    suspend fun getMinimalReferencedEvents(normalizedNumbers: List<String>? = null, emails: List<String>? = null, limit: Int): List<TimelineEventMinimal> {
        val query = SimpleSQLiteQuery(getQueryForReferencedEvents(normalizedNumbers = normalizedNumbers, emails = emails, limit = limit))
        return timelineDao.getMinimalEventsByQuery(query)
    }


    /**
     * Builds a query for events whose reference columns hold a given number or email. Those
     * columns are read as "||"-separated lists, and each value matches as the whole field, the
     * first element, a middle element or the last element. For example, the field "111||222||333"
     * matches number "222" through '%||222||%'. Inside a quoted literal, "||" is plain text, not
     * concatenation.
     */
    private fun getQueryForReferencedEvents(normalizedNumbers: List<String>? = null, emails: List<String>? = null, limit: Int): String {
        val normalizedNumbersCondition =
            if (normalizedNumbers != null) {
                val filteredNumbers = normalizedNumbers.filter {
                    it.isNotEmpty()
                }
                val escapedNumbers = filteredNumbers.mapNotNull {
                    DatabaseUtils.sqlEscapeString(it)
                }
                // Filtering happens before the check, so a list made only of empty strings
                // produces no condition, exactly like a null list.
                if (filteredNumbers.isNotEmpty()) {
                    StringBuilder().apply {
                        // The IN list catches exact whole-field matches, and the LIKE patterns
                        // added per number catch membership in a multi-value field.
                        append("(reference_phone_numbers IN (${TextUtils.join(",", escapedNumbers)})")
                        filteredNumbers.forEach {
                            append(" OR reference_phone_numbers LIKE ")
                            DatabaseUtils.appendValueToSql(this, "$it||%")
                            append(" OR reference_phone_numbers LIKE ")
                            DatabaseUtils.appendValueToSql(this, "%||$it||%")
                            append(" OR reference_phone_numbers LIKE ")
                            DatabaseUtils.appendValueToSql(this, "%||$it")
                        }
                        append(")")
                    }.toString()
                } else {
                    ""
                }
            } else {
                ""
            }
        // Same construction as the phone-number condition, applied to reference_emails.
        val emailsCondition =
            if (emails != null) {
                val filteredEmails = emails.filter {
                    it.isNotEmpty()
                }
                val escapedEmails = filteredEmails.mapNotNull {
                    DatabaseUtils.sqlEscapeString(it)
                }
                if (filteredEmails.isNotEmpty()) {
                    StringBuilder().apply {
                        append("(reference_emails IN (${TextUtils.join(",", escapedEmails)})")
                        filteredEmails.forEach {
                            append(" OR reference_emails LIKE ")
                            DatabaseUtils.appendValueToSql(this, "$it||%")
                            append(" OR reference_emails LIKE ")
                            DatabaseUtils.appendValueToSql(this, "%||$it||%")
                            append(" OR reference_emails LIKE ")
                            DatabaseUtils.appendValueToSql(this, "%||$it")
                        }
                        append(")")
                    }.toString()
                } else {
                    ""
                }
            } else {
                ""
            }

        // When both conditions exist, an event matches if it references either a number or an
        // email. When neither exists, the fallback keeps only rows with a negative _id, rather
        // than returning every event of the allowed types.
        val eventReferenceCondition = if (normalizedNumbersCondition.isNotEmpty() && emailsCondition.isNotEmpty()) {
            "AND (${normalizedNumbersCondition} OR ${emailsCondition})"
        } else if (normalizedNumbersCondition.isNotEmpty()) {
            "AND ${normalizedNumbersCondition}"
        } else if (emailsCondition.isNotEmpty()) {
            "AND ${emailsCondition}"
        } else {
            "AND _id < 0"
        }
        // Only these six event types can appear in referenced-event results. Their names are
        // escaped into quoted literals for the IN list.
        val eventTypes: List<String?> = listOf(TimelineEvent.EventType.CALL.name, TimelineEvent.EventType.MEETING.name, TimelineEvent.EventType.NOTE.name, TimelineEvent.EventType.REMINDER.name, TimelineEvent.EventType.SMS.name, TimelineEvent.EventType.MMS.name).map {
            DatabaseUtils.sqlEscapeString(it)
        }
        return "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline WHERE event_type IN (${TextUtils.join(",", eventTypes)}) AND hidden_event = '0' AND (deleted IS NULL OR NOT deleted = '1') ${eventReferenceCondition} ORDER BY start_time DESC LIMIT $limit"
    }

    suspend fun getMinimalEventsByTypeAndStartTime(eventType: String, minStartTime: Long) =
        timelineDao.getMinimalEventsByTypeAndStartTime(eventType = eventType, minStartTime = minStartTime)

    suspend fun getMinimalEventsByCreatedTimeAndEventType(createdTime: Long, eventType: String) =
        timelineDao.getMinimalEventsByCreatedTimeAndEventType(createdTime = createdTime, eventType = eventType)

    suspend fun getMinimalEventsByEventType(eventType: String) =
        timelineDao.getMinimalEventsByEventType(eventType = eventType)

    suspend fun getMinimalEventsByRefIdAndEventType(refId: Long, eventType: String) =
        timelineDao.getMinimalEventsByRefIdAndEventType(refId = refId, eventType = eventType)

    suspend fun getMinimalEventsByRefIdAndEventType(refIdList: List<Long>, eventType: String): List<TimelineEventMinimal> =
        timelineDao.getMinimalEventsByRefIdAndEventType(refIdList = refIdList, eventType = eventType)

    suspend fun getMinimalEventsByUUID(uuid: String) =
        timelineDao.getMinimalEventsByUUID(uuid = uuid)

    suspend fun getMinimalEventsFromTimeRange(eventTypes: List<String>, minTime: Long, maxTime: Long, limit: Int): List<TimelineEventMinimal> =
        timelineDao.getMinimalEventsFromTimeRange(minTime = minTime, maxTime = maxTime, limit = limit, eventTypes = eventTypes)

    /**
     * runBlocking holds the calling thread until the suspend DAO call finishes. Interrupting that
     * thread surfaces as the declared InterruptedException.
     */
    @Throws(InterruptedException::class)
    fun getEntriesByTimestamp(timestamp: Long, limit: Int): MutableList<TimelineEventMinimal> =
        runBlocking { timelineDao.getEntriesByTimestamp(timestamp = timestamp, limit = limit) }

    /**
     * Blocking count counterpart of getEntriesByTimestamp, with the same threading behaviour.
     */
    @Throws(InterruptedException::class)
    fun countEntriesByTimestamp(timestamp: Long): Long =
        runBlocking { timelineDao.countEntriesByTimestamp(timestamp = timestamp) }

    suspend fun getTimelineEventsByRefIdAndEventType(refId: Long, eventType: String): List<ai.edward.assistant.models.room.TimelineEvent> =
        timelineDao.getTimelineEventsByRefIdAndEventType(refId = refId, eventType = eventType)

    suspend fun getTimelineEventsByUUID(uuid: String) =
        timelineDao.getTimelineEventsByUUID(uuid = uuid)

    suspend fun getMeetingTimelineEvents(eventId: Long, startTime: Long) =
        timelineDao.getMeetingTimelineEvents(eventId = eventId, startTime = startTime)

    /**
     * Returns the earliest created time among events of type INTERACTION, as reported by the DAO.
     */
    suspend fun getFirstInteractionCreatedTime(): Long =
        timelineDao.getFirstCreatedTimeByEventType(eventType = TimelineEvent.EventType.INTERACTION.name)

    suspend fun insert(vararg timelineEvent: ai.edward.assistant.models.room.TimelineEvent): LongArray =
        timelineDao.insertTimelineEvents(*timelineEvent)

    suspend fun delete(vararg timelineEvent: ai.edward.assistant.models.room.TimelineEvent) =
        timelineDao.deleteTimelineEvents(*timelineEvent)

    suspend fun markDeletedByRefIdAndEventType(refId: Long, eventType: String) =
        timelineDao.markDeletedByRefIdAndEventType(refId = refId, eventType = eventType)

    /**
     * An empty id list returns 0 rows affected without calling the DAO at all.
     */
    suspend fun markDeletedByIds(ids: List<Long>): Int {
        return if (ids.isEmpty()) {
            0
        } else {
            timelineDao.markDeletedByIds(ids)
        }
    }

    suspend fun markDeletedByEventType(eventType: String) =
        timelineDao.markDeletedByEventType(eventType = eventType)

    suspend fun markAllAsDeleted() =
        timelineDao.markAllAsDeleted()

    /**
     * insertOrUpdate reads the DAO result passed back here as the number of rows changed.
     */
    suspend fun update(vararg timelineEvent: ai.edward.assistant.models.room.TimelineEvent) =
        timelineDao.updateTimelineEvents(*timelineEvent)

    suspend fun insertOrUpdate(vararg timelineEvent: ai.edward.assistant.models.room.TimelineEvent){
        // Each event is updated on its own and is inserted only when it matched no existing row.
        timelineEvent.forEach { event ->
            val updatedRowsCount = update(event)
            // A zero count is the only case that leads to an insert. Events are processed one at a
            // time in argument order, so a later event in the same call can update a row that an
            // earlier one inserted.
            if(updatedRowsCount == 0)
                insert(event)
        }
    }

    companion object {
        const val TAG = "TimelineRepository"
    }
}
