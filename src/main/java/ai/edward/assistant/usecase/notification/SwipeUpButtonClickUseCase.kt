/*
 * Handles a click on a notification's swipe-up button by turning the button's action string into a
 * list of ClickAction steps for the UI. getListOfActionsForSwipeUpButton matches the action
 * against known prefixes in a fixed order. It hands the matching case to an inherited helper,
 * passing along the scenario id, trigger id, scenario name, button text and payload as each helper
 * needs them. execute appends StopSpeech and CancelAutoClick and wraps the list in a
 * SwipeUpButtonClick state. The constructor also builds a TimelineRepository from the database's
 * timeline DAO.
 */
package ai.edward.assistant.usecase.notification

import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.notification.state.PartialNotificationViewState
import ai.edward.assistant.ui.notification.state.SwipeUpButtonClickEvent
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.conversation.BaseButtonClickUseCase

import android.app.Application

import com.elvishew.xlog.XLog

class SwipeUpButtonClickUseCase(
    application: Application,
    scenarioUtils: ScenarioUtils
) :
    BaseButtonClickUseCase<SwipeUpButtonClickEvent, PartialNotificationViewState.SwipeUpButtonClick>(
        application,
        scenarioUtils
    ) {

    companion object {
        private const val TAG = "SwipeUpButtonClickUseCase"
    }

    /**
     * Set once in init from the DAO of the database obtained through the application.
     */
    private val repository: TimelineRepository

    init {
        XLog.Log.d(TAG, "Init $TAG")
        val dao = AssistantDatabase.getDatabase(application).timelineDao
        repository = TimelineRepository(dao)
    }

    /**
     * Delegates to clear, so both teardown paths run the base class cleanup before logging.
     */
    override fun onCleared() {
        clear()
    }

    override fun clear() {
        super.clear()
        XLog.Log.d(TAG, "Cleared!")
    }

    /**
     * The returned list always ends with StopSpeech followed by CancelAutoClick, after whatever
     * actions the button's own action produced.
     */
    override suspend fun execute(params: SwipeUpButtonClickEvent): PartialNotificationViewState.SwipeUpButtonClick {
        val list = getListOfActionsForSwipeUpButton(params)
        list.add(ClickAction.StopSpeech)
        list.add(ClickAction.CancelAutoClick)
        return PartialNotificationViewState.SwipeUpButtonClick(true, list)
    }

    /**
     * A null action or payload is replaced by an empty string. An empty action matches none of the
     * prefixes and falls through to ContinueScenario.
     */
    suspend fun getListOfActionsForSwipeUpButton(params: SwipeUpButtonClickEvent): ArrayList<ClickAction> {
        val list = ArrayList<ClickAction>()
        val scenarioId = params.scenarioId
        val swipeButton = params.swipeUpButton
        val action = swipeButton.action ?: ""
        val actionPayload = swipeButton.actionPayload ?: ""
        // Matching is by prefix, and the first branch that matches wins. For example, an action
        // "runScenario:x" goes to the run-scenario helper. An action starting with "callback"
        // would be caught by the "call" branch.
        val actionsList: ArrayList<ClickAction> = when {
            // Only this branch receives the button's text, passed as the activity label together
            // with the current trigger id and scenario name.
            action.startsWith("runScenario") -> getActionsListForRunScenario(
                action,
                actionPayload,
                scenarioId = scenarioId,
                currentTriggerId = params.triggerId,
                scenarioName = params.scenarioName,
                activityLabel = swipeButton.text
            )
            action.startsWith("dial") -> getActionsListForDial(actionPayload)
            action.startsWith("call") -> getActionsListForCall(actionPayload)
            action.startsWith("pickDate") -> getActionsListForPickDate(
                scenarioId,
                action,
                actionPayload
            )
            action.startsWith("hideWindow") -> getActionsListForHideWindow()
            action.startsWith("addContact") -> getActionsListForAddContact(actionPayload)
            action.startsWith("invokeActivity") -> getActionsListForInvokeActivity(
                actionPayload
            )
            action.startsWith("sendViewIntent") -> getActionsListForSendViewIntent(
                actionPayload
            )
            action.startsWith("sendActionIntent") -> getActionsListForSendActionIntent(
                actionPayload
            )
            // Both QR prefixes share one helper, which receives the full action string.
            action.startsWith("scanQrCode") || action.startsWith("loginQrCode") -> getActionsListForScanQrCode(
                scenarioId,
                action
            )
            action.startsWith("composeEmail") -> getActionsListForComposeEmail(actionPayload)
            action.startsWith("createEmail") -> getActionsListForCreateEmail(
                scenarioId,
                actionPayload
            )
            // The voice-note helper gets the scenario name and trigger id in addition to the
            // action and payload.
            action.startsWith("createVoiceNote") -> getActionsListForVoiceNote(
                scenarioId,
                params.scenarioName,
                params.triggerId,
                action,
                actionPayload
            )
            action.startsWith("requestBackgroundRunningPermissions") -> getActionsListForRequestBackgroundRunningPerm()
            // Five list and contact picking prefixes share one helper, which receives the full
            // action string along with the payload.
            action.startsWith("pickItemList")
                    || action.startsWith("pickMultiItemsList")
                    || action.startsWith("pickContact")
                    || action.startsWith("pickMultiContacts")
                    || action.startsWith("pickCategorizedItemList") ->
                getActionsListForPickListItem(
                    scenarioId,
                    action,
                    actionPayload
                )

            action.startsWith("takePhoto")
                    || action.startsWith("scanBusinessCard") ->
                getActionsListForOpenCamera(scenarioId, action, actionPayload)

            action.startsWith("showWebView") ->
                getActionsListForShowWebView(scenarioId, action, actionPayload)

            action.startsWith("requestPermissions") ->
                getActionsListForRequestPermission(actionPayload)

            else -> arrayListOf(ClickAction.ContinueScenario)
        }
        // Copies the helper's result into a fresh list, so the items execute appends never change
        // the list the helper returned.
        list.addAll(actionsList)
        return list
    }
}
