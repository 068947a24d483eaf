package ai.edward.assistant.scheduler

import ai.edward.assistant.repositories.SchedulerRepository
import com.elvishew.xlog.XLog

/**
 * TODO may be we need to remove by timestampToClear and wakeUpTime?
 */
suspend fun clearCanceledSchedulersOlderThanOneDay(repository: SchedulerRepository, timestampToClear: Long): Int {
    // Only canceled entries older than timestampToClear are deleted, and the returned count may be
    // zero.
    val deletedRows = repository.deleteCanceledOlderThan(timestampToClear)
    XLog.Log.d("SchedulerUtils", "clearCanceledSchedulersOlderThanOneDay: deletedRows = $deletedRows")
    return deletedRows
}
