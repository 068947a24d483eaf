package ai.edward.assistant.scheduler

import ai.edward.assistant.repositories.SchedulerRepository
import com.elvishew.xlog.XLog

/**
 * TODO may be we need to remove by timestampToClear and wakeUpTime?
 */
suspend fun clearFiredSchedulersOlderThanOneDay(repository: SchedulerRepository, timestampToClear: Long): Int {
    // Only fired entries older than timestampToClear are deleted, and the returned count may be
    // zero.
    val deletedRows = repository.deleteFiredOlderThan(timestampToClear)
    XLog.Log.d("SchedulerUtils", "clearFiredSchedulersOlderThanOneDay: deletedRows = $deletedRows")
    return deletedRows
}
