/*
 * Writes a scheduler entry back through the repository, matched by id if set or else by uuid,
 * cancels its timeline reminder when alreadyFired is true, and returns the updated row count.
 */
package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository
import ai.edward.assistant.utils.Utils

import android.content.Context

import com.elvishew.xlog.XLog

private const val TAG = "SchedulerUtils"

suspend fun updateSchedulerFiredValue(
    schedulerEntry: SchedulerEntry,
    repository: SchedulerRepository,
    alreadyFired: Boolean,
    context: Context,
): Int {
    // Stays 0 when neither key is usable.
    var updatedRows = 0
    if (schedulerEntry.id != null) {
        updatedRows = repository.update(schedulerEntry)
        XLog.Log.d(TAG, "updateSchedulerFiredValue: updatedRows = $updatedRows")
    } else if (!schedulerEntry.uuid.isNullOrBlank()) {
        updatedRows = repository.update(schedulerEntry, schedulerEntry.uuid!!)
        XLog.Log.d(TAG, "updateSchedulerFiredValue: updatedRows = $updatedRows, uuid: ${schedulerEntry.uuid}")
    } else {
        XLog.Log.e(TAG, "Error updateSchedulerFiredValue, id and uuid are empty")
        Utils.sendCriticalErrorReport("Error updateSchedulerFiredValue, id and uuid are empty")
    }

    // Runs even when no row was updated or both keys were missing.
    if (alreadyFired) {
        SchedulerUtils.cancelTimelineReminder(context, schedulerEntry)
    }

    return updatedRows
}
