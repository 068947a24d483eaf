/*
 * Runs suspending repository queries from blocking callers by wrapping each one in runBlocking, so
 * the calling thread waits for the database result. Two functions open the database from a Context
 * and build a CallLogRepository on its call-log DAO; the other uses a TimelineRepository passed
 * in. They return a call log's timeline events, whether the last call with a number counts as a
 * callback, and the next record id.
 */
package ai.edward.assistant.repositories.utils

import ai.edward.assistant.api.TimelineEvent
import ai.edward.assistant.calllog.CallType
import ai.edward.assistant.calllog.HelperCallLogImport
import ai.edward.assistant.models.room.CallLog
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.CallLogRepository
import ai.edward.assistant.repositories.TimelineRepository
import android.content.Context
import com.elvishew.xlog.XLog
import kotlinx.coroutines.runBlocking

object CallLogUtils {

  const val TAG = "CallLogUtils"

  /**
   * Returns a list of [TimelineEventMinimal] of a given [CallLog].
   */
  fun getCallLogTimelineEventsToUpdate(
    timelineRepository: TimelineRepository,
    callLog: CallLog
  ): List<TimelineEventMinimal> {
    return runBlocking {
      // A call log without an entry id has no events to match, so an empty list is returned
      // without querying.
      val callLogId = callLog.callLogEntryId ?: return@runBlocking listOf()
      timelineRepository.getMinimalEventsByRefIdAndEventType(callLogId, TimelineEvent.EventType.CALL.name)
    }
  }

  /**
   * Check if the call is a callback.
   */
  @Throws(InterruptedException::class)
  fun checkIfCallback(context: Context, normalizedNumber: String): Boolean {
    return runBlocking {
      AssistantDatabase.getDatabase(context).let { db ->
        val callLogRepository = CallLogRepository(db.callLogDao)
        val lastCall = callLogRepository.getLastCallWithNumber(normalizedNumber)
        if (lastCall != null) {
          val callType = HelperCallLogImport.getCallType(lastCall.type.toString())
          // Missed, rejected or very short incoming last calls count as callbacks
          val callDuration = lastCall.duration ?: 0L
          if (callType == CallType.MISSED ||
              callType == CallType.REJECTED ||
              callType == CallType.INCOMING && callDuration < 5L
          ) {
            XLog.Log.i(TAG, "Last call is callback!")
            return@runBlocking true
          }
        }
        return@runBlocking false
      }
    }
  }

  /**
   * Get the next Call Log Entry Record Id.
   */
  fun getNextCallLogRecordId(context: Context): Long {
    return runBlocking {
      AssistantDatabase.getDatabase(context).let { db ->
        val callLogRepository = CallLogRepository(db.callLogDao)
        val maxId = callLogRepository.getMaxCallLogEntryId()
        // An empty table yields 1, and a maximum id of 41 yields 42.
        maxId?.plus(1) ?: 1
      }
    }
  }

}
