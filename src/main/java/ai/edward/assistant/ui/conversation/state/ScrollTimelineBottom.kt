/*
 * Same three fields as the other timeline events; an omitted query is null.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.ui.conversation.conversationmodels.RowType

class ScrollTimelineBottom(
    val currentTime: Long,
    val currentList: List<RowType>,
    val query: String? = null
) : ConversationStateEvent()
