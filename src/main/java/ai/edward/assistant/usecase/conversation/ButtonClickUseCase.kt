/*
 * Turns a click on a conversation message button into a list of click actions for the view state,
 * and records the answer when the click continues the scenario. execute first rejects clicks on
 * buttons past the end of the list or on messages already answered. It then asks
 * getListOfActionsFromTimelineEvent to map the button's action string to actions and always
 * appends StopSpeech and CancelAutoClick. When ContinueScenario is among the actions, execute
 * changes the button selection in place, marks the message answered, updates the timeline event
 * and starts a database write on the IO dispatcher.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.ButtonClickAction.RequestPermissions
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.ClickAction.ContinueScenario
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent.ConversationButtonClickEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils

import android.app.Application

import com.elvishew.xlog.XLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ButtonClickUseCase(
    application: Application,
    private val timelineEventUtils: TimelineEventsUtils,
    scenarioUtils: ScenarioUtils
) :
    BaseButtonClickUseCase<ConversationButtonClickEvent, PartialConversationViewState.ButtonClick>(
        application,
        scenarioUtils
    ) {


    companion object {
        private const val TAG = "ButtonClickUseCase"
    }

    /**
     * Built in init from the database's timeline DAO; execute uses it only to save answered
     * timeline events.
     */
    private val repository: TimelineRepository

    init {
        XLog.Log.d(TAG, "Init ButtonClickUseCase")
        val timelineDao = AssistantDatabase.getDatabase(application).timelineDao
        repository = TimelineRepository(timelineDao)
    }

    /**
     * Delegates to clear, so the base cleanup and the log line run on both paths.
     */
    override fun onCleared() {
        clear()
    }

    override fun clear() {
        super.clear()
        XLog.Log.d(TAG, "Cleared!")
    }

    override suspend fun execute(params: ConversationButtonClickEvent): PartialConversationViewState.ButtonClick {
        val timelineEvent = params.timelineEvent
        val cuiMessage = timelineEvent.cuiMessage
        // ignore clicks on buttons that are missing from the message
        if (cuiMessage == null || cuiMessage.interaction.buttons.size <= params.clickedIndex) {
            return PartialConversationViewState.ButtonClick(
                acceptClick = false,
                timelineEvent = timelineEvent
            )
        }
        // Once user made a choice, prohibit all further actions on the choice buttons
        if (cuiMessage.interaction.hasAnswer) {
            return PartialConversationViewState.ButtonClick(
                acceptClick = false,
                timelineEvent = timelineEvent
            )
        }


        // Relies on both checks above: getListOfActionsFromTimelineEvent dereferences cuiMessage
        // with !! and indexes the buttons without a bounds check.
        val actions = getListOfActionsFromTimelineEvent(timelineEvent, params)
        // Added after the button's own actions, so these two always come last in the list.
        actions.add(ClickAction.StopSpeech)
        actions.add(ClickAction.CancelAutoClick)

        // Other action lists, such as one for dialing, leave hasAnswer unset, so the same message
        // still accepts later clicks.
        if (actions.contains(ContinueScenario)) {
            val button = cuiMessage.interaction.buttons[params.clickedIndex]
            // clear previously selected buttons if needed
            if (!button.isNextButton) {
                cuiMessage.interaction.selects.forEach {
                    it.userDeselect()
                }
            }
            button.userClick()
            if (params.clickedBySystem) {
                // mark that the button was clicked by the system, not by the user
                button.clickedBySystem = true
            }
            // Once hasAnswer is set, the second check in execute rejects every later click on this
            // message.
            cuiMessage.setHasAnswer()
            cuiMessage.lastUpdateTime = System.currentTimeMillis()
            timelineEventUtils.updateTimelineEventByCuiAnswer(timelineEvent)
            // Not awaited: execute returns before the write finishes, and the in-memory event is
            // already updated.
            launch(Dispatchers.IO) {
                repository.insertOrUpdate(timelineEvent.toDbModel())
            }
        }

        // Returned whether or not the answer was recorded, so the view can still run the
        // non-scenario actions.
        return PartialConversationViewState.ButtonClick(
            params,
            params.isActiveConversation,
            timelineEvent,
            actions
        )
    }


    /**
     * Picks a handler from the first prefix in the chain that the button's action string starts
     * with, then copies that handler's list into a new list. Several branches also set
     * ignoreAction on the button, so a later click on the same button object only continues the
     * scenario.
     */
    suspend fun getListOfActionsFromTimelineEvent(
        timelineEvent: TimelineEvent,
        params: ConversationButtonClickEvent
    )
            : ArrayList<ClickAction> {

        val actions = arrayListOf<ClickAction>()
        // Throws if cuiMessage is null; execute checks that before calling.
        val cuiMessage = timelineEvent.cuiMessage!!
        val button = cuiMessage.interaction.buttons[params.clickedIndex]

        val btnActions: ArrayList<ClickAction>


        val scenarioId = cuiMessage.options.scenarioId
        val scenarioName = cuiMessage.options.scenarioName
        val triggerId = timelineEvent.triggerId


        val action = button.action
        val actionPayload = button.actionPayload

        // Exit point for all user answers
        if (button.ignoreAction) {
            actions.add(ContinueScenario)
            return actions
        }

        // Matching is by prefix and in this order, so "dialNumber" would take the dial branch.
        if (action.startsWith("runScenario")) {
            btnActions = getActionsListForRunScenario(
                action,
                actionPayload,
                triggerId,
                scenarioName,
                scenarioId,
                button.text
            )
        } else if (action.startsWith("dial")) {
            btnActions = getActionsListForDial(actionPayload)
        } else if (action.startsWith("call")) {
            btnActions = getActionsListForCall(actionPayload)
        } else if (action.startsWith("pickDate")) {
            // Set before the action list is built, so it stays set even when the handler returns
            // no ContinueScenario.
            button.ignoreAction = true
            btnActions = getActionsListForPickDate(scenarioId, action, actionPayload)
        } else if (action.startsWith("hideWindow")) {
            btnActions = getActionsListForHideWindow()
        } else if (action.startsWith("addContact")) {
            btnActions = getActionsListForAddContact(actionPayload)
        } else if (action.startsWith("invokeActivity")) {
            btnActions = getActionsListForInvokeActivity(actionPayload)
        } else if (action.startsWith("sendViewIntent")) {
            btnActions = getActionsListForSendViewIntent(actionPayload)
        } else if (action.startsWith("sendActionIntent")) {
            button.ignoreAction = true
            btnActions = getActionsListForSendActionIntent(actionPayload)
        } else if (action.startsWith("scanQrCode") || action.startsWith("loginQrCode")) {
            button.ignoreAction = true
            btnActions = getActionsListForScanQrCode(scenarioId, action)
        } else if (action.startsWith("composeEmail")) {
            btnActions = getActionsListForComposeEmail(actionPayload)
        } else if (action.startsWith("createEmail")) {
            btnActions = getActionsListForCreateEmail(scenarioId, actionPayload)
        } else if (action.startsWith("createVoiceNote")) {
            button.ignoreAction = true
            btnActions =
                getActionsListForVoiceNote(scenarioId, scenarioName, triggerId, action, actionPayload)
        } else if (action.startsWith("requestBackgroundRunningPermissions")) {
            btnActions = getActionsListForRequestBackgroundRunningPerm()
        } else if (action.startsWith("pickItemList") ||
            action.startsWith("pickMultiItemsList") ||
            action.startsWith("pickContact") ||
            action.startsWith("pickMultiContacts") ||
            action.startsWith("pickCategorizedItemList")
        ) {
            button.ignoreAction = true
            btnActions = getActionsListForPickListItem(scenarioId, action, actionPayload)
        } else if (action.startsWith("takePhoto") ||
            action.startsWith("scanBusinessCard")
        ) {
            button.ignoreAction = true
            btnActions = getActionsListForOpenCamera(scenarioId, action, actionPayload)
        } else if (action.startsWith("showWebView")) {
            button.ignoreAction = true
            btnActions = getActionsListForShowWebView(scenarioId, action, actionPayload)
        } else if (action.startsWith("requestPermissions")) {
            btnActions = getActionsListForRequestPermission(actionPayload)
            // once permissions are requested, later clicks on this button just continue the scenario
            if (btnActions.filterIsInstance<RequestPermissions>().isNotEmpty()) {
                button.ignoreAction = true
            }
        } else {
            // An action with no known prefix, including an empty one, just continues the scenario.
            btnActions = arrayListOf(ContinueScenario)
        }

        actions.addAll(btnActions)

        return actions

    }


}
