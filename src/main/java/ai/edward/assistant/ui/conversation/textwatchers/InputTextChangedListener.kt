/*
 * Callbacks from the watchers: the single-input one gets only the text, the other also gets the
 * edited conversation item.
 */
package ai.edward.assistant.ui.conversation.textwatchers

import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem

/**
 * Listener for input text changed
 */
interface InputTextChangedListener {
    fun onSingleInputTextChanged(text: String)
    fun onTextChanged(text: String, conversationItem: ConversationItem)
}
