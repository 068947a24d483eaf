/*
 * Handles a tap on the submit button for a single text input and returns the UI actions for that
 * tap. Validation runs first, and an invalid input returns only the error action. Otherwise the
 * method adds clear, stop-speech and cancel-auto-click actions, then any drive-mode actions. It
 * stops early for a drive-mode command or when the tap is outside an assistant screen. Otherwise
 * it builds a timeline event for the answer, stores it in the background and either sends it to
 * the server or starts a matching local scenario.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.api.TimelineEvent.EventDataCase
import ai.edward.assistant.api.TimelineEvent.EventType
import ai.edward.assistant.api.TimelineEvent.RenderType
import ai.edward.assistant.api.TimelineEvent.SourceType
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineEventParams
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.InputItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.InteractionItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.OptionsItem
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.SubmitClickAction
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.errortypes.InputError
import ai.edward.assistant.ui.conversation.errortypes.InvalidInputContent
import ai.edward.assistant.ui.conversation.inputs.SingleInputParams
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.ui.conversation.state.SingleInputSubmitClickEvent
import ai.edward.assistant.usecase.DriveModeUtils
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.utils.InputValidationResults
import ai.edward.assistant.utils.InputsValidation

import android.app.Application

import com.elvishew.xlog.XLog

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SingleInputSubmitClickUseCase(
    val application: Application,
    private val scenarioUtils: ScenarioUtils,
    driveModeUtils: DriveModeUtils
) : BaseSubmitUseCase<
        SingleInputSubmitClickEvent, PartialConversationViewState.SubmitClick>(driveModeUtils) {

    /**
     * Declaration order means this log line runs before the repository field below is created.
     */
    init {
        XLog.Log.d(TAG, "Init SubmitClickUseCase")
    }

    /**
     * The repository is built once, when the object is constructed, from the application's
     * database and its timeline DAO. Every insert made by this instance goes through it.
     */
    private val repository = TimelineRepository(
        AssistantDatabase
            .getDatabase(application)
            .timelineDao
    )

    /**
     * This delegates to clear(), so both cleanup paths run the base class cleanup before logging.
     */
    override fun onCleared() {
        clear()
    }

    override fun clear() {
        super.clear()
        XLog.Log.d(TAG, "Cleared!")
    }

    override suspend fun execute(
        params: SingleInputSubmitClickEvent
    ): PartialConversationViewState.SubmitClick {
        val singleInputParams = params.singleInputParams
        // The list comes back mutable because the code below appends to it. A ShowError entry is
        // only present when validation failed.
        val actionsList = validateSingleInput(singleInputParams)
        if (actionsList.any { it is ClickAction.ShowError }) {
            // acceptClick is still true on a validation error; the ShowError action is what
            // reports the problem to the UI.
            return PartialConversationViewState.SubmitClick(
                acceptClick = true,
                actions = actionsList
            )
        }

        // Index 0 refers to the only input. It is the same index that validateSingleInput uses in
        // its InputError.
        actionsList.add(SubmitClickAction.ClearInputs(arrayListOf(0)))
        actionsList.add(ClickAction.StopSpeech)
        actionsList.add(ClickAction.CancelAutoClick)

        // This is true only when both flags are false. For example, isAssistantFragment=false and
        // isCustomAssistantInput=false gives true, so the method returns after the drive-mode
        // step.
        val isNotAssistantScreen: Boolean =
            !params.submitButtonParams.isAssistantFragment && !params.submitButtonParams.isCustomAssistantInput

        val userInputResult =
            getDriveModeActionsList(
                singleInputParams.text,
                isNotAssistantScreen,
                params.submitButtonParams
            )
        actionsList.addAll(userInputResult.actionsList)
        val isDriveModeCommand = userInputResult.isCommand
        XLog.Log.d(TAG, "isDriveModeCommand: $isDriveModeCommand, actionsList: $actionsList")
        // Returning here means the text is neither stored nor sent to the server or to a local
        // scenario.
        if (isDriveModeCommand || isNotAssistantScreen) {
            return PartialConversationViewState.SubmitClick(
                acceptClick = true,
                actions = actionsList
            )
        }

        val answerConversationItem =
            createAnswerConversationItem(singleInputParams.text, singleInputParams.triggerId)
        // Persist the user's answer in the background
        this.launch(Dispatchers.IO) {
            val results = repository.insert(
                answerConversationItem.toDbModel()
            )
            XLog.Log.d(TAG, "insert results: ${results.contentToString()}")
        }

        // With offline intents disabled, local scenario matching is skipped entirely and no model
        // prediction id is sent.
        if (singleInputParams.disableOfflineIntents) {
            scenarioUtils.sendUserAnswerToServer(answerConversationItem, null)
        } else {
            val findMatchingScenario = scenarioUtils.findMatchingScenario(
                userText = singleInputParams.text,
                triggerId = singleInputParams.triggerId
            )
            // A null scenarioName means no local scenario matched, so the answer goes to the
            // server along with the prediction id.
            if (findMatchingScenario.scenarioName == null) {
                scenarioUtils.sendUserAnswerToServer(answerConversationItem, findMatchingScenario.modelPredictionUUID)
            } else {
                val localScenarioParams = hashMapOf(
                    Pair("params.triggerUserText", singleInputParams.text),
                )
                // The prediction id is added only when it is non-empty. An empty id leaves
                // triggerUserText as the only parameter.
                if (findMatchingScenario.modelPredictionUUID.isNotEmpty()) {
                    localScenarioParams["params.modelPredictionUUID"] =
                        findMatchingScenario.modelPredictionUUID
                }
                scenarioUtils.startLocalScenario(
                    scenarioName = findMatchingScenario.scenarioName,
                    triggerId = singleInputParams.triggerId,
                    localScenarioParams
                )
            }
        }

        return PartialConversationViewState.SubmitClick(acceptClick = true, actions = actionsList)
    }

    private fun createAnswerConversationItem(inputText: String, triggerId: String): TimelineEvent {
        // One timestamp fills the created, display, answer and server times, so duration
        // is always 0.
        val createdTime: Long = System.currentTimeMillis()

        val inputItem = InputItem().apply { userText(inputText) }
        val interactionItem = InteractionItem(inputs = arrayOf(inputItem))
        val optionsItem = OptionsItem()
        val conversationItem =
            ConversationItem(
                createdTime = createdTime,
                displayTime = createdTime,
                answerTime = createdTime,
                interaction = interactionItem,
                options = optionsItem
            ).apply {
                // This runs before the event parameters below read the item's message and answer
                // text.
                setHasAnswer()
            }
        // The keywords are the item's message followed by the answer string, with no separator.
        // Each call creates a new random uuid, so two identical submissions produce two separate
        // events.
        val timelineEventParams = TimelineEventParams(
            createdTime = createdTime,
            startTime = createdTime,
            extractedKeywords = conversationItem.message + conversationItem.interaction.answerToString(),
            source = SourceType.CLIENT,
            endTime = conversationItem.answerTime,
            duration = conversationItem.answerTime - conversationItem.displayTime,
            timelineUpdatedTimestamp = createdTime,
            eventType = EventType.INTERACTION,
            renderType = RenderType.MESSAGE_INPUTS,
            eventDataCase = EventDataCase.CUI_MESSAGE,
            cuiMessage = conversationItem,
            uuid = UUID.randomUUID().toString(),
            triggerId = triggerId
        )
        return TimelineEvent(timelineEventParams)
    }

    /**
     * Only the required-field check is applied. Valid text gives an empty list. Invalid text gives
     * one ShowError that wraps a single InputError at index 0 with the validation result.
     */
    fun validateSingleInput(singleInputParams: SingleInputParams): ArrayList<ClickAction> {
        val actionsList: ArrayList<ClickAction> = arrayListOf()
        val inputErrorsList = arrayListOf<InputError>()

        val singleInputResult: InputValidationResults =
            InputsValidation.validateRequired(singleInputParams.text)
        if (singleInputResult != InputValidationResults.VALID) {
            inputErrorsList.add(
                InputError(
                    0,
                    singleInputResult
                )
            )
            actionsList.add(
                ClickAction.ShowError(InvalidInputContent(inputErrorsList))
            )
        }
        return actionsList
    }

    companion object {
        /**
         * Every log call in this class uses this tag.
         */
        private const val TAG: String = "SingleInputSubmitClickUseCase"
    }
}
