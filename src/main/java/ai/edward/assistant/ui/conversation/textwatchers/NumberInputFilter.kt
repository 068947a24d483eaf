/*
 * Limits typed or pasted text to digits and one decimal point, turning commas into dots. It first
 * checks whether the field already has a dot. It then either edits an editable source in place or
 * builds a filtered copy, and the returned text replaces the insert.
 */
package ai.edward.assistant.ui.conversation.textwatchers

import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned

/**
 * Input filter for number text fields
 */
class NumberInputFilter : InputFilter {
    override fun filter(source: CharSequence?, start: Int, end: Int,
                        dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // a dot may be typed only while dest does not contain one yet
        var onlySingleDot = true
        // If dest already holds any dot, no further dot is accepted; a null dest allows one.
        dest?.let {
            var pointsCount = 0
            it.count { char ->
                val isPoint = char == '.'
                pointsCount += if(isPoint) 1 else 0
                isPoint
            }
            onlySingleDot = pointsCount == 0
        }

        // replace string source content
        if(source is SpannableStringBuilder) {
            // Walks backwards so deletions do not shift indices still to visit, which keeps the
            // last dot of the insert: '1.2.3' becomes '12.3'.
            for(i in end-1 downTo start) {
                var sourceChar = source[i]
                if(sourceChar == ',') {
                    source.replace(i, i+1, ".")
                    sourceChar = '.'
                }
                if(sourceChar.isDigit() || (onlySingleDot && sourceChar == '.')) {
                    if(sourceChar == '.') onlySingleDot = false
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
                    // Walks forwards instead, so the first dot is kept: '1.2.3' becomes '1.23'.
                    val char = if(sourceChar == ',') '.' else sourceChar
                    if(sourceChar.isDigit() || (onlySingleDot && char == '.')) {
                        sb.append(char)
                        if(char == '.') onlySingleDot = false
                    }
                }
            }
            return sb.toString()
        }
    }
}
