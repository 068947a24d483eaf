/*
 * Holds the inputs for starting a scenario, defaulting to empty names, id -1 and finishing the
 * current scenario.
 */
package ai.edward.assistant.scenarios

data class StartScenarioParams(
    val currentScenarioName: String = "",
    val currentScenarioId: Long = -1L,
    val currentTriggerId: String = "",
    val newScenarioParamsToHandle: String = "",
    val finishCurrentScenario: Boolean = true,
)
