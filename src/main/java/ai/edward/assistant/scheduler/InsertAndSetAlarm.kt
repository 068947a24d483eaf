/*
 * Passes the entries to SchedulerUtils.insertListToDb, then to scheduleAlarm one by one, holding
 * SchedulerUtils.mutex the whole time.
 */
package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository

import android.content.Context

import kotlinx.coroutines.sync.withLock

suspend fun insertAndSetAlarm(
    context: Context, repository: SchedulerRepository,
    schedulerEntries: List<SchedulerEntry>
) {
    // Both steps run under one lock, so other code using this mutex cannot run between the insert
    // and the alarms.
    SchedulerUtils.mutex.withLock {
        SchedulerUtils.insertListToDb(context, repository, schedulerEntries)
        schedulerEntries.forEach {
            SchedulerUtils.scheduleAlarm(context, it)
        }
    }
}
