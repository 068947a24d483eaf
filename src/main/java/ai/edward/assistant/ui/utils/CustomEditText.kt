/*
 * An EditText that carries out text context menu actions only while Utils.isTextSelectable reports
 * true for the current context, and refuses them otherwise.
 */
package ai.edward.assistant.ui.utils

import ai.edward.assistant.utils.Utils
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class CustomEditText : AppCompatEditText {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attr: AttributeSet, defStyle: Int) : super(context, attr, defStyle)

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Returning false reports the menu item as unhandled, so the action does nothing.
        return if (Utils.isTextSelectable(context))
            super.onTextContextMenuItem(id)
        else false
    }
}
