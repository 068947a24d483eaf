/*
 * Carries the inputs for a scenario-run button action as an immutable value with generated
 * equality.
 */
package ai.edward.assistant.ui.conversation.actionparams

data class RunScenarioButtonParams(
    val textToHandle: String,
    val currentScenarioName: String,
    val currentScenarioId: Long,
    val triggerId: String,
    val finishCurrentScenario: Boolean,
    val openNextLayerActivity: Boolean,
    val activityLabel: String
)
