/*
 * Fetches one scheduler entry by uuid; a String argument selects this overload over the
 * created-time one.
 */
package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository

suspend fun getSchedulerEntryFromDb(repository: SchedulerRepository, uuid: String): SchedulerEntry? {
    return repository.getSchedulerByUUID(uuid)
}
