/*
 * Handles a submit click on a conversation timeline event and decides which UI actions to return
 * and whether the answer is recorded. execute skips events that have no message or are already
 * answered. It then always queues StopSpeech and checks the focused input's text for a drive-mode
 * command, which returns at once. Otherwise it validates the inputs and returns early with a
 * ShowError when any input fails, then maps the message's meta to extra actions. When
 * ContinueScenario is among them, the message is marked answered, its answers go into the scenario
 * context, and the event is written to the database on the IO dispatcher. validateInputs rewrites
 * input texts (trimmed, phone-normalized, password blanked), so later steps see the cleaned
 * values.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.SubmitClickAction
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.errortypes.InputError
import ai.edward.assistant.ui.conversation.errortypes.InvalidInputContent
import ai.edward.assistant.ui.conversation.errortypes.UnknownError
import ai.edward.assistant.ui.conversation.inputs.ConversationInputParams
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent.ConversationSubmitClickEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.SubmitClick
import ai.edward.assistant.usecase.DriveModeUtils
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils
import ai.edward.assistant.utils.InputValidationResults
import ai.edward.assistant.utils.InputsValidation

import android.app.Application

import com.elvishew.xlog.XLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The launch in execute is called on this instance, so its coroutine scope and
 * getDriveModeActionsList both come from BaseSubmitUseCase.
 */
class ConversationSubmitClickUseCase(
    val application: Application,
    private val timelineEventUtils: TimelineEventsUtils,
    private val scenarioUtils: ScenarioUtils,
    driveModeUtils: DriveModeUtils
) : BaseSubmitUseCase<ConversationSubmitClickEvent, SubmitClick>(driveModeUtils) {

    /**
     * Built in init from the application's database and used only to persist an event after its
     * answer is accepted.
     */
    private val repository: TimelineRepository

    companion object {
        private const val TAG = "ConversationSubmitClickUseCase"
    }

    init {
        XLog.Log.d(TAG, "Init SubmitClickUseCase")

        val timelineDao = AssistantDatabase.getDatabase(application).timelineDao
        repository = TimelineRepository(timelineDao)
    }

    /**
     * Delegates to clear so both paths run the base cleanup followed by the log line.
     */
    override fun onCleared() {
        clear()
    }

    override fun clear() {
        super.clear()
        XLog.Log.d(TAG, "Cleared!")
    }

    override suspend fun execute(params: ConversationSubmitClickEvent): SubmitClick {
        val timelineEvent = params.timelineEvent
        // Without a message there is nothing to answer, so the event is returned with no params
        // and an inactive flag.
        if (timelineEvent.cuiMessage == null) {
            return SubmitClick(null, false, timelineEvent)
        }
        val cuiMessage = timelineEvent.cuiMessage
        // An answered message is ignored so the same answer cannot be validated, saved or
        // persisted twice.
        if (cuiMessage!!.interaction.hasAnswer) {
            //ignore
            return SubmitClick(null, false, timelineEvent)
        }
        val actionsList = mutableListOf<ClickAction>()
        // An index past the end gives empty text, so with 2 inputs and index 2 the drive-mode
        // check sees "".
        val inputNumber = params.submitButtonParams.focusedInputIndex
        val inputText: String
        inputText = if (cuiMessage.interaction.inputs.size > inputNumber) {
            cuiMessage.interaction.inputs[inputNumber].text
        } else {
            ""
        }
        // Added before any other branch, so every result from here on, including commands and
        // validation errors, stops speech.
        actionsList.add(ClickAction.StopSpeech)
        val driveModeActionsList =
            getDriveModeActionsList(inputText, false, params.submitButtonParams)
        actionsList.addAll(driveModeActionsList.actionsList)
        XLog.Log.d(TAG, "isDriveModeCommand: " + driveModeActionsList.isCommand + ", actionsList: " + actionsList)
        // A drive-mode command skips validation and scenario handling and returns no timeline
        // event, and ClearInputs clears only the focused input.
        if (driveModeActionsList.isCommand) {
            if (driveModeActionsList.clearInput) {
                actionsList.add(SubmitClickAction.ClearInputs(arrayListOf(inputNumber)))
            }
            return SubmitClick(null, true, null, actionsList)
        }
        val conversationInputParams = params.conversationInputParams
        actionsList.addAll(validateInputs(timelineEvent, conversationInputParams))
        // Any validation error stops here with the message still unanswered, so the user can
        // correct the inputs and submit again.
        if (actionsList.any { it is ClickAction.ShowError }) {
            return SubmitClick(
                null,
                params.isActiveConversation,
                timelineEvent,
                actionsList.toList()
            )
        }
        actionsList.addAll(getListOfActionsFromTimelineEvent(timelineEvent, params))
        // Only ContinueScenario records the answer, and a verifyMailPassword message yields no
        // ContinueScenario on the submit that builds VerifyMailPassword.
        if (actionsList.contains(ClickAction.ContinueScenario)) {
            //user interacted with conversation timeline event
            cuiMessage.setHasAnswer()
            cuiMessage.lastUpdateTime = System.currentTimeMillis()

            // Runs after setHasAnswer and the timestamp update so the utility sees the answered
            // state.
            timelineEventUtils.updateTimelineEventByCuiAnswer(timelineEvent)

            //saving scenario context
            val params = getAnswerAsParams(timelineEvent, conversationInputParams)
            scenarioUtils.saveToScenarioContext(params)

            // The write is not awaited, so the result below can be returned before the database
            // insert completes.
            launch(Dispatchers.IO) {
                repository.insertOrUpdate(timelineEvent.toDbModel())
            }
        }
        // Outside the if block, params again names the submit event, so the event itself is the
        // first argument here.
        return SubmitClick(params, params.isActiveConversation, timelineEvent, actionsList)
    }

    /**
     * Requires a non-null message; execute only calls this after checking it.
     */
    suspend fun getListOfActionsFromTimelineEvent(timelineEvent: TimelineEvent, params: ConversationSubmitClickEvent): ArrayList<ClickAction> {
        val actionList = ArrayList<ClickAction>()
        val cuiMessage = timelineEvent.cuiMessage!!
        val meta = cuiMessage.options.meta

        // Set by the mail-password path once its verify action is built, so a later submit of the
        // same message continues the scenario instead of verifying again.
        if (cuiMessage.ignoreMetaAction) {
            actionList.add(ClickAction.ContinueScenario)
            return actionList
        }
        when (meta) {
            "verifyPhoneNumber" -> {
                actionList.add(SubmitClickAction.RegisterVerifyCodeReceiver)
                actionList.add(ClickAction.ContinueScenario)
            }
            "verifyPhoneCode" -> {
                actionList.add(SubmitClickAction.UnregisterVerifyCodeReveicer)
                actionList.add(ClickAction.ContinueScenario)
            }
            "verifyMailPassword" -> {
                // May add no actions at all when the message has no password input.
                actionList.addAll(getActionsListForVerifyMailPassword(cuiMessage, params))
            }
            else -> {
                actionList.add(ClickAction.ContinueScenario)
            }
        }
        return actionList
    }

    suspend fun getActionsListForVerifyMailPassword(cuiMessage: ConversationItem, params: ConversationSubmitClickEvent): ArrayList<ClickAction> {
        val actionList = ArrayList<ClickAction>()
        val conversationInputParams = params.conversationInputParams

        val inputs = cuiMessage.interaction.inputs

        // indexOfFirst gives -1 when no input matches, which the checks below treat as absent.
        val emailEntryIndex = inputs.indexOfFirst { it.isEmail }

        val passwordEntryIndex = cuiMessage.interaction.inputs.indexOfFirst { it.isPassword }

        // email comes from the input if present, otherwise from the stored profile
        val email = if (emailEntryIndex > -1) {
            cuiMessage.interaction.inputs[emailEntryIndex].text
        } else {
            // Used when the message asks only for a password, so the stored profile email is
            // verified against it.
            scenarioUtils.getFromScenarioContext("profile.email")
        }
        if (passwordEntryIndex > -1) {
            // Read from textList because validateInputs blanks the password input's stored text,
            // and textList must hold at least passwordEntryIndex + 1 entries.
            val password = conversationInputParams.textList[passwordEntryIndex]
            actionList.add(SubmitClickAction.VerifyMailPassword(email, password))
            cuiMessage.ignoreMetaAction = true
        }

        return actionList
    }

    /**
     * Writes each answer and its tag under two keys, so with scenarioName "s", key "q1",
     * scenarioId 7 and index 0 the keys are "s.q1.answers[0].answer", "s.q1.answers[0].tag",
     * "i_7.interaction.q1.input.0.answer" and "i_7.interaction.q1.input.0.tag".
     */
    fun getAnswerAsParams(
        timelineEvent: TimelineEvent,
        inputParams: ConversationInputParams
    ): HashMap<String, String> {
        val params = HashMap<String, String>()
        if (timelineEvent.cuiMessage == null) {
            return params
        }
        val cuiMessage = timelineEvent.cuiMessage!!
        val scenarioName = cuiMessage.options.scenarioName
        val inputs = cuiMessage.interaction.inputs

        for ((index, cuiInput) in inputs.withIndex()) {
            // An empty scenario name drops the prefix, giving keys such as "q1.answers[0].answer".
            val keyPrefix = if (scenarioName.isEmpty()) "" else ""+scenarioName+"."
            val baseKey = keyPrefix + cuiMessage.key + ".answers[" + index + "]"
            val shortKey = baseKey + ".answer"
            val shortTagKey = baseKey + ".tag"
            params[shortKey] = cuiInput.text
            // An input with no matching entry in tagList gets an empty tag instead of an index
            // error.
            params[shortTagKey] = if (index in 0..inputParams.tagList.lastIndex) inputParams.tagList[index] else ""

            val longKey = "i_" + cuiMessage.options.scenarioId + ".interaction." + cuiMessage.key + ".input." + index + ".answer"
            val longTagKey = "i_" + cuiMessage.options.scenarioId + ".interaction." + cuiMessage.key + ".input." + index + ".tag"
            params[longKey] = cuiInput.text
            params[longTagKey] = if (index in 0..inputParams.tagList.lastIndex) inputParams.tagList[index] else ""
        }
        return params
    }

    suspend fun validateInputs(
        timelineEvent: TimelineEvent,
        inputParams: ConversationInputParams
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()
        // A missing message or a message without inputs cannot be validated, so a generic error is
        // returned.
        if (timelineEvent.cuiMessage == null || timelineEvent.cuiMessage!!.interaction.inputs.isEmpty()) {
            actionsList.add(ClickAction.ShowError(UnknownError))
            return actionsList
        }
        val cuiMessage = timelineEvent.cuiMessage

        val errorsList = ArrayList<InputError>()
        val inputs = cuiMessage!!.interaction.inputs
        // Only required inputs are validated, and the checks run in the order name, email,
        // password, phone, number, so an input with several flags is checked only by the first
        // that matches.
        for ((index, cuiInput) in inputs.withIndex()) {
            if (cuiInput.required) {
                if (cuiInput.isName) {
                    XLog.Log.d(TAG, "input $index is Name")
                    val inputName = cuiInput.text.trim()
                    val result = InputsValidation.validateName(inputName)
                    if (result != InputValidationResults.VALID) {
                        XLog.Log.d(TAG, "input $index is bad Name")
                        errorsList.add(InputError(index, result))
                    } else {
                        // The trimmed value is written back only when valid, so invalid text stays
                        // as typed for correction.
                        cuiInput.text = inputName
                    }
                } else if (cuiInput.isEmail) {
                    XLog.Log.d(TAG, "input $index is Email")
                    val inputEmail = cuiInput.text.trim()
                    val result = InputsValidation.validateEmail(inputEmail)
                    if (result != InputValidationResults.VALID) {
                        XLog.Log.d(TAG, "input $index is bad Email")
                        errorsList.add(InputError(index, result))
                    } else {
                        cuiInput.text = inputEmail
                    }
                } else if (cuiInput.isPassword) {
                    XLog.Log.d(TAG, "input $index is Password")
                    // The password comes from textList, not the input's text, so index must be
                    // within textList's bounds.
                    val inputPassword = inputParams.textList[index]
                    val result = InputsValidation.validatePassword(inputPassword)
                    if (result != InputValidationResults.VALID) {
                        XLog.Log.d(TAG, "input $index is bad Password")
                        errorsList.add(InputError(index, result))
                    } else {
                        //do not store password in memory
                        cuiInput.text = ""
                    }
                } else if (cuiInput.isPhone) {
                    XLog.Log.d(TAG, "input $index is Phone")
                    // Phone numbers are normalized before validation, so formatting the normalizer
                    // accepts does not fail the check.
                    val inputPhone = timelineEventUtils.normalizePhoneNumber(cuiInput.text)
                    val result = InputsValidation.validatePhone(inputPhone)
                    if (result != InputValidationResults.VALID) {
                        XLog.Log.d(TAG, "input $index is bad Phone")
                        errorsList.add(InputError(index, result))
                    } else {
                        cuiInput.text = inputPhone
                    }
                } else if (cuiInput.isNumber) {
                    XLog.Log.d(TAG, "input $index is Number")
                    val inputNumber = cuiInput.text
                    // Numeric inputs are checked only for presence, not for their format.
                    val result = InputsValidation.validateRequired(inputNumber)
                    if (result != InputValidationResults.VALID) {
                        XLog.Log.d(TAG, "input $index is bad Number")
                        errorsList.add(InputError(index, result))
                    }
                } else {
                    val inputText = cuiInput.text
                    val result = InputsValidation.validateRequired(inputText)
                    if (result != InputValidationResults.VALID) {
                        XLog.Log.d(TAG, "input $index is required")
                        errorsList.add(InputError(index, result))
                    }
                }
            }
            // Every phone input is normalized, even optional ones, so the saved answers hold the
            // normalized form.
            if (cuiInput.isPhone) {
                XLog.Log.d(TAG, "input $index is Phone")
                cuiInput.text = timelineEventUtils.normalizePhoneNumber(cuiInput.text)
            }
        }
        if (errorsList.isNotEmpty()) {
            // All failures are grouped into one ShowError that carries each failing input's index
            // and result.
            actionsList.add(ClickAction.ShowError(InvalidInputContent(errorsList)))
        }
        return actionsList
    }

}
