/*
 * Here query is still optional and defaults to null despite the class name.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.ui.conversation.conversationmodels.RowType

class SearchTimelineByQuery(
    val currentTime: Long,
    val currentList: List<RowType>,
    val query: String? = null
) : ConversationStateEvent()
