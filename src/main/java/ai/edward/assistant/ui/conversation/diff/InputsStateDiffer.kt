/*
 * Maps the current inputs state, the last timeline event and the assistant input setting to a new
 * state plus an action for the renderer. A message whose inputs are still unanswered takes
 * priority over the setting. Otherwise the setting's state string decides between showing and
 * hiding. ALWAYS_SHOWN is kept in every branch and only ever gets a refresh.
 */
package ai.edward.assistant.ui.conversation.diff

import ai.edward.assistant.models.other.settings.AssistantInput
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent

object InputsStateDiffer {
    /**
     * Рассчитывает новое состояние инпутов и действие с ними
     * по текущему состоянию, последнему ивенту и состоянию assistant_input
     */
    fun calculateDiff(
        currentState: InputsState,
        assistantInput: AssistantInput,
        lastTimelineEvent: TimelineEvent?,
    ): InputsStateDiff {
        // Null when there is no last event or it carries no CUI message; either case falls through
        // to the assistant input setting.
        val lastCuiMessage = lastTimelineEvent?.cuiMessage
        // A pending input means a message with at least one input and no answer yet. Only this
        // branch passes the event on; the other branches pass null.
        return if (lastCuiMessage != null &&
            lastCuiMessage.interaction.inputs.isNotEmpty() &&
            !lastCuiMessage.interaction.hasAnswer
        ) {
            //если есть сообщение с инпутом без ответа
            when (currentState) {
                // Example: current HIDDEN with an unanswered two-input message gives SHOWN and
                // SHOW. Current SHOWN keeps SHOWN and refreshes both inputs.
                InputsState.HIDDEN -> InputsStateDiff(
                    newState = InputsState.SHOWN,
                    stateAction = InputsStateAction.SHOW,
                    lastInputsTimelineEvent = lastTimelineEvent,
                )
                InputsState.SHOWN -> InputsStateDiff(
                    newState = InputsState.SHOWN,
                    stateAction = InputsStateAction.REFRESH,
                    lastInputsTimelineEvent = lastTimelineEvent,
                )
                InputsState.ALWAYS_SHOWN -> InputsStateDiff(
                    newState = InputsState.ALWAYS_SHOWN,
                    stateAction = InputsStateAction.REFRESH,
                    lastInputsTimelineEvent = lastTimelineEvent,
                )
            }
        } else {
            // This is an exact, case-sensitive match; any other value of the setting leads to the
            // hiding branch.
            if ("shown" == assistantInput.state) {
                when (currentState) {
                    InputsState.HIDDEN -> InputsStateDiff(
                        newState = InputsState.SHOWN,
                        stateAction = InputsStateAction.SHOW,
                        lastInputsTimelineEvent = null,
                    )
                    // With no pending message only the single input is refreshed, not both.
                    InputsState.SHOWN -> InputsStateDiff(
                        newState = InputsState.SHOWN,
                        stateAction = InputsStateAction.REFRESH_SINGLE_INPUT,
                        lastInputsTimelineEvent = null,
                    )
                    InputsState.ALWAYS_SHOWN -> InputsStateDiff(
                        newState = InputsState.ALWAYS_SHOWN,
                        stateAction = InputsStateAction.REFRESH_SINGLE_INPUT,
                        lastInputsTimelineEvent = null,
                    )
                }
            } else {
                when (currentState) {
                    InputsState.HIDDEN -> InputsStateDiff(
                        newState = InputsState.HIDDEN,
                        stateAction = InputsStateAction.DO_NOTHING,
                        lastInputsTimelineEvent = null,
                    )
                    // Only a SHOWN state is actually hidden; HIDDEN stays as it is with
                    // DO_NOTHING.
                    InputsState.SHOWN -> InputsStateDiff(
                        newState = InputsState.HIDDEN,
                        stateAction = InputsStateAction.HIDE,
                        lastInputsTimelineEvent = null,
                    )
                    InputsState.ALWAYS_SHOWN -> InputsStateDiff(
                        newState = InputsState.ALWAYS_SHOWN,
                        stateAction = InputsStateAction.REFRESH_SINGLE_INPUT,
                        lastInputsTimelineEvent = null,
                    )
                }
            }
        }
    }
}
