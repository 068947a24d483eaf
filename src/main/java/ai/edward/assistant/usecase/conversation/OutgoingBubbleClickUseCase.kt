/*
 * Turns a plain tap on an outgoing bubble into a view-state result that always carries the same
 * two actions: toggling the shown dates and expanding or collapsing the content.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.ui.conversation.BubbleClickAction
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.usecase.BaseUseCase

class OutgoingBubbleClickUseCase : BaseUseCase() {

    companion object {
        private const val TAG = "OutgoingBubbleClickUseCase"
    }

    public override fun onCleared() {}

    fun execute(
        outgoingBubbleClick: InteractionStateEvent.OutgoingBubbleClickEvent
    ): PartialConversationViewState.BubbleClick.OutgoingBubbleClick {
        // The click is accepted only when isActiveConversation is false. The timeline event is
        // passed through unchanged, and nothing is computed or stored.
        return PartialConversationViewState.BubbleClick.OutgoingBubbleClick(
            acceptClick = !outgoingBubbleClick.isActiveConversation,
            timelineEvent = outgoingBubbleClick.timelineEvent,
            actions = arrayListOf(
                BubbleClickAction.ShowHideDates,
                BubbleClickAction.ExpandCollapseContent
            )
        )
    }
}
