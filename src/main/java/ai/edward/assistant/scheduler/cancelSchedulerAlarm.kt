package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.SchedulerRepository
import ai.edward.assistant.utils.Utils
import android.content.Context
import com.elvishew.xlog.XLog

/**
 * Cancel alarm entry from DB
 * Also it can cancel entry from timeline
 * @param context - context
 * @param schedulerEntry - entry
 * @param canceled - should entry be removed from timeline; the entry is updated in the DB either way.
 */
suspend fun cancelSchedulerAlarm(context: Context, schedulerEntry: SchedulerEntry, canceled: Boolean) {

    // The application context is passed to the database, not the caller's context.
    val database = AssistantDatabase.getDatabase(context.applicationContext)
    val repository = SchedulerRepository(database.schedulerDao)

    // A non-null id takes precedence, and uuid is used only when id is null.
    if (schedulerEntry.id != null) {
        val updatedRows = repository.update(schedulerEntry)
        XLog.Log.d("SchedulerUtils", "cancelSchedulerAlarm: updatedRows = " + updatedRows)
    } else {
        // With neither key, no row is updated, but the timeline step below still runs if canceled
        // is true.
        if (schedulerEntry.uuid.isNullOrBlank()) {
            XLog.Log.e("SchedulerUtils", "Error cancelSchedulerAlarm, id and uuid are empty")
            Utils.sendCriticalErrorReport("Error cancelSchedulerAlarm, id and uuid are empty")
        } else {
            val updatedRows = repository.update(schedulerEntry, schedulerEntry.uuid!!)
            XLog.Log.d(
                "SchedulerUtils",
                "cancelSchedulerAlarm: updatedRows = " + updatedRows + ", uuid: " + schedulerEntry.uuid
            )
        }
    }

    // Runs after the DB update, whether or not any row matched.
    if (canceled) {
        SchedulerUtils.cancelTimelineReminder(context, schedulerEntry)
    }
}
