/*
 * Behaves exactly like DefaultTextWatcher for password fields, with no override: each edit is
 * stored in the item's input and reported to the listener.
 */
package ai.edward.assistant.ui.conversation.textwatchers

import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem

/**
 * Password text changed watcher
 */
class PasswordTextWatcher(conversationItem: ConversationItem,
                              editedInputId: Int,
                              inputTextChangedListener: InputTextChangedListener? = null)
    : DefaultTextWatcher(conversationItem, editedInputId, inputTextChangedListener) {

    companion object {
        const val TAG = "PasswordTextWatcher"
    }
}
