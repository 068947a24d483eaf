/*
 * Builds the view-state result for a click on an incoming message bubble, pairing the clicked
 * timeline event with a fixed list of actions that toggle date display and expand or collapse the
 * content.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.ui.conversation.BubbleClickAction
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent.IncomingBubbleClickEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.BubbleClick.IncomingBubbleClick
import ai.edward.assistant.usecase.BaseUseCase

class IncomingBubbleClickUseCase : BaseUseCase() {


    companion object {
        private const val TAG = "IncomingBubbleClickUseCase"
    }

    /**
     * Holds no resources, so there is nothing to release.
     */
    override fun onCleared() {}


    /**
     * The first flag is the negation of isActiveConversation, so it is true only when the
     * conversation is inactive.
     */
    fun execute(incomingBubbleClick: IncomingBubbleClickEvent): IncomingBubbleClick {
        return IncomingBubbleClick(
            !incomingBubbleClick.isActiveConversation,
            incomingBubbleClick.timelineEvent,
            arrayListOf(
                BubbleClickAction.ShowHideDates,
                BubbleClickAction.ExpandCollapseContent
            )
        )
    }
}
