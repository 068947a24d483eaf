/*
 * Turns a long press on an incoming bubble into a view-state result. It asks the inherited
 * long-click helpers for a scenario name and a parameter map built from the bubble's timeline
 * event, then packs them with fresh ids from ScenarioUtils into run parameters. It returns either
 * one action that opens a notification window or one error action, and it accepts the click only
 * outside the active conversation.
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

class IncomingBubbleLongClickUseCase(
    timelineEventsUtils: TimelineEventsUtils, scenarioUtils: ScenarioUtils
) : BaseBubbleLongClickUseCase<InteractionStateEvent.IncomingBubbleLongClickEvent, PartialConversationViewState.BubbleClick.IncomingBubbleLongClick>(timelineEventsUtils, scenarioUtils) {

    companion object {
        private const val TAG = "IncomingBubbleLongClickUseCase"
    }

    override fun onCleared() {}

    @Suppress("USELESS_CAST")
    override suspend fun execute(
        params: InteractionStateEvent.IncomingBubbleLongClickEvent
    ): PartialConversationViewState.BubbleClick.IncomingBubbleLongClick {
        val actions = ArrayList<ClickAction>()
        val timelineEvent = params.timelineEvent

        val scenarioNameToRun = getScenarioNameToRun(timelineEvent)
        val map = getParametersForOpenNotificationWindow(timelineEvent)
        // Both ids are generated before the check below, so every call takes a new scenario id and
        // trigger id, even when the error branch is taken and runParams is thrown away.
        val runParams = RunScenarioParams(
            scenarioId = scenarioUtils.generateNewScenarioId(),
            scenarioName = scenarioNameToRun,
            triggerId = scenarioUtils.generateRandomTriggerId(),
            parameters = map
        )
        // The window opens only when both the map and the name are non-empty. For example, a name
        // with an empty map still ends in CannotEditTimelineEvent.
        if (!(map.isEmpty() || scenarioNameToRun.isEmpty())) {
            actions.add(BubbleClickAction.OpenNotificationWindow(runParams))
        } else {
            actions.add(ClickAction.ShowError(CannotEditTimelineEvent))
        }

        // acceptClick is the negation of isActiveConversation. The actions list is filled either
        // way.
        return PartialConversationViewState.BubbleClick.IncomingBubbleLongClick(
            acceptClick = !params.isActiveConversation,
            timelineEvent = timelineEvent,
            actions = actions
        )
    }
}
