package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository

/**
 * Find all not fired from calendar entries from the DB
 * TODO try to use `async`
 */
suspend fun getNotFiredCalendarSchedulerEntries(repository: SchedulerRepository): MutableList<SchedulerEntry> {
    // toMutableList builds a new list, so callers can change it freely.
    return repository.getNotFiredCalendarSchedulerEntries().toMutableList()
}
