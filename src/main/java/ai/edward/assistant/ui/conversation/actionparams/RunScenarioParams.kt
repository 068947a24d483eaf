/*
 * A scenario run request whose parameters field is a mutable java.util.HashMap of strings.
 */
package ai.edward.assistant.ui.conversation.actionparams

import java.util.HashMap

data class RunScenarioParams(
    val scenarioId: Long,
    val scenarioName: String,
    val triggerId: String,
    val parameters: HashMap<String, String>
)
