/*
 * Carries a timestamp, the current row list and an optional query, which defaults to null.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.ui.conversation.conversationmodels.RowType

class ResumeTimelineSubscription(
    val currentTime: Long,
    val currentList: List<RowType>,
    val query: String? = null
) : ConversationStateEvent()
