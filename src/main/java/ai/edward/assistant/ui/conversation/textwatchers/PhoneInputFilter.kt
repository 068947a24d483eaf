/*
 * Strips phone input down to digits plus a leading plus sign. An editable source is edited in
 * place; any other source yields a filtered copy.
 */
package ai.edward.assistant.ui.conversation.textwatchers

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Input filter for phone number text fields
 */
class PhoneInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int,
                        dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // replace string source content
        if(source is SpannableStringBuilder) {
            for(i in end-1 downTo start) {
                val sourceChar = source[i]
                // The plus test uses the position within source, not within the field. So a '+'
                // typed alone (index 0) passes wherever the cursor is, while '1+2' loses its '+'.
                if(sourceChar.isDigit() || (i==0 && sourceChar == '+')) {
                    continue
                }
                source.delete(i, i+1)
            }
            return source
        } else {
            // create string builder
            val sb = StringBuilder()
            if(source != null) {
                for(i in start until end) {
                    val sourceChar = source[i]
                    if(sourceChar.isDigit() || (i==0 && sourceChar == '+')) {
                        sb.append(sourceChar)
                    }
                }
            }
            return sb.toString()
        }
    }
}
