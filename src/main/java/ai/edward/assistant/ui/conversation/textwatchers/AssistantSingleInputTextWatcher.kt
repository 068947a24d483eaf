/*
 * Passes the whole text of an edit field to an optional listener after each change; the before and
 * during callbacks do nothing.
 */
package ai.edward.assistant.ui.conversation.textwatchers

import android.text.Editable
import android.text.TextWatcher

/**
 * Assistant single input text
 * changed watcher
 */
class AssistantSingleInputTextWatcher(private val inputTextChangedListener: InputTextChangedListener? = null) : TextWatcher {

    /**
     * Runs once per edit with the full current text, not just the changed span.
     */
    override fun afterTextChanged(s: Editable) {
        // fire listener
        inputTextChangedListener?.onSingleInputTextChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // nothing here
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // nothing here
    }
}
