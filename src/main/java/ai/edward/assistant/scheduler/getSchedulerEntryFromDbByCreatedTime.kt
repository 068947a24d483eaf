/*
 * Fetches one scheduler entry by created time; the Long argument selects this overload over the
 * uuid one.
 */
package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository

suspend fun getSchedulerEntryFromDb(repository: SchedulerRepository, createdTime: Long): SchedulerEntry? {
    return repository.getSchedulerByCreatedTime(createdTime)
}
