package ai.edward.assistant.ui.conversation.diff

import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent

/**
 * InputsStateDiffer sets lastInputsTimelineEvent only when the last message has unanswered inputs;
 * otherwise it is null.
 */
class InputsStateDiff(
    /**
     * Новое состояние
     */
    val newState: InputsState,
    /**
     * Действие с состоянием инпутов
     */
    val stateAction: InputsStateAction,
    /**
     * Последний ивент с сообщением из рендеруемого списка
     */
    val lastInputsTimelineEvent: TimelineEvent?,
) {
    override fun toString(): String {
        return "newState=$newState, " +
                "stateAction=$stateAction, " +
                "lastInputsTimelineEvent_is_null=${lastInputsTimelineEvent == null})"
    }
}
