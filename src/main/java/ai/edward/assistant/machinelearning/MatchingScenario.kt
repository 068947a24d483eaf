/*
 * Pairs an intent with a scenario name under a prediction UUID, which is random unless one is
 * given; toString shows only the intent and the scenario name.
 */
package ai.edward.assistant.machinelearning

import java.util.UUID

class MatchingScenario(intent: String?, scenarioName: String?, modelPredictionUUID: String = UUID.randomUUID().toString()) {
    val intent: String? = intent
    val scenarioName: String? = scenarioName
    val modelPredictionUUID: String = modelPredictionUUID

    override fun toString(): String {
        return "{$intent=$scenarioName}"
    }
}
