/*
 * Implements the scenario use cases on top of ScenarioUtils, the scenario context store, the ML
 * model interpreter and server commands. Free text is matched to a scenario in one of two ways: if
 * the setting is on, the configured model runs; otherwise the text is split into words and each
 * word is looked up in the shared intentsMap. Both paths report their result to the server with a
 * "pullModelPrediction" command. Parameter strings and JSON objects become string maps that can be
 * saved to the scenario context. Scenarios are started with the current time as their start stamp.
 */
package ai.edward.assistant.scenarios

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.machinelearning.MatchingScenario
import ai.edward.assistant.machinelearning.ModelConfiguration
import ai.edward.assistant.machinelearning.ModelInterpreter
import ai.edward.assistant.machinelearning.ModelOutputListEntry
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.utils.Utils

import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.google.gson.JsonObject

import java.util.Locale

import org.apache.commons.text.StringEscapeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ScenarioUtilsImpl : ai.edward.assistant.usecase.ScenarioUtils {
    const val TAG = "ScenarioUtilsImpl"

    override suspend fun getParameterFromRunningScenario(
        scenarioId: Long,
        parameterName: String
    ) : String {
        // Builds a placeholder and resolves it against the running scenario, so parameterName
        // "city" looks up "{{params.city}}"; an unresolved (null) result becomes an empty string.
        return ScenarioUtils.replaceVariableInText("{{" + "params." + parameterName + "}}", scenarioId) ?: ""
    }

    override suspend fun getParametersFromString(textToHandle: String, scenarioId: Long): HashMap<String, String> {

        val scenarioParams = HashMap<String, String>()

        // Split on separators that are not escaped with a backslash
        textToHandle.split("(?<!\\\\),".toRegex()).forEach {
            // The lookbehind keeps separators preceded by a backslash inside the piece, and only
            // the first two pieces are used, so "a=b=c" gives key "a" and value "b".
            val keyAndValue = it.split("(?<!\\\\)=".toRegex())
            // Pieces without an unescaped "=" are skipped.
            if (keyAndValue.size > 1 ) {
                val key =
                    ScenarioUtils.replaceVariableInText(
                        StringEscapeUtils.unescapeJava(keyAndValue[0]),
                        scenarioId
                    )
                val value =
                    ScenarioUtils.replaceVariableInText(
                        StringEscapeUtils.unescapeJava(keyAndValue[1]),
                        scenarioId
                    )
                // Pairs whose key or value resolves to null are dropped, and a repeated key
                // overwrites its earlier value.
                if (key != null && value != null) {
                    scenarioParams[key] = value
                }
            }
        }
        return scenarioParams
    }

    override suspend fun extractParametersFromJson(jsonString: String) : HashMap<String, String> {
        var result : HashMap<String, String>?
        try {
            val gson = Gson()
            val json = gson.fromJson(jsonString, JsonObject::class.java)
            // Primitive values keep their raw text, so "x" is stored without quotes and 5 as "5",
            // while nested objects and arrays are stored as their JSON text.
            result = json?.entrySet()?.associateTo(HashMap<String, String>()) { (key, value) ->
                key to if (value.isJsonPrimitive) value.asString else value.toString()
            }
        } catch (e: Exception) {
            result = null
            XLog.Log.e(TAG, "Could not parse parameters: ${e.message}")
        }
        // Invalid JSON, input that is not an object, or empty input that Gson parses to null all
        // yield an empty map instead of an exception.
        return result ?: HashMap()
    }

    override suspend fun saveToScenarioContext(paramsMap: HashMap<String, String>) {
        val context = AssistantApplication.getAppContext()
        // Every entry is saved with the "client" argument.
        ScenarioContextUtils.saveAll(context, paramsMap, "client")
    }

    override suspend fun getFromScenarioContext(key: String): String {
        val context = AssistantApplication.getAppContext()
        return ScenarioContextUtils.getValue(context, key)
    }

    override suspend fun findMatchingScenario(userText: String, triggerId: String) : MatchingScenario {
        val context = AssistantApplication.getAppContext()
        // Starts as "no match" with both fields null, and is returned unchanged if the model fails
        // before matching.
        var matchingScenario = MatchingScenario(null, null)
        if (Utils.isSettingEnabled(context, "profile.assistantFreeTextModelEnabled")) {
            val modelConfigName =
                ScenarioContextUtils.getValue(context, "profile.assistantFreeTextModelName")
            // Declared outside the try, so the failure report still carries the configuration if
            // it loaded before the error.
            var modelConfiguration: ModelConfiguration? = null
            try {
                modelConfiguration = ModelConfiguration.getByName(context, modelConfigName)

                val modelOutputList =
                    ModelInterpreter.runMLModelOnCurrentThread(
                        context,
                        modelConfiguration,
                        userText
                    )

                matchingScenario = getMatchingScenarioFromIntents(modelOutputList)
                // The success report carries the full model output list and the chosen match.
                sendPullModelPredictionToServer(true, modelConfiguration, triggerId, modelOutputList, userText, matchingScenario.modelPredictionUUID, matchingScenario.scenarioName)
            } catch (e: Exception) {
                val errorMsg = "Error running ML model: " + XLog.Log.getStackTraceString(e)
                XLog.Log.e(TAG, errorMsg)
                Utils.sendErrorReport(errorMsg)
                // Any exception is logged, sent as an error report and reported as a failure with
                // no output list.
                sendPullModelPredictionToServer(false, modelConfiguration, triggerId, null, userText, matchingScenario.modelPredictionUUID, matchingScenario.scenarioName)
            }
        } else {

            // Lowercases the text and splits it on any character outside the listed letters, so
            // digits and punctuation separate words and adjacent separators leave empty strings,
            // e.g. "hi, there!" gives "hi", "", "there", "".
            val userTextWords = userText.lowercase(Locale.getDefault())
                .split("[^a-zA-ZąâäèéêëęîïôœùûüÿçĄÀÂÄĘÈÉÊËÎÏÔŒÙÛÜŸÇżźłńśŻŹŁŃŚóÓ]".toRegex())

            // HACK - Mock old regex model behaviour by using new model pipeline
            val listOfPredictions = userTextWords.map { userTextWord ->
                ModelOutputListEntry(userTextWord, 0.0f)
            }

            // Each word becomes a zero-probability entry, so the word lookup reuses the same
            // matching as model labels.
            matchingScenario = getMatchingScenarioFromIntents(listOfPredictions.toMutableList())
            sendPullRegexPredictionToServer(triggerId, userText, matchingScenario)
        }
        return matchingScenario
    }

    override fun sendUserAnswerToServer(
        answerEvent: TimelineEvent,
        modelPredictionUUID: String?
    ) {
        XLog.Log.d(TAG, "sendUserAnswerToServer")
        // Sent as a local broadcast on this action with a fixed "Yes" answer; the message JSON is
        // null when the event has no cuiMessage, and the prediction UUID links the answer to its
        // prediction.
        val transferMessageIntent = Intent("ai.edward.assistant.onWebsocketSend").apply {
            putExtra("NotificationAnswer", "Yes")
            putExtra("conversationItemJson", answerEvent.cuiMessage?.toJson())
            putExtra("modelPredictionUUID", modelPredictionUUID)
        }
        LocalBroadcastManager.getInstance(AssistantApplication.getAppContext()).sendBroadcast(transferMessageIntent)
    }

    override fun startLocalScenario(
        scenarioName: String,
        triggerId: String,
        scenarioParams: HashMap<String, String>
    ) {
        XLog.Log.d(TAG, "Start local scenario: $scenarioName")
        // The current time is passed as the scenario's start stamp.
        ScenarioUtils.startScenarioFromScratch(
            AssistantApplication.getAppContext(),
            scenarioName,
            scenarioParams,
            System.currentTimeMillis(),
            triggerId
        )
    }

    /**
     * Returns the first entry, in list order, whose lowercased label is a key of intentsMap; an
     * earlier label wins over a later one.
     */
    private fun getMatchingScenarioFromIntents(listOfIntents: List<ModelOutputListEntry>) : MatchingScenario {
        var matchingScenario : MatchingScenario?

        // guard intentsMap against concurrent access
        synchronized(ScenarioUtils.intentsMap) {

            val userTextWords = listOfIntents.map { it.label.lowercase(Locale.getDefault()) }

            // Look for matching scenario
            val modelPredictionUUID =
                userTextWords.firstOrNull {
                    // The matched lowercased label itself becomes the modelPredictionUUID of the
                    // result.
                    ScenarioUtils.intentsMap.containsKey(it)
                }

            val scenarioName = ScenarioUtils.intentsMap[modelPredictionUUID]

            matchingScenario = MatchingScenario(modelPredictionUUID, scenarioName)
            XLog.Log.d(TAG, "matchingScenario: $matchingScenario")

        }
        // The variable is always assigned inside the synchronized block before this point.
        return matchingScenario!!
    }

    private fun sendPullModelPredictionToServer(
        predictionStatusSuccess: Boolean,
        modelConfiguration: ModelConfiguration?,
        triggerId: String,
        modelOutputList: List<ModelOutputListEntry>?,
        userText: String?,
        modelPredictionUUID: String?,
        matchingScenarioName: String?
    ) {
        // Each output entry is serialised as an object with "label" and "p"; a JSON error is only
        // logged, so the report is still sent with whatever entries were added.
        val modelOutputListJson = JSONArray()
        try {
            modelOutputList?.forEach { modelOutputListEntry ->
                val modelOutputListEntryJson = JSONObject().apply {
                    put("label", modelOutputListEntry.label)
                    put("p", modelOutputListEntry.probability)
                }
                modelOutputListJson.put(modelOutputListEntryJson)
            }
        } catch (e: JSONException) {
            XLog.Log.e(TAG, "Error creating modelOutputList Json: " + XLog.Log.getStackTraceString(e))
        }

        val parameters = HashMap<String, String?>()
        parameters["userText"] = userText
        parameters["predictionStatus"] = if (predictionStatusSuccess) "success" else "failure"
        parameters["modelPredictionUUID"] = modelPredictionUUID
        parameters["modelOutputList"] = modelOutputListJson.toString()
        // A missing scenario name is sent as an empty string.
        parameters["matchingScenarioName"] = if (matchingScenarioName==null) "" else matchingScenarioName
        // Model details are added only when a configuration was loaded, so a failure that occurs
        // before loading sends none of them.
        modelConfiguration?.let {
            parameters["modelEngine"] = it.modelEngine
            parameters["modelName"] = it.modelName
            it.preprocessing?.let { preprocessing ->
                parameters["modelPreprocessing"] = preprocessing.type
                parameters["modelPreprocessingParams"] = preprocessing.params.toString()
            }
            it.postprocessings?.let { postprocessings ->
                for (i in postprocessings.indices) {
                    // Steps are numbered by position, so two postprocessings produce
                    // modelPostprocessing0 and modelPostprocessing1, each with its matching params
                    // key.
                    parameters["modelPostprocessing$i"] = postprocessings[i].type
                    parameters["modelPostprocessingParams$i"] = postprocessings[i].params.toString()
                }
            }
            parameters["modelUUID"] = it.modelUUID
        }

        ConnectionUtils.sendCommandToServer(
            AssistantApplication.getAppContext(),
            "pullModelPrediction",
            triggerId,
            parameters
        )
    }

    private fun sendPullRegexPredictionToServer(
        triggerId: String,
        userText: String?,
        matchingScenario: MatchingScenario) {
        // The word path reports a single entry whose label is the matched intent and whose
        // probability is fixed at 1.0.
        val listOfIntents = listOf(ModelOutputListEntry(matchingScenario.intent, 1.0f))

        val modelOutputListJson = JSONArray()
        try {
            listOfIntents.forEach { modelOutputListEntry ->
                val modelOutputListEntryJson = JSONObject().apply {
                    put("label", modelOutputListEntry.label)
                    put("p", modelOutputListEntry.probability)
                }
                modelOutputListJson.put(modelOutputListEntryJson)
            }
        } catch (e: JSONException) {
            XLog.Log.e(TAG, "Error creating modelOutputList Json: " + XLog.Log.getStackTraceString(e))
        }

        val parameters = HashMap<String, String?>()
        parameters["userText"] = userText
        parameters["predictionStatus"] = "success"
        parameters["modelOutputList"] = modelOutputListJson.toString()
        parameters["matchingScenarioName"] = matchingScenario.scenarioName ?: ""
        // Unlike the model path, this report carries no modelPredictionUUID or model details, and
        // it is marked with additionalInfo instead.
        parameters["additionalInfo"] = "from regex model"

        ConnectionUtils.sendCommandToServer(
            AssistantApplication.getAppContext(),
            "pullModelPrediction",
            triggerId,
            parameters
        )
    }

    override fun generateRandomTriggerId(): String {
        return Utils.generateRandomTriggerId()
    }

    override fun generateNewScenarioId(): Long {
        // The id is the current time in milliseconds, so ids follow clock order, and two calls
        // within the same millisecond return the same value.
        return System.currentTimeMillis()
    }
}
