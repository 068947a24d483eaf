/*
 * Stateless helpers for a conversation screen. They find the newest CUI_MESSAGE timeline event
 * among adapter rows to check whether a given input expects a phone number or a number. They also
 * read an EditText into a CharArray, build a permission rationale map for playing voice notes, and
 * classify a RecyclerView scroll as reaching the top or bottom. The functions share no state and
 * can be called in any order.
 */
package ai.edward.assistant.ui.conversation.utils

import ai.edward.assistant.R
import ai.edward.assistant.api.TimelineEvent.EventDataCase
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.utils.helperobjects.ScrollDirection

import android.Manifest
import android.content.Context
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object ConversationFragmentUtils {
    /**
     * Uses only the last TimelineEvent row whose data case is CUI_MESSAGE. It returns false when
     * there is no such row or when inputIndex is not below the input count, for example index 2
     * with 2 inputs.
     */
    fun checkIfLastItemInputIsNumeric(inputIndex: Int, currentList: List<RowType>): Boolean {
        val conversationTimelineEvent = currentList.filterIsInstance<TimelineEvent>()
            .lastOrNull { it.eventDataCase == EventDataCase.CUI_MESSAGE }
            ?.cuiMessage
        return if (conversationTimelineEvent != null &&
            conversationTimelineEvent.interaction.inputs.size > inputIndex
        ) {
            conversationTimelineEvent.interaction.inputs[inputIndex].isPhone ||
                    conversationTimelineEvent.interaction.inputs[inputIndex].isNumber
        } else {
            false
        }
    }

    /**
     * Copies characters straight from the editable text into an array of exactly its length,
     * without building a String; a null text gives an empty array.
     */
    fun getCharArrayFromEditText(editText: EditText): CharArray {
        val charArray = CharArray(editText.text?.length ?: 0)
        editText.text?.getChars(0, charArray.size, charArray, 0)
        return charArray
    }

    fun getLastConversationalTimelineEvent(currentList: List<RowType>): TimelineEvent? =
        currentList.filterIsInstance<TimelineEvent>().lastOrNull {
            it.eventDataCase == EventDataCase.CUI_MESSAGE
        }

    /**
     * The returned map holds one entry, keyed by the storage permission group and valued with the
     * localized voice-note rationale.
     */
    fun buildPlayVoiceNotePermissionsRationale(context: Context): HashMap<String, String> {
        val map = HashMap<String, String>()
        val groupStorage = Manifest.permission_group.STORAGE
        val permissionRationaleStoragePlayVoiceNote = context
            .getString(R.string.permission_rationale_storage_play_voice_note)
        map[groupStorage] = permissionRationaleStoragePlayVoiceNote
        return map
    }

    /**
     * The layout manager must be a LinearLayoutManager. lastVisibleItemPos is one past the last
     * visible index, and the thresholds are exact equalities. Example: with 100 items, first
     * visible 85 and 5 visible, it is 90, and 90 + 10 == 100, so a downward scroll gives BOTTOM.
     * An upward scroll gives TOP only when the first visible index is 0 or exactly 10, and
     * positions in between give NONE.
     */
    fun shouldLoadMoreData(recyclerView: RecyclerView, dx: Int, dy: Int): ScrollDirection {
        val visibleItemCount = recyclerView.layoutManager!!.childCount
        val totalItemCount = recyclerView.layoutManager!!.itemCount
        val firstVisibleItemPosition =
            (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisibleItemPos = visibleItemCount + firstVisibleItemPosition
        val firstThreshold = firstVisibleItemPosition - 10
        return when {
            dy > 0 && (lastVisibleItemPos == totalItemCount // scrolled to the bottom
                    || lastVisibleItemPos + 10 == totalItemCount) -> ScrollDirection.BOTTOM
            dy < 0 && (firstVisibleItemPosition == 0 // scrolled to the top
                    || firstThreshold == 0) -> ScrollDirection.TOP
            else -> ScrollDirection.NONE
        }
    }
}
