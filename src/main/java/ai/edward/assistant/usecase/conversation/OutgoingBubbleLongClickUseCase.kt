/*
 * Turns a long press on an outgoing bubble into a view-state result, using the same steps as the
 * incoming variant. Inherited helpers derive a scenario name and a parameter map from the timeline
 * event. ScenarioUtils adds newly generated scenario and trigger ids, and the result holds a
 * single action: either open a notification window with those run parameters, or show an error
 * that the event cannot be edited.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.ui.conversation.BubbleClickAction
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.actionparams.RunScenarioParams
import ai.edward.assistant.ui.conversation.errortypes.CannotEditTimelineEvent
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils

class OutgoingBubbleLongClickUseCase(
    timelineEventsUtils: TimelineEventsUtils,
    scenarioUtils: ScenarioUtils
) : BaseBubbleLongClickUseCase<InteractionStateEvent.OutgoingBubbleLongClickEvent, PartialConversationViewState.BubbleClick.OutgoingBubbleLongClick>(
    timelineEventsUtils, scenarioUtils
) {

    companion object {
        private const val TAG = "OutgoingBubbleLongClickUseCase"
    }

    override fun onCleared() {}

    override suspend fun execute(
        params: InteractionStateEvent.OutgoingBubbleLongClickEvent
    ): PartialConversationViewState.BubbleClick.OutgoingBubbleLongClick {
        val actions = ArrayList<ClickAction>()
        val timelineEvent = params.timelineEvent

        val scenarioNameToRun = getScenarioNameToRun(timelineEvent)
        val map = getParametersForOpenNotificationWindow(timelineEvent)
        // The ids are drawn here unconditionally, so the error path below also uses up one id of
        // each kind.
        val runParams = RunScenarioParams(
            scenarioId = scenarioUtils.generateNewScenarioId(),
            scenarioName = scenarioNameToRun,
            triggerId = scenarioUtils.generateRandomTriggerId(),
            parameters = map
        )
        // If either the map or the scenario name is empty, the error action is added instead of
        // opening the window.
        if (!(map.isEmpty() || scenarioNameToRun.isEmpty())) {
            actions.add(BubbleClickAction.OpenNotificationWindow(runParams))
        } else {
            actions.add(ClickAction.ShowError(CannotEditTimelineEvent))
        }
        // The click counts as accepted only when the event comes from a conversation that is not
        // active.
        return PartialConversationViewState.BubbleClick.OutgoingBubbleLongClick(
            acceptClick = !params.isActiveConversation,
            timelineEvent = timelineEvent,
            actions = actions
        )
    }
}
