package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.repositories.SchedulerRepository

/**
 * Get all not fired alarms by scenario name
 */
suspend fun getNotFiredSchedulerByScenarioName(
    repository: SchedulerRepository,
    scenarioName: String
): List<SchedulerEntry> {
    // A list is returned because several not-fired entries can share one scenarioName.
    return repository.getNotFiredSchedulerByScenarioName(scenarioName)
}
