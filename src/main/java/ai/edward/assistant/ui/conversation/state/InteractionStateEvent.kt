/*
 * Defines the sealed family of click and long-click events a conversation screen can raise, each
 * carrying whether its conversation is active and the timeline event it concerns. Because the base
 * is sealed, a when expression over it can list all nine subclasses without an else branch, so
 * adding a subclass makes such expressions fail to compile until they handle it.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.inputs.ConversationInputParams
import ai.edward.assistant.ui.conversation.inputs.SubmitButtonParams

/**
 * timelineEvent is a var, so code holding an event can repoint it to another timeline event after
 * construction, while isActiveConversation stays fixed.
 */
sealed class InteractionStateEvent(

    val isActiveConversation: Boolean,
    var timelineEvent: TimelineEvent,
) : ConversationStateEvent() {

    /**
     * clickedBySystem is mutable, unlike clickedIndex, so the flag can still be changed on an
     * event that has already been built.
     */
    class ConversationButtonClickEvent(
        val clickedIndex: Int,
        var clickedBySystem: Boolean,
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)

    class ConversationSelectClickEvent(
        val clickedIndex: Int,
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)

    /**
     * Carries isActive alongside the inherited isActiveConversation; they are separate values and
     * nothing here ties them together.
     */
    class ConversationSelectNextClickEvent(
        val isActive: Boolean,
        val clickedIndex: Int,
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)

    /**
     * Passes its base arguments by name, in the same order the other subclasses pass them by
     * position.
     */
    class ConversationSubmitClickEvent(
        val isActive: Boolean,
        val submitButtonParams: SubmitButtonParams,
        val conversationInputParams: ConversationInputParams,
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(
        isActiveConversation = isActiveConversation,
        timelineEvent = timelineEvent
    )

    /**
     * The four bubble events add no fields, so only the subclass type tells incoming from outgoing
     * and click from long click.
     */
    class IncomingBubbleClickEvent(
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)

    class IncomingBubbleLongClickEvent(
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)

    class OutgoingBubbleClickEvent(
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)

    class OutgoingBubbleLongClickEvent(
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)

    class ActionIconClickEvent(
        val isActivated: Boolean,
        isActiveConversation: Boolean,
        timelineEvent: TimelineEvent
    ) : InteractionStateEvent(isActiveConversation, timelineEvent)
}
