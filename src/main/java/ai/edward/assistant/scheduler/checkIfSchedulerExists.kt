/*
 * Fetches the scheduler entry keyed by created time, wake-up time and scenario name.
 */
package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository

/**
 * Search scheduler by unique params.
 */
suspend fun checkIfSchedulerExists(
    repository: SchedulerRepository,
    createdTime: Long,
    wakeUpTime: Long,
    scenarioName: String
): SchedulerEntry? {
    // The nullable result passes through unchanged, so callers must handle the no-match case.
    return repository.getSchedulerByUniqueParams(createdTime, wakeUpTime, scenarioName)
}
