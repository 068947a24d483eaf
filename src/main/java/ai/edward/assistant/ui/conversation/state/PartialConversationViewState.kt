/*
 * Models partial updates to a conversation screen as a closed set of variants. Click variants
 * carry an accept flag, an optional timeline event and a list of click actions; the others carry
 * loading flags, a row list or settings. Because the base class is sealed, a `when` over it can
 * cover every variant without an else branch.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.settings.Settings
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent

sealed class PartialConversationViewState {

    /**
     * ButtonClick and SubmitClick are the only variants that also carry a deferred
     * ConversationStateEvent; its default of null means no event is deferred.
     */
    data class ButtonClick(
        val deferredContinueStateEvent: ConversationStateEvent? = null,
        val acceptClick: Boolean = false,
        val timelineEvent: TimelineEvent? = null,
        val actions: List<ClickAction> = mutableListOf()
    ) : PartialConversationViewState()

    data class SelectClick(
        val acceptClick: Boolean = false,
        val timelineEvent: TimelineEvent? = null,
        val actions: List<ClickAction> = mutableListOf()
    ) : PartialConversationViewState()

    data class SelectNextClick(
        val acceptClick: Boolean = false,
        val timelineEvent: TimelineEvent? = null,
        val actions: List<ClickAction> = mutableListOf()
    ) : PartialConversationViewState()

    data class SubmitClick(
        val deferredContinueStateEvent: ConversationStateEvent? = null,
        val acceptClick: Boolean = false,
        val timelineEvent: TimelineEvent? = null,
        val actions: List<ClickAction> = mutableListOf()
    ) : PartialConversationViewState()

    /**
     * BubbleClick is a plain sealed class, not a data class, so its four subclasses compare by
     * identity and have no generated copy, equals or toString. The properties live in the base
     * class, and each subclass constructor passes its arguments up to it.
     */
    sealed class BubbleClick(
        val acceptClick: Boolean = false,
        val timelineEvent: TimelineEvent? = null,
        val actions: List<ClickAction> = mutableListOf()
    ) : PartialConversationViewState() {

        class IncomingBubbleClick(
            acceptClick: Boolean = false,
            timelineEvent: TimelineEvent? = null,
            actions: List<ClickAction> = mutableListOf()
        ) : BubbleClick(acceptClick, timelineEvent, actions)

        class IncomingBubbleLongClick(
            acceptClick: Boolean = false,
            timelineEvent: TimelineEvent? = null,
            actions: List<ClickAction> = mutableListOf()
        ) : BubbleClick(acceptClick, timelineEvent, actions)

        class OutgoingBubbleClick(
            acceptClick: Boolean = false,
            timelineEvent: TimelineEvent? = null,
            actions: List<ClickAction> = mutableListOf()
        ) : BubbleClick(acceptClick, timelineEvent, actions)

        class OutgoingBubbleLongClick(
            acceptClick: Boolean = false,
            timelineEvent: TimelineEvent? = null,
            actions: List<ClickAction> = mutableListOf()
        ) : BubbleClick(acceptClick, timelineEvent, actions)
    }

    data class ActionIconClick(
        val acceptClick: Boolean = false,
        val timelineEvent: TimelineEvent? = null,
        val actions: List<ClickAction> = mutableListOf()
    ) : PartialConversationViewState()

    /**
     * The top and bottom flags are independent, so both can be true at once; both default to
     * false.
     */
    data class Loading(
        val top: Boolean = false,
        val bottom: Boolean = false
    ) : PartialConversationViewState()

    /**
     * The null default is a distinct value from an empty list, so a null row list and an empty one
     * are not the same state.
     */
    data class DataList(
        val dataList: List<RowType>? = null
    ) : PartialConversationViewState()

    data class SettingsState(
        val settings: Settings? = null
    ) : PartialConversationViewState()
}
