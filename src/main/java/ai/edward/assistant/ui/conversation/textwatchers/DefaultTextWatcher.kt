/*
 * Copies each edit of one input field into the matching input of a conversation item's
 * interaction, then reports the text and the item to an optional listener. The write happens only
 * while the interaction has no answer, has inputs, and editedInputId is below the input count. In
 * any other case the edit is only logged, but the listener is still called.
 */
package ai.edward.assistant.ui.conversation.textwatchers

import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem

import android.text.Editable
import android.text.TextWatcher

import com.elvishew.xlog.XLog

/**
 * Default text changed watcher
 */
open class DefaultTextWatcher(protected val conversationItem: ConversationItem,
                              protected val editedInputId: Int,
                              protected val inputTextChangedListener: InputTextChangedListener? = null)
    : TextWatcher {

    companion object {
        const val TAG = "DefaultTextWatcher"
    }

    override fun afterTextChanged(editable: Editable) {
        // The item is updated before the listener fires, so the listener already sees the new
        // userText.
        watchText(editable.toString())
        // fire listener
        inputTextChangedListener?.onTextChanged(editable.toString(), conversationItem)
    }

    // update userText field in conversationItem
    open fun watchText(text: String) {
        if(!conversationItem.interaction.hasAnswer && conversationItem.interaction.inputs.isNotEmpty()) {
            // For example, editedInputId 3 with three inputs (indices 0 to 2) is logged, not
            // written.
            if(editedInputId < conversationItem.interaction.inputs.size) {
                conversationItem.interaction.inputs[editedInputId].userText(text)
            } else {
                XLog.Log.e(TAG, "TextWatcher fired and inputs array out of bounds: ${editedInputId}")
            }
        } else {
            XLog.Log.e(TAG, "TextWatcher fired but interaction already has answer or does not contain inputs array!")
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // nothing here
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // nothing here
    }
}
