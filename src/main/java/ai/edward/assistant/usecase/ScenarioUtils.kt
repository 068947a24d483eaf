package ai.edward.assistant.usecase

import ai.edward.assistant.machinelearning.MatchingScenario
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import java.util.HashMap

/**
 * Handles scenario saving and loading
 */
interface ScenarioUtils {

    /**
     * Generates a new scenario Id, which can be used to identify and load/save parameters
     */
    fun generateNewScenarioId(): Long

    /**
     * Sends the user answer to the model prediction back to the server
     */
    fun sendUserAnswerToServer(answerEvent: TimelineEvent, modelPredictionUUID: String?)

    /**
     * Gets a parameter from the running scenario
     */
    suspend fun getParameterFromRunningScenario(scenarioId: Long, parameterName: String): String?

    /**
     * Generates a trigger Id for local scenario
     */
    fun generateRandomTriggerId(): String

    /**
     * Starts a local scenario.
     * Requires
     * - scenarioName: The name of the scenario including the class name of the scenario class itself
     * - triggerId: a unique identifier for reference
     * - scenarioParams: the hashmap of already predefined parameters
     */
    fun startLocalScenario(scenarioName: String, triggerId: String, scenarioParams: HashMap<String, String>)

    /**
     * Gets a parameter from the general scenario context
     */
    suspend fun getFromScenarioContext(key: String): String

    /**
     * Gets the scenario parameters as hashmap from the given [textToHandle] for the scenario [scenarioId]
     */
    suspend fun getParametersFromString(textToHandle: String, scenarioId: Long): HashMap<String, String>

    /**
     * Saves the key-value pairs of [paramsMap] into the scenario context
     */
    suspend fun saveToScenarioContext(paramsMap: HashMap<String, String>)

    /**
     * Extracts parameters from a passed json into storable parameter list
     */
    suspend fun extractParametersFromJson(jsonString: String): HashMap<String, String>

    /**
     * Find a matching scenario that can handle a given [userText] and a [triggerId]
     */
    suspend fun findMatchingScenario(
        userText: String,
        triggerId: String
    ): MatchingScenario

}
