/*
 * Returns what repository.getNotFiredSchedulerEntries gives, with no filtering or locking of its
 * own.
 */
package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository

suspend fun notFiredSchedulers(repository: SchedulerRepository): List<SchedulerEntry> {
    return repository.getNotFiredSchedulerEntries()
}
