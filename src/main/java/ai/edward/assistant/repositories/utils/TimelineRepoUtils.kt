/*
 * Lets callers outside coroutines use the suspend timeline repository: each function runs one or
 * more repository calls inside runBlocking, so the calling thread waits until the database work
 * finishes and then gets the result directly. Functions that take a Context build a new
 * TimelineRepository over the database's timeline DAO on every call, while the others use a
 * repository the caller passes in. Queries return minimal rows, which
 * convertTimelineEventsMinimalToRenderEvents turns into conversation-layer events by parsing each
 * stored payload as a protobuf TimelineEvent. Deletion is soft: rows are marked deleted, and the
 * functions return how many rows were marked.
 */
package ai.edward.assistant.repositories.utils

import ai.edward.assistant.api.TimelineEvent as TimelineEventProto
import ai.edward.assistant.models.room.TimelineEvent
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent as ConversationTimelineEvent
import ai.edward.assistant.utils.Utils

import android.content.Context

import com.elvishew.xlog.XLog

import kotlinx.coroutines.runBlocking

object TimelineRepoUtils {
    const val TAG = "TimelineRepoUtils"


    @Throws(InterruptedException::class)
    fun setTimelineEventDeleted(context: Context, timelineEventId: String): Int {
        val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
        val timelineRepository = TimelineRepository(timelineDao)
        // If Utils.safeParseLong returns null, the function returns 0 before touching the
        // database, so a bad id looks the same to callers as an id that matched no row.
        val parsedId = Utils.safeParseLong(timelineEventId) ?: return 0
        val rowsAffected =  runBlocking {
            timelineRepository.markDeletedByIds(arrayListOf(parsedId))
        }
        return rowsAffected
    }

    /**
     * Targets rows by reference id plus event type instead of by row id, and returns the
     * repository's count of marked rows.
     */
    @Throws(InterruptedException::class)
    fun setTimelineEventDeleted(context: Context, refId: Long, eventType: String): Int {
        val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
        val timelineRepository = TimelineRepository(timelineDao)
        return runBlocking {
            timelineRepository.markDeletedByRefIdAndEventType(refId, eventType)
        }
    }

    /**
     * The vararg is spread back into the repository's vararg insert, and the returned array is
     * passed through unchanged.
     */
    fun insert(timelineRepository: TimelineRepository, vararg event: TimelineEvent): LongArray {
        return runBlocking { timelineRepository.insert(*event) }
    }

    /**
     * Returns the repository's update count unchanged.
     */
    fun update(timelineRepository: TimelineRepository, vararg event: TimelineEvent): Int {
        return runBlocking { timelineRepository.update(*event) }
    }

    /**
     * Loads minimal rows of one event type and converts them inside the same blocking call, so a
     * payload that fails to parse throws out of this function.
     */
    fun getTimelineEventsByEventType(
        timelineRepository: TimelineRepository, eventType: String
    ): List<ConversationTimelineEvent> {
        return runBlocking {
            convertTimelineEventsMinimalToRenderEvents(
                timelineRepository.getMinimalEventsByEventType(eventType)
            )
        }
    }

    fun getMinimalEventsByCreatedTimeAndEventType(
        timelineRepository: TimelineRepository,
        createdTime: Long,
        eventType: String
    ): List<TimelineEventMinimal> {
        return runBlocking {
            timelineRepository.getMinimalEventsByCreatedTimeAndEventType(createdTime, eventType)
        }
    }

    fun getMinimalEventsByRefIdAndEventType(
        timelineRepository: TimelineRepository,
        refId: Long,
        eventType: String
    ): List<TimelineEventMinimal> {
        return runBlocking {
            timelineRepository.getMinimalEventsByRefIdAndEventType(refId, eventType)
        }
    }

    fun getMinimalEventsByUUID(
        timelineRepository: TimelineRepository,
        uuid: String
    ): List<TimelineEventMinimal> {
        return runBlocking { timelineRepository.getMinimalEventsByUUID(uuid) }
    }

    fun clearCrmEvents(context: Context): Int {
        return runBlocking {
            val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
            val timelineRepository = TimelineRepository(timelineDao)
            // The stored event type is matched against the enum constant's name string, which is
            // "CRM_EVENT".
            val rowsMarked = timelineRepository.markDeletedByEventType(
                TimelineEventProto.EventType.CRM_EVENT.name
            )
            XLog.Log.d(TAG, "clearCrmEvents: marked as deleted = $rowsMarked")
            rowsMarked
        }
    }

    fun clearTimeline(context: Context): Int {
        return runBlocking {
            val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
            val timelineRepository = TimelineRepository(timelineDao)
            // Marks every timeline row, whatever its type, and returns the count.
            val rowsMarked = timelineRepository.markAllAsDeleted()
            XLog.Log.d(TAG, "clearTimeline: marked as deleted = $rowsMarked")
            rowsMarked
        }
    }

    /**
     * Phone numbers and emails default to null, and they are handed on as given, so the repository
     * decides how a null filter narrows the query.
     */
    @Throws(InterruptedException::class)
    fun getReferencedTimelineEvents(
        context: Context,
        normalizedNumbers: List<String>? = null,
        emails: List<String>? = null,
        limit: Int
    ): List<ConversationTimelineEvent> {
        return runBlocking {
            val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
            val timelineRepository = TimelineRepository(timelineDao)
            convertTimelineEventsMinimalToRenderEvents(
                timelineRepository.getMinimalReferencedEvents(
                    normalizedNumbers,
                    emails,
                    limit
                )
            )
        }
    }

    /**
     * The time bounds, the type list and the limit go to the repository unchanged, so the
     * repository alone defines whether the bounds are inclusive.
     */
    fun getTimelineEventsFromRange(
        context: Context,
        eventTypes: List<String>,
        minTime: Long,
        maxTime: Long,
        limit: Int
    ): List<ConversationTimelineEvent> {
        return runBlocking {
            val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
            val timelineRepository = TimelineRepository(timelineDao)
            convertTimelineEventsMinimalToRenderEvents(
                timelineRepository.getMinimalEventsFromTimeRange(
                    eventTypes,
                    minTime,
                    maxTime,
                    limit
                )
            )
        }
    }

    /**
     * A null uuid, phone-number string or email string becomes an empty string, and a null deleted
     * flag becomes false. A null eventData is parsed as an empty byte array, which gives a default
     * TimelineEvent with no fields set. Malformed bytes make parseFrom throw, which stops the
     * whole mapping.
     */
    fun convertTimelineEventsMinimalToRenderEvents(
        list: List<TimelineEventMinimal>
    ): List<ConversationTimelineEvent> {
        return list.map { minimal ->
            ConversationTimelineEvent(
                minimal.id,
                minimal.uuid ?: "",
                minimal.referencePhoneNumbers ?: "",
                minimal.referenceEmails ?: "",
                minimal.deleted ?: false,
                TimelineEventProto.parseFrom(minimal.eventData ?: byteArrayOf())
            )
        }
    }

    fun markTimelineEventsAsDeleted(
        context: Context, idList: List<Long>
    ): Int {
        return runBlocking {
            val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
            val timelineRepository = TimelineRepository(timelineDao)
            var totalDeleted = 0
            // Ids go to the repository in chunks of at most 500 and the counts are added up. For
            // example, 1,200 ids make three calls of 500, 500 and 200. An empty list makes no
            // calls and returns 0.
            idList.chunked(500).forEach { chunk ->
                totalDeleted += timelineRepository.markDeletedByIds(chunk)
            }
            XLog.Log.d(TAG, "Timeline events marked as deleted: $totalDeleted")
            totalDeleted
        }
    }

    fun getFirstInteractionCreatedTime(context: Context): Long? {
        return runBlocking {
            val timelineDao = AssistantDatabase.getDatabase(context).timelineDao
            val timelineRepository = TimelineRepository(timelineDao)
            // A null result from the repository is returned as null.
            timelineRepository.getFirstInteractionCreatedTime()
        }
    }
}
