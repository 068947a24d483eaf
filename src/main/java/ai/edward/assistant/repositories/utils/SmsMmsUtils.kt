/*
 * Reads SMS and MMS records back out of stored timeline events, looked up either by reference id
 * or by a start time, and holds the calling thread until the result is ready. Each lookup asks a
 * TimelineRepository for minimal events filtered by the SMS or MMS event-type name. It then
 * decodes each event's stored bytes into a TimelineEvent on the Default dispatcher and keeps only
 * the sms or mms payload. A failure while decoding is logged and yields an empty list, but errors
 * from the query itself are not caught.
 */
package ai.edward.assistant.repositories.utils

import ai.edward.assistant.api.Mms
import ai.edward.assistant.api.Sms
import ai.edward.assistant.api.TimelineEvent
import ai.edward.assistant.api.TimelineEvent.EventType
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import android.content.Context
import com.elvishew.xlog.XLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object SmsMmsUtils {
    const val TAG = "SmsMmsUtils"

    /**
     * The query runs inside runBlocking, so the caller waits until it returns; these rows are
     * returned still encoded, unlike the list methods below.
     */
    fun getTimelineEventsWithSms(timelineRepository: TimelineRepository, smsId: Long): List<TimelineEventMinimal> {
        return runBlocking {
            timelineRepository.getMinimalEventsByRefIdAndEventType(smsId, EventType.SMS.name)
        }
    }

    fun getTimelineEventsWithMms(timelineRepository: TimelineRepository, mmsId: Long): List<TimelineEventMinimal> {
        return runBlocking {
            timelineRepository.getMinimalEventsByRefIdAndEventType(mmsId, EventType.MMS.name)
        }
    }

    fun getSmsListFromTimelineById(timelineRepository: TimelineRepository, smsId: Long): List<Sms> {
        // Wraps the single id in a one-element list so both overloads share one query and decoding
        // path.
        return getSmsListFromTimelineById(timelineRepository, arrayListOf(smsId))
    }

    fun getSmsListFromTimelineById(timelineRepository: TimelineRepository, smsIdList: List<Long>): List<Sms> {
        return runBlocking {
            val smsList = ArrayList<Sms>()
            val result = timelineRepository.getMinimalEventsByRefIdAndEventType(
                smsIdList,
                EventType.SMS.name
            )
            try {
                // Decoding runs on Dispatchers.Default, so parsing many events does not run on the
                // thread that runBlocking is holding.
                val arrayList = withContext(Dispatchers.Default) {
                    val timelineEventList =
                        result.map { e -> TimelineEvent.parseFrom(e.eventData ?: byteArrayOf()) }
                    // mapNotNull drops events whose sms field is null, so the result can be
                    // shorter than the number of matching rows.
                    timelineEventList.mapNotNull { e -> e.sms }
                }
                // This line runs only after every row has decoded. For example, with three rows
                // where the second fails to parse, the method returns an empty list rather than
                // one or two entries.
                smsList.addAll(arrayList)
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Error parsing SMS list: ${XLog.Log.getStackTraceString(e)}")
            }
            smsList
        }
    }

    fun getMmsListFromTimelineById(timelineRepository: TimelineRepository, mmsId: Long): List<Mms> {
        return getMmsListFromTimelineById(timelineRepository, arrayListOf(mmsId))
    }

    fun getMmsListFromTimelineById(timelineRepository: TimelineRepository, mmsIdList: List<Long>): List<Mms> {
        return runBlocking {
            val mmsList = ArrayList<Mms>()
            val result = timelineRepository.getMinimalEventsByRefIdAndEventType(
                mmsIdList,
                EventType.MMS.name
            )
            try {
                val arrayList = withContext(Dispatchers.Default) {
                    val timelineEventList =
                        result.map { e -> TimelineEvent.parseFrom(e.eventData ?: byteArrayOf()) }
                    // Events without an mms payload are dropped here, as the SMS variant drops
                    // events without sms.
                    timelineEventList.mapNotNull { e -> e.mms }
                }
                mmsList.addAll(arrayList)
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Error parsing MMS list: ${XLog.Log.getStackTraceString(e)}")
            }
            mmsList
        }
    }

    fun getSmsListFromTimelineByStartTime(context: Context, startTime: Long): List<Sms> {
        return runBlocking {
            val smsList = ArrayList<Sms>()
            // A new repository is built on each call from the database obtained through the given
            // Context.
            val timelineRepository = TimelineRepository(AssistantDatabase.getDatabase(context).timelineDao)
            val result = timelineRepository.getMinimalEventsByTypeAndStartTime(
                EventType.SMS.name,
                startTime
            )
            try {
                val arrayList = withContext(Dispatchers.Default) {
                    val timelineEventList =
                        result.map { e -> TimelineEvent.parseFrom(e.eventData ?: byteArrayOf()) }
                    timelineEventList.mapNotNull { e -> e.sms }
                }
                smsList.addAll(arrayList)
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Error parsing SMS list: ${XLog.Log.getStackTraceString(e)}")
            }
            smsList
        }
    }

    /**
     * Filters by event type and start time, just like getSmsListFromTimelineByStartTime, despite
     * the shorter name.
     */
    fun getMmsListFromTimeline(context: Context, startTime: Long): List<Mms> {
        return runBlocking {
            val mmsList = ArrayList<Mms>()
            val timelineRepository = TimelineRepository(AssistantDatabase.getDatabase(context).timelineDao)
            val result = timelineRepository.getMinimalEventsByTypeAndStartTime(
                EventType.MMS.name,
                startTime
            )
            try {
                val arrayList = withContext(Dispatchers.Default) {
                    val timelineEventList =
                        result.map { e -> TimelineEvent.parseFrom(e.eventData ?: byteArrayOf()) }
                    timelineEventList.mapNotNull { e -> e.mms }
                }
                mmsList.addAll(arrayList)
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Error parsing MMS list: ${XLog.Log.getStackTraceString(e)}")
            }
            mmsList
        }
    }
}
